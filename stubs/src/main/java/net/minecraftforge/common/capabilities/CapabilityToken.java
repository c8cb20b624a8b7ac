// Stand-in for Forge 47 (not the real loader; see README): names a capability's type through a subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (type instanceof ParameterizedType parameterized ? parameterized.getRawType() : type).getTypeName();
    }
}
