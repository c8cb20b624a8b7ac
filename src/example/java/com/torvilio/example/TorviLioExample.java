package com.torvilio.example;

import com.torvilio.TorviLio;
import com.torvilio.registry.ModItems;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The start: does what the game and Forge do to load TorviLio on a client with its own server, then
 * runs what standard input says. A bare number N runs N server ticks; any other line is a command
 * that Dev typed, without the slash. After each line it prints what Dev was told; at the end it
 * draws one HUD frame and prints what was drawn.
 */
public final class TorviLioExample {
    /** The mod as the host constructed it, once per process. */
    public static TorviLio mod;

    private TorviLioExample() {
    }

    /** Constructs the mod with a fresh mod bus and fires the loading events, as the host does. */
    public static synchronized void load() throws Exception {
        if (mod != null) {
            return;
        }
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        mod = new TorviLio();
        registerSubscribers(modBus);
        for (var registry : List.of(Registries.f_256913_, Registries.f_256929_, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /** Registers the mod's @Mod.EventBusSubscriber classes meant for this side on their bus. */
    private static void registerSubscribers(IEventBus modBus) throws Exception {
        Path root = Path.of(TorviLio.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root.resolve("com/torvilio"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Mod.EventBusSubscriber subscriber =
                        Class.forName(name, false, TorviLio.class.getClassLoader()).getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : modBus)
                            .register(Class.forName(name));
                }
            }
        }
    }

    /** Loads the mod if need be, starts a server and logs in Dev with a sphygmomanometer in the main hand. */
    public static ServerPlayer start() throws Exception {
        load();
        ServerPlayer dev = new MinecraftServer().m_6846_().login("Dev");
        dev.setPermissionLevel(4);
        dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SPHYGMOMANOMETER.get()));
        return dev;
    }

    public static void main(String[] args) throws Exception {
        ServerPlayer dev = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            int told = dev.chat.size();
            if (line.matches("\\d+")) {
                for (int tick = Integer.parseInt(line); tick > 0; tick--) {
                    dev.server.tick();
                }
            } else if (!line.isEmpty()) {
                dev.server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
            }
            dev.chat.subList(told, dev.chat.size()).forEach(System.out::println);
        }
        Minecraft.m_91087_().renderFrame().drawn.forEach(System.out::println);
    }
}
