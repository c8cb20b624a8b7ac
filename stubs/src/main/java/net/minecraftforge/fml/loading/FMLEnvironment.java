// Stand-in for Forge 47 (not the real loader; see README): the side this process runs as; a client (with
// its own server for single player) unless the host says otherwise.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
