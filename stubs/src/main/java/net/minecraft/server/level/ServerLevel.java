// Stand-in for Minecraft 1.20.1 (not the real game; see README): a server's dimension; it keeps a record
// of the particles sent to the clients around.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, String biome) {
        super(dimension, false, biome);
    }

    /** sendParticles */
    public <T extends ParticleOptions> void m_8767_(T type, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
    }
}
