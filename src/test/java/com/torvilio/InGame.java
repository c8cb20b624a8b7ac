package com.torvilio;

import com.torvilio.capability.IPressure;
import com.torvilio.config.PMConfig;
import com.torvilio.example.TorviLioExample;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.BeforeEach;

/** Each test starts a new server through the start, with Dev logged in and every setting at its default. */
abstract class InGame {
    ServerPlayer dev;
    MinecraftServer server;

    @BeforeEach
    void startGame() throws Exception {
        for (ForgeConfigSpec spec : List.of(PMConfig.COMMON_SPEC, PMConfig.CLIENT_SPEC)) {
            spec.getValues().values().forEach(InGame::reset);
        }
        dev = TorviLioExample.start();
        server = dev.server;
    }

    private static <T> void reset(ForgeConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    int run(String line) {
        return server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
    }

    String last() {
        return dev.chat.get(dev.chat.size() - 1);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** Ticks until the mod's 200-tick pass has just run; its cached settings refresh on the next tick. */
    void cycle() throws Exception {
        Field counter = TorviLio.class.getDeclaredField("tickCounter");
        counter.setAccessible(true);
        do {
            server.tick();
        } while (counter.getInt(TorviLioExample.mod) != 0);
    }

    void physic(String physic) throws Exception {
        PMConfig.COMMON.pressurePhysic.set(physic);
        cycle();
    }

    static IPressure tc(ServerPlayer player) {
        return player.getCapability(IPressure.INSTANCE).orElse(null);
    }

    /** The amplifier of that effect on Dev, or -1 without it. */
    int amp(MobEffect effect) {
        MobEffectInstance instance = dev.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    static List<String> frame() {
        return Minecraft.m_91087_().renderFrame().drawn;
    }
}
