/*
 * Drives a per-player pressure value, TC, for server players, and sets up the items, effects,
 * creative tab, configs and network it needs. On each END server tick, processVerticalMotion and
 * then processRealisticTick count ticks while conditions hold, in the IPressure timer compound. A
 * count that reaches its limit adds a step to the TC fraction, whose whole units move into integer
 * TC and reach the client through notifyPlayerTCChange. Every 200th tick each player gets effects
 * from the TC stage, or in simple mode from dimension, height and armor. The /pmod commands read
 * and change config and TC, and the heal and hurt handlers scale amounts.
 */
package com.torvilio;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.torvilio.capability.IPressure;
import com.torvilio.capability.PressureProvider;
import com.torvilio.config.PMConfig;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Forge builds one instance from this annotation, and the constructor registers that same instance
 * on the Forge bus, so the non-static fields below are shared by every handler.
 */
@Mod(TorviLio.MODID)
public class TorviLio {
    /**
     * Mod id, also used as the namespace of the pressure capability's ResourceLocation and of the
     * creative tab register.
     */
    public static final String MODID = "torvilio";
    
    /**
     * Deferred register for the creative tab; it takes effect only once the constructor attaches
     * it to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, TorviLio.MODID);

    /**
     * The icon and the display list are lambdas, so ModItems.PRESSURE_PILLS_I and the other
     * entries are resolved with get() only when the tab is built, after item registration has run.
     * The list adds the three pill tiers and then SPHYGMOMANOMETER, in that order.
     */
    public static final RegistryObject<CreativeModeTab> TORVILIO_TAB = CREATIVE_TABS.register("torvilio_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.torvilio"))
                    .m_257737_(() -> new ItemStack(com.torvilio.registry.ModItems.PRESSURE_PILLS_I.get()))
                    .m_257501_((enabledFlags, output) -> {
                        output.m_246342_(new ItemStack(com.torvilio.registry.ModItems.PRESSURE_PILLS_I.get()));
                        output.m_246342_(new ItemStack(com.torvilio.registry.ModItems.PRESSURE_PILLS_II.get()));
                        output.m_246342_(new ItemStack(com.torvilio.registry.ModItems.PRESSURE_PILLS_III.get()));
                        output.m_246342_(new ItemStack(com.torvilio.registry.ModItems.SPHYGMOMANOMETER.get()));
                    })
                    .m_257652_());

    /**
     * Counts END ticks from 0 to 199. On reaching 200 it resets and the effect pass runs, and its
     * low bits also pick the ticks that refresh the cached config.
     */
    private int tickCounter = 0;
    /**
     * Advances once per player per simple-mode effect pass and is read modulo small numbers by
     * applySimplePressureToPlayer to space out some effects.
     */
    private int simpleModeCycle = 0; 
    
    /**
     * Config snapshots used by the tick path and by the heal and hurt handlers. They start as
     * realistic and off and are first refreshed on the first END tick, when tickCounter is 0.
     */
    private String cachedPressurePhysic = "realistic";
    private String cachedCreativeModePressure = "off";
    private long lastConfigCheck = 0;
    private static final org.apache.logging.log4j.Logger LOGGER = org.apache.logging.log4j.LogManager.getLogger();
    
    /**
     * Written by the client-setup language detection and read when the client language setting is
     * auto; volatile, so a write made in the setup callback is seen by readers on other threads.
     */
    private static volatile PMConfig.LanguageMode clientDetectedLanguage = PMConfig.LanguageMode.ENG;

    public TorviLio() {
        // Every @SubscribeEvent method here listens on the Forge bus. The setup handlers, and the
        // capability registration that Forge posts on the mod bus, are added to it separately.
        MinecraftForge.EVENT_BUS.register(this);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onCommonSetup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onRegisterCapabilities);
        
        // COMMON holds pressure_physic, creative_mode_pressure and custom_effects_particles, read
        // through PMConfig.COMMON; CLIENT holds the language setting, read through
        // PMConfig.CLIENT.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PMConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, PMConfig.CLIENT_SPEC);
        
        // The item, effect and tab registers are attached to the mod bus in the constructor, so
        // their entries exist before anything calls get() on them, such as the tab icon or
        // isProtectedByPressureProtection.
        com.torvilio.registry.ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        com.torvilio.registry.ModEffects.EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        CREATIVE_TABS.register(FMLJavaModLoadingContext.get().getModEventBus());
        
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onClientSetup);
        
        // Sets up the channel on which onPlayerLoggedIn and notifyPlayerTCChange send
        // SyncPlayerTCPacket.
        com.torvilio.network.TorviLioNetwork.register();
    }

    private static String getLocalizedTextForLog(String key, Object... args) {
        PMConfig.LanguageMode mode = getEffectiveLanguage();
        String langTag = mode == PMConfig.LanguageMode.RUS ? "ru_ru" : "en_us";
        String path = "/assets/torvilio/lang/" + langTag + ".json";
        try (java.io.InputStream is = TorviLio.class.getResourceAsStream(path)) {
            if (is == null) return String.format(Locale.ROOT, key, args);
            String body = new String(is.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            int idx = body.indexOf("\"" + key + "\"");
            if (idx == -1) return String.format(Locale.ROOT, key, args);
            int colon = body.indexOf(':', idx);
            if (colon == -1) return String.format(Locale.ROOT, key, args);
            int startQuote = body.indexOf('"', colon);
            if (startQuote == -1) return String.format(Locale.ROOT, key, args);
            int endQuote = body.indexOf('"', startQuote + 1);
            if (endQuote == -1) return String.format(Locale.ROOT, key, args);
            String fmt = body.substring(startQuote + 1, endQuote).replace("\\u2014", "-");
            return String.format(Locale.ROOT, fmt, args);
        } catch (Throwable t) {
            LOGGER.warn("[TorviLio] Failed to read localized log key", t);
            return String.format(Locale.ROOT, key, args);
        }
    }

    /**
     * Registers the IPressure interface as a capability type; the PressureProvider attached in
     * onAttachCapabilities supplies it.
     */
    @SubscribeEvent
    public void onRegisterCapabilities(net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent event) {
        event.register(IPressure.class);
    }

    // ========== Common Setup ==========
    public void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[TorviLio] Common setup initialized");
    }

    // ========== Capability Registration ==========
    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only ServerPlayer entities get the provider. On any other entity every IPressure lookup
        // in this class finds nothing, so ifPresent blocks do nothing and map calls fall back to
        // their orElse values.
        if (event.getObject() instanceof ServerPlayer) {
            event.addCapability(
                new net.minecraft.resources.ResourceLocation(MODID, "pressure"),
                new PressureProvider()
            );
        }
    }

    // ========== Client Setup ==========
    public void onClientSetup(FMLClientSetupEvent event) {
        try {
            // Detection runs only when the client language setting is auto, and only on a physical
            // client; otherwise clientDetectedLanguage keeps its ENG default.
            if ("auto".equalsIgnoreCase(PMConfig.CLIENT.language.get())) {
                if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
                    net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist.CLIENT, () -> () -> {
                        try {
                            // Any locale code that begins with ru, in any case, selects RUS. A
                            // null code, or any other code, selects ENG.
                            String code = net.minecraft.client.Minecraft.m_91087_().m_91102_().m_264236_();
                            if (code != null && code.toLowerCase(Locale.ROOT).startsWith("ru")) {
                                clientDetectedLanguage = PMConfig.LanguageMode.RUS;
                            } else {
                                clientDetectedLanguage = PMConfig.LanguageMode.ENG;
                            }
                        } catch (Throwable t) {
                            LOGGER.warn("[TorviLio] Failed to detect client language", t);
                            clientDetectedLanguage = PMConfig.LanguageMode.ENG;
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // The outer catch only logs, so a failure here does not abort client setup.
            LOGGER.warn("[TorviLio] Client setup failed", t);
        }
    }

    // ========== Player Clone Handler ==========
    @SubscribeEvent
    public void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        // Only the integer TC carries over. The fraction, timers and last stage are not copied to
        // the new entity. The original was removed, so its capabilities are revived to be read.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(IPressure.INSTANCE).ifPresent(old ->
            event.getEntity().getCapability(IPressure.INSTANCE).ifPresent(now -> now.setTC(old.getTC()))
        );
        event.getOriginal().invalidateCaps();
        
        // The new entity gets its effects at once from the copied TC, instead of waiting up to 200
        // ticks for the next pass.
        if (event.getEntity() instanceof ServerPlayer sp) {
            applyEffectsToPlayer(sp);
        }
    }

    // ========== Player Login Handler ==========
    @SubscribeEvent
    public void onPlayerLoggedIn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Sends the stored integer TC so that the client's copy starts in step with the
            // server; later changes are sent by notifyPlayerTCChange. The fraction is not sent.
            serverPlayer.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
                int currentTC = cap.getTC();
                
                com.torvilio.network.TorviLioNetwork.INSTANCE.send(
                    net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new com.torvilio.network.SyncPlayerTCPacket(currentTC)
                );
            });
        }
    }

    // ========== Commands ==========
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("pmod")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("cfg")
                    .then(Commands.m_82129_("key", StringArgumentType.string())
                        .suggests((ctx, builder) -> {
                            // Suggests the three keys that handleConfigCommand accepts.
                            String[] keys = {"creative_mode_pressure", "pressure_physic", "custom_effects_particles"};
                            for (String key : keys) {
                                builder.suggest(key);
                            }
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("value", StringArgumentType.string())
                            .suggests((ctx, builder) -> {
                                // Value suggestions follow the key already typed, matched
                                // case-insensitively; an unknown key gives none.
                                String key = StringArgumentType.getString(ctx, "key").toLowerCase();
                                String[] suggestions = getValueSuggestionsForKey(key);
                                for (String suggestion : suggestions) {
                                    builder.suggest(suggestion);
                                }
                                return builder.buildFuture();
                            })
                            .executes(ctx -> {
                                String key = StringArgumentType.getString(ctx, "key");
                                String value = StringArgumentType.getString(ctx, "value");
                                return handleConfigCommand(ctx, key, value);
                            })
                        )
                    )
                )
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82127_("tc")
                        .then(Commands.m_82127_("get")
                            .executes(ctx -> {
                                // In simple mode all three tc subcommands refuse to run and return
                                // 0. In that mode neither tick path changes TC:
                                // processRealisticTick returns early and processVerticalMotion
                                // applies effects instead.
                                if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                                    ctx.getSource().m_81352_(
                                        Component.m_237115_("pmod.error.simple_mode_block")
                                    );
                                    return 0;
                                }
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                // Shows integer TC plus the fraction, so TC 120 with a fraction of
                                // 0.5 shows as 120.50. A player without the capability shows
                                // -1.00.
                                double total = target.getCapability(IPressure.INSTANCE)
                                        .map(cap -> cap.getTC() + cap.getTCFraction()).orElse(-1.0);
                                // Locale.ROOT keeps a dot as the decimal separator whatever the
                                // server locale is.
                                String totalS = String.format(Locale.ROOT, "%.2f", total);
                                ctx.getSource().m_288197_(() ->
                                    Component.m_237110_("pmod.tc.current",
                                        target.m_7755_().getString(), totalS),
                                    false);
                                return 1;
                            })
                        )
                        .then(Commands.m_82127_("stage")
                            .executes(ctx -> {
                                if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                                    ctx.getSource().m_288197_(() -> 
                                        Component.m_237115_("pmod.error.simple_mode_block"), false);
                                    return 0;
                                }
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                // The stage comes from the integer TC only, so the fraction never
                                // moves a player across a stage boundary.
                                int stage = getStageForPlayer(target);
                                String stageKey = com.torvilio.util.PressureUtils.stageKeyFromNumber(stage);
                                Component stageName = Component.m_237115_(stageKey);
                                ctx.getSource().m_288197_(() -> 
                                    Component.m_237110_("pmod.tc.stage_for",
                                        target.m_7755_().getString(), stage, stageName), false);
                                return 1;
                            })
                        )
                        .then(Commands.m_82127_("set")
                            .then(Commands.m_82129_("value", IntegerArgumentType.integer(-1000, 1000))
                                .executes(ctx -> {
                                    if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                                        ctx.getSource().m_81352_(
                                            Component.m_237115_("pmod.error.simple_mode_block")
                                        );
                                        return 0;
                                    }
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                    int value = IntegerArgumentType.getInteger(ctx, "value");
                                    if (value < -1000 || value > 1000) {
                                        ctx.getSource().m_81352_(
                                            Component.m_237110_("pmod.cfg.invalid_tc_range", value)
                                        );
                                        return 0;
                                    }
                                    // setTC replaces only the integer part and keeps the fraction,
                                    // so setting 120 with a fraction of -0.50 leaves a total of
                                    // 119.50. The change is pushed to the client and, if tc_detect
                                    // is on, shown to the target.
                                    target.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
                                        double oldTotal = cap.getTC() + cap.getTCFraction();
                                        cap.setTC(value);
                                        double newTotal = cap.getTC() + cap.getTCFraction();
                                        notifyPlayerTCChange(target, oldTotal, newTotal);
                                    });
                                    // Effects follow the new stage at once rather than at the next
                                    // 200-tick pass.
                                    applyEffectsToPlayer(target);
                                    // If the target has no capability, the reported total falls
                                    // back to the requested value.
                                    double finalTotal = target.getCapability(IPressure.INSTANCE)
                                            .map(cap -> cap.getTC() + cap.getTCFraction()).orElse((double) value);
                                    String finalS = String.format(Locale.ROOT, "%.2f", finalTotal);
                                    ctx.getSource().m_288197_(() ->
                                        Component.m_237110_("pmod.tc.set",
                                            target.m_7755_().getString(), finalS),
                                        true);
                                    return 1;
                                })
                            )
                        )
                    )
                )
                .then(Commands.m_82127_("help")
                    .executes(ctx -> {
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.title"), false);
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.cfg"), false);
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.tc_get"), false);
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.tc_set"), false);
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.tc_stage"), false);
                        ctx.getSource().m_288197_(() -> Component.m_237115_("pmod.help.tc_detect"), false);
                        return 1;
                    })
                )
        );
        
        // Registering pmod a second time merges this tc_detect branch into the pmod node
        // registered above.
        event.getDispatcher().register(
            Commands.m_82127_("pmod")
                .then(Commands.m_82127_("tc_detect")
                    .then(Commands.m_82127_("on")
                        .executes(ctx -> {
                            try {
                                // The sender must be a player. In realistic mode this sets the
                                // persistent flag that notifyPlayerTCChange checks, then shows the
                                // current total.
                                ServerPlayer p = ctx.getSource().m_81375_();
                                if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                                    p.m_5661_(Component.m_237115_("pmod.tc_detect.only_realistic"), false);
                                    return 0;
                                }
                                // The flag is kept in the player's persistent data under
                                // torvilio_tc_detect, not in the capability.
                                net.minecraft.nbt.CompoundTag pd = p.getPersistentData();
                                pd.m_128379_("torvilio_tc_detect", true);
                                double total = p.getCapability(IPressure.INSTANCE)
                                        .map(cap -> cap.getTC() + cap.getTCFraction()).orElse(0.0);
                                String totalS = String.format(Locale.ROOT, "%.2f", total);
                                p.m_5661_(Component.m_237110_("pmod.tc_detect.enabled", totalS), false);
                                return 1;
                            } catch (Exception e) {
                                // Any exception, such as a sender with no player, ends the command
                                // with 0 and is reported to the sender.
                                ctx.getSource().m_81352_(Component.m_237110_("pmod.cfg.error", e.getMessage()));
                                return 0;
                            }
                        })
                    )
                    .then(Commands.m_82127_("off")
                        .executes(ctx -> {
                            try {
                                // Turning the flag off has no mode check, so it also works in
                                // simple mode.
                                ServerPlayer p = ctx.getSource().m_81375_();
                                net.minecraft.nbt.CompoundTag pd = p.getPersistentData();
                                pd.m_128379_("torvilio_tc_detect", false);
                                double total = p.getCapability(IPressure.INSTANCE)
                                        .map(cap -> cap.getTC() + cap.getTCFraction()).orElse(0.0);
                                String totalS = String.format(Locale.ROOT, "%.2f", total);
                                p.m_5661_(Component.m_237110_("pmod.tc_detect.disabled", totalS), false);
                                return 1;
                            } catch (Exception e) {
                                ctx.getSource().m_81352_(Component.m_237110_("pmod.cfg.error", e.getMessage()));
                                return 0;
                            }
                        })
                    )
                )
        );
    }
    
    /**
     * Keys are matched case-insensitively. Values are checked case-insensitively; pressure_physic
     * is stored as typed, and creative_mode_pressure as the on/off its readers compare with. Every
     * reader of pressure_physic compares with equalsIgnoreCase, so "SIMPLE" works.
     * The tick path sees a change only at its next cache refresh.
     */
    private int handleConfigCommand(com.mojang.brigadier.context.CommandContext<CommandSourceStack> ctx, String key, String value) {
        try {
            switch (key.toLowerCase()) {
                case "creative_mode_pressure":
                    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                        // The boolean is parsed case-insensitively and stored as the on or off
                        // string, so TRUE is stored as on and false as off.
                        PMConfig.COMMON.creativeModePressure.set(Boolean.parseBoolean(value) ? "on" : "off");
                        ctx.getSource().m_288197_(() -> 
                            Component.m_237110_("pmod.cfg.set_creative_mode_pressure", value), true);
                        return 1;
                    } else {
                        ctx.getSource().m_81352_(Component.m_237115_("pmod.cfg.invalid_bool_value"));
                        return 0;
                    }
                    
                case "pressure_physic":
                    if (value.equalsIgnoreCase("realistic") || value.equalsIgnoreCase("simple")) {
                        PMConfig.COMMON.pressurePhysic.set(value);
                        ctx.getSource().m_288197_(() -> 
                            Component.m_237110_("pmod.cfg.set_pressure_physic", value), true);
                        return 1;
                    } else {
                        ctx.getSource().m_81352_(Component.m_237115_("pmod.cfg.invalid_mode"));
                        return 0;
                    }
                    
                case "custom_effects_particles":
                    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
                        // Stored as a Boolean and read straight from config by both particle
                        // blocks, so unlike the cached keys it applies at the next effect pass.
                        PMConfig.COMMON.customEffectsParticles.set(Boolean.parseBoolean(value));
                        ctx.getSource().m_288197_(() -> 
                            Component.m_237110_("pmod.cfg.set_custom_effects_particles", value), true);
                        return 1;
                    } else {
                        ctx.getSource().m_81352_(Component.m_237115_("pmod.cfg.invalid_bool_value"));
                        return 0;
                    }
                    
                // An unknown key sends two error lines and returns 0.
                default:
                    ctx.getSource().m_81352_(Component.m_237110_("pmod.cfg.unknown_key", key));
                    ctx.getSource().m_81352_(Component.m_237115_("pmod.cfg.available_keys"));
                    return 0;
            }
        } catch (Exception e) {
            ctx.getSource().m_81352_(Component.m_237110_("pmod.cfg.error", e.getMessage()));
            LOGGER.error("[TorviLio] Config command error", e);
            return 0;
        }
    }
    
    /**
     * Mirrors the keys of handleConfigCommand; any other key gets an empty array, so no values are
     * suggested.
     */
    private String[] getValueSuggestionsForKey(String key) {
        switch (key.toLowerCase()) {
            case "creative_mode_pressure":
            case "custom_effects_particles":
                return new String[]{"true", "false"};
            case "pressure_physic":
                return new String[]{"realistic", "simple"};
            default:
                return new String[0];
        }
    }

    // ========== Main Server Tick Handler ==========
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each server tick is counted once.
        if (event.phase != TickEvent.Phase.END) return;
        
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no current server the tick is skipped and tickCounter does not advance.
        if (server == null) return;
        
        // 0xC7 is 199, and with tickCounter running from 0 to 199 the mask is zero only at 0, 8,
        // 16, 24, 32, 40, 48 and 56. So the cache is refreshed eight times early in each 200-tick
        // cycle and never from tick 57 to 199.
        if ((tickCounter & 0xC7) == 0) {
            cachedPressurePhysic = PMConfig.COMMON.pressurePhysic.get();
            cachedCreativeModePressure = PMConfig.COMMON.creativeModePressure.get();
        }
        
        // Every online player gets both per-tick updates on each tick, in this order, and
        // processRealisticTick reads the timer compound after processVerticalMotion has written
        // its vert keys.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            processVerticalMotion(player);
            processRealisticTick(player);
        }
        
        // The counter advances after the per-tick work. On the 200th END tick it wraps to 0 and
        // the pass below runs, so effects are reapplied every 200 ticks, with 220-tick durations
        // that outlast the gap.
        tickCounter++;
        if (tickCounter < 200) return;
        tickCounter = 0;
        
        // The mode comes from the cache, so a pressure_physic change may take effect only after
        // the next refresh.
        boolean isSimpleMode = "simple".equalsIgnoreCase(cachedPressurePhysic);
        
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (isSimpleMode) {
                applySimplePressureToPlayer(player);
                // Masking with 0x7FFFFFFF keeps the counter non-negative when it passes
                // Integer.MAX_VALUE, restarting it at 0, so the modulo checks never see a negative
                // value.
                simpleModeCycle = (simpleModeCycle + 1) & 0x7FFFFFFF;
            } else {
                applyEffectsToPlayer(player);
            }
        }
    }

    /**
     * Runs every tick for each player in realistic mode. Each condition has its own counter in the
     * timer compound: it grows by one per tick while the condition holds, resets to 0 when the
     * condition stops, and on reaching its limit adds a fixed step to frac and starts again. Only
     * unbroken runs count, so 299 ticks in a condition followed by one tick out of it reset the
     * counter and add nothing.
     */
    private void processRealisticTick(ServerPlayer player) {
        if (player == null) return;
        // In simple mode TC and its fraction are left untouched here.
        if ("simple".equalsIgnoreCase(cachedPressurePhysic)) return;
        // Players for whom m_7500_() is true are skipped while creative_mode_pressure is off.
        if (player.m_7500_() && "off".equalsIgnoreCase(cachedCreativeModePressure)) return;
        
        player.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
            net.minecraft.nbt.CompoundTag timers = cap.getTimers();
            // A null compound starts empty and is stored by setTimers at the end.
            if (timers == null) timers = new net.minecraft.nbt.CompoundTag();
            
            double frac = cap.getTCFraction();
            // oldFrac keeps the fraction from before this tick for the reported old total.
            double oldFrac = frac;

            int y = (int)Math.floor(player.m_20186_());
            int armor = player.m_21230_();

            if (player.m_20094_() > 0) {
                // A missing key reads as 0, so a counter needs no setup. Example: 300 straight
                // ticks with m_20094_() above 0 add -8.0 to frac, which the carry below turns into
                // a TC 8 lower.
                int old = timers.m_128441_("fireTimer") ? timers.m_128451_("fireTimer") : 0;
                int v = old + 1;
                timers.m_128405_("fireTimer", v);
                if (v >= 300) { frac += -8.0; timers.m_128405_("fireTimer", 0); }
            } else {
                timers.m_128405_("fireTimer", 0);
            }

            try {
                // The level and inventory calls are guarded, and any exception resets weatherTimer
                // instead of ending the tick. This counter adds +1.0 after 3600 straight ticks.
                if (player.m_9236_().m_46758_(player.m_20183_()) && player.m_150109_().f_35975_.get(3).m_41619_()) {
                    int old = timers.m_128441_("weatherTimer") ? timers.m_128451_("weatherTimer") : 0;
                    int v = old + 1;
                    timers.m_128405_("weatherTimer", v);
                    if (v >= 3600) { frac += +1.0; timers.m_128405_("weatherTimer", 0); }
                } else {
                    timers.m_128405_("weatherTimer", 0);
                }
            } catch (Exception ignored) {
                timers.m_128405_("weatherTimer", 0);
            }

            // Both hands are read once. Each item check is true if either hand holds the item, so
            // the same item in both hands still counts once per tick.
            net.minecraft.world.item.Item mainHand = player.m_21205_().m_41720_();
            net.minecraft.world.item.Item offHand = player.m_21206_().m_41720_();
            
            // Either of the two items, in either hand, keeps torchTimer running, so switching
            // between them during a run does not reset it; the result is -1.0 per 3600 ticks.
            if (mainHand == net.minecraft.world.item.Items.f_42000_ || mainHand == net.minecraft.world.item.Items.f_42053_ ||
                offHand == net.minecraft.world.item.Items.f_42000_ || offHand == net.minecraft.world.item.Items.f_42053_) {
                int old = timers.m_128441_("torchTimer") ? timers.m_128451_("torchTimer") : 0;
                int v = old + 1;
                timers.m_128405_("torchTimer", v);
                if (v >= 3600) { frac += -1.0; timers.m_128405_("torchTimer", 0); }
            } else {
                timers.m_128405_("torchTimer", 0);
            }
            
            // Lantern only resets its timer; holding one has no effect
            if (mainHand != net.minecraft.world.item.Items.f_42778_ && offHand != net.minecraft.world.item.Items.f_42778_) {
                timers.m_128405_("lanternTimer", 0);
            }
            
            // The two campfire items share one counter, as with the torch items.
            if (mainHand == net.minecraft.world.item.Items.f_42781_ || mainHand == net.minecraft.world.item.Items.f_42782_ ||
                offHand == net.minecraft.world.item.Items.f_42781_ || offHand == net.minecraft.world.item.Items.f_42782_) {
                int old = timers.m_128441_("campfireTimer") ? timers.m_128451_("campfireTimer") : 0;
                int v = old + 1;
                timers.m_128405_("campfireTimer", v);
                if (v >= 2400) { frac += -2.0; timers.m_128405_("campfireTimer", 0); }
            } else {
                timers.m_128405_("campfireTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42258_ || offHand == net.minecraft.world.item.Items.f_42258_) {
                int old = timers.m_128441_("magmaTimer") ? timers.m_128451_("magmaTimer") : 0;
                int v = old + 1;
                timers.m_128405_("magmaTimer", v);
                if (v >= 1800) { frac += -4.0; timers.m_128405_("magmaTimer", 0); }
            } else {
                timers.m_128405_("magmaTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42448_ || offHand == net.minecraft.world.item.Items.f_42448_) {
                int old = timers.m_128441_("lavaTimer") ? timers.m_128451_("lavaTimer") : 0;
                int v = old + 1;
                timers.m_128405_("lavaTimer", v);
                if (v >= 1800) { frac += -2.0; timers.m_128405_("lavaTimer", 0); }
            } else {
                timers.m_128405_("lavaTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42585_ || offHand == net.minecraft.world.item.Items.f_42585_) {
                int old = timers.m_128441_("blazeRodTimer") ? timers.m_128451_("blazeRodTimer") : 0;
                int v = old + 1;
                timers.m_128405_("blazeRodTimer", v);
                if (v >= 2400) { frac += -1.0; timers.m_128405_("blazeRodTimer", 0); }
            } else {
                timers.m_128405_("blazeRodTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42613_ || offHand == net.minecraft.world.item.Items.f_42613_) {
                int old = timers.m_128441_("fireChargeTimer") ? timers.m_128451_("fireChargeTimer") : 0;
                int v = old + 1;
                timers.m_128405_("fireChargeTimer", v);
                if (v >= 1800) { frac += -4.0; timers.m_128405_("fireChargeTimer", 0); }
            } else {
                timers.m_128405_("fireChargeTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42593_ || offHand == net.minecraft.world.item.Items.f_42593_) {
                int old = timers.m_128441_("blazePowderTimer") ? timers.m_128451_("blazePowderTimer") : 0;
                int v = old + 1;
                timers.m_128405_("blazePowderTimer", v);
                if (v >= 2400) { frac += -1.0; timers.m_128405_("blazePowderTimer", 0); }
            } else {
                timers.m_128405_("blazePowderTimer", 0);
            }

            if (mainHand == net.minecraft.world.item.Items.f_41979_ || offHand == net.minecraft.world.item.Items.f_41979_) {
                int old = timers.m_128441_("snowBucketTimer") ? timers.m_128451_("snowBucketTimer") : 0;
                int v = old + 1;
                timers.m_128405_("snowBucketTimer", v);
                if (v >= 2400) { frac += +1.0; timers.m_128405_("snowBucketTimer", 0); }
            } else {
                timers.m_128405_("snowBucketTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_41980_ || offHand == net.minecraft.world.item.Items.f_41980_) {
                int old = timers.m_128441_("iceTimer") ? timers.m_128451_("iceTimer") : 0;
                int v = old + 1;
                timers.m_128405_("iceTimer", v);
                if (v >= 1800) { frac += +1.0; timers.m_128405_("iceTimer", 0); }
            } else {
                timers.m_128405_("iceTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_42201_ || offHand == net.minecraft.world.item.Items.f_42201_) {
                int old = timers.m_128441_("packedIceTimer") ? timers.m_128451_("packedIceTimer") : 0;
                int v = old + 1;
                timers.m_128405_("packedIceTimer", v);
                if (v >= 1800) { frac += +2.0; timers.m_128405_("packedIceTimer", 0); }
            } else {
                timers.m_128405_("packedIceTimer", 0);
            }
            
            // Each held item has its own counter and the counters run independently, so one item
            // in each hand, for example f_42363_ and f_42452_, advances two counters in the same
            // tick.
            if (mainHand == net.minecraft.world.item.Items.f_42363_ || offHand == net.minecraft.world.item.Items.f_42363_) {
                int old = timers.m_128441_("blueIceTimer") ? timers.m_128451_("blueIceTimer") : 0;
                int v = old + 1;
                timers.m_128405_("blueIceTimer", v);
                if (v >= 1800) { frac += +4.0; timers.m_128405_("blueIceTimer", 0); }
            } else {
                timers.m_128405_("blueIceTimer", 0);
            }

            if (mainHand == net.minecraft.world.item.Items.f_42452_ || offHand == net.minecraft.world.item.Items.f_42452_) {
                int old = timers.m_128441_("snowballTimer") ? timers.m_128451_("snowballTimer") : 0;
                int v = old + 1;
                timers.m_128405_("snowballTimer", v);
                if (v >= 1800) { frac += +1.0; timers.m_128405_("snowballTimer", 0); }
            } else {
                timers.m_128405_("snowballTimer", 0);
            }
            
            if (mainHand == net.minecraft.world.item.Items.f_41981_ || offHand == net.minecraft.world.item.Items.f_41981_) {
                int old = timers.m_128441_("snowBlockTimer") ? timers.m_128451_("snowBlockTimer") : 0;
                int v = old + 1;
                timers.m_128405_("snowBlockTimer", v);
                if (v >= 2000) { frac += +2.0; timers.m_128405_("snowBlockTimer", 0); }
            } else {
                timers.m_128405_("snowBlockTimer", 0);
            }
            
            // biomeName is only the path of the biome's registry key, with the namespace dropped,
            // so a biome from any namespace with a matching path also counts. Any failure or
            // missing key leaves it empty, which matches no biome below.
            String biomeName = "";
            try {
                net.minecraft.world.level.biome.Biome biome = player.m_9236_().m_204166_(player.m_20183_()).m_203334_();
                ResourceKey<net.minecraft.world.level.biome.Biome> biomeKey =
                    player.m_9236_().m_9598_().m_175515_(Registries.f_256952_).m_7854_(biome).orElse(null);
                if (biomeKey != null) biomeName = biomeKey.m_135782_().m_135815_();
            } catch (Exception e) {
                biomeName = "";
            }

            // Biome counters also need enough armor from m_21230_(), here 9 or more; with less,
            // the counter resets each tick even inside the biome.
            if ((biomeName.equals("snowy_beach") || biomeName.equals("snowy_plains") || biomeName.equals("snowy_slopes") || biomeName.equals("snowy_taiga")) && armor >= 9) {
                int old = timers.m_128441_("snowyBiomeTimer") ? timers.m_128451_("snowyBiomeTimer") : 0;
                int v = old + 1;
                timers.m_128405_("snowyBiomeTimer", v);
                if (v >= 1200) { frac += +1.0; timers.m_128405_("snowyBiomeTimer", 0); }
            } else {
                timers.m_128405_("snowyBiomeTimer", 0);
            }
            
            if (biomeName.equals("ice_spikes") && armor >= 14) {
                int old = timers.m_128441_("iceSpikesTimer") ? timers.m_128451_("iceSpikesTimer") : 0;
                int v = old + 1;
                timers.m_128405_("iceSpikesTimer", v);
                if (v >= 1400) { frac += +4.0; timers.m_128405_("iceSpikesTimer", 0); }
            } else {
                timers.m_128405_("iceSpikesTimer", 0);
            }
            
            if ((biomeName.equals("cold_ocean") || biomeName.equals("frozen_ocean") || biomeName.equals("frozen_river")) && armor >= 4) {
                int old = timers.m_128441_("coldOceanTimer") ? timers.m_128451_("coldOceanTimer") : 0;
                int v = old + 1;
                timers.m_128405_("coldOceanTimer", v);
                if (v >= 1200) { frac += +1.0; timers.m_128405_("coldOceanTimer", 0); }
            } else {
                timers.m_128405_("coldOceanTimer", 0);
            }
            
            if (biomeName.equals("frozen_peaks") && armor >= 9) {
                int old = timers.m_128441_("frozenPeaksTimer") ? timers.m_128451_("frozenPeaksTimer") : 0;
                int v = old + 1;
                timers.m_128405_("frozenPeaksTimer", v);
                if (v >= 1200) { frac += +2.0; timers.m_128405_("frozenPeaksTimer", 0); }
            } else {
                timers.m_128405_("frozenPeaksTimer", 0);
            }
            
            // The dimension counters compare the level key with Level.f_46430_ and Level.f_46429_.
            // With 9 or more armor they add +4.0 or -4.0 after 800 ticks.
            if (player.m_9236_().m_46472_().equals(Level.f_46430_) && armor >= 9) {
                int old = timers.m_128441_("endTimer") ? timers.m_128451_("endTimer") : 0;
                int v = old + 1;
                timers.m_128405_("endTimer", v);
                if (v >= 800) { frac += +4.0; timers.m_128405_("endTimer", 0); }
            } else {
                timers.m_128405_("endTimer", 0);
            }
            
            if ((biomeName.equals("desert") || biomeName.equals("jungle") || biomeName.equals("savanna") || biomeName.equals("savanna_plateau")) && armor >= 4) {
                int old = timers.m_128441_("hotBiomeTimer") ? timers.m_128451_("hotBiomeTimer") : 0;
                int v = old + 1;
                timers.m_128405_("hotBiomeTimer", v);
                if (v >= 1600) { frac += -1.0; timers.m_128405_("hotBiomeTimer", 0); }
            } else {
                timers.m_128405_("hotBiomeTimer", 0);
            }
            
            if (player.m_9236_().m_46472_().equals(Level.f_46429_) && armor >= 9) {
                int old = timers.m_128441_("netherTimer") ? timers.m_128451_("netherTimer") : 0;
                int v = old + 1;
                timers.m_128405_("netherTimer", v);
                if (v >= 800) { frac += -4.0; timers.m_128405_("netherTimer", 0); }
            } else {
                timers.m_128405_("netherTimer", 0);
            }

            // Height bands are exclusive and checked from the deepest, so only one Y counter runs
            // per tick. Example: y of -60 advances yBelowTimer and adds -3.0 after 600 ticks.
            if (y <= -64) {
                int old = timers.m_128441_("yDeepTimer") ? timers.m_128451_("yDeepTimer") : 0;
                int v = old + 1;
                timers.m_128405_("yDeepTimer", v);
                if (v >= 300) { frac += -5.0; timers.m_128405_("yDeepTimer", 0); }
            } else if (y <= -56) {
                int old = timers.m_128441_("yBelowTimer") ? timers.m_128451_("yBelowTimer") : 0;
                int v = old + 1;
                timers.m_128405_("yBelowTimer", v);
                if (v >= 600) { frac += -3.0; timers.m_128405_("yBelowTimer", 0); }
            } else if (y <= -31) {
                int old = timers.m_128441_("yMidTimer") ? timers.m_128451_("yMidTimer") : 0;
                int v = old + 1;
                timers.m_128405_("yMidTimer", v);
                if (v >= 1600) { frac += -2.0; timers.m_128405_("yMidTimer", 0); }
            } else if (y <= 9) {
                int old = timers.m_128441_("yLowTimer") ? timers.m_128451_("yLowTimer") : 0;
                int v = old + 1;
                timers.m_128405_("yLowTimer", v);
                if (v >= 1800) { frac += -1.0; timers.m_128405_("yLowTimer", 0); }
            } else if (y >= 200) {
                int old = timers.m_128441_("yHighTimer") ? timers.m_128451_("yHighTimer") : 0;
                int v = old + 1;
                timers.m_128405_("yHighTimer", v);
                if (v >= 12000) { frac += -2.0; timers.m_128405_("yHighTimer", 0); }
            } else {
                timers.m_128405_("yDeepTimer", 0);
                timers.m_128405_("yBelowTimer", 0);
                timers.m_128405_("yMidTimer", 0);
                timers.m_128405_("yLowTimer", 0);
                timers.m_128405_("yHighTimer", 0);
            }

            // The fraction is stored first so that it is kept even when no whole unit moves.
            cap.setTCFraction(frac);
            // The whole part moves toward zero: floor for a positive frac, ceil for a negative
            // one. Example: TC 120 with frac -2.0 after a lava step gives intDelta -2, TC 118 and
            // frac 0.0, while a frac of 0.5 stays as it is.
            int intDelta = 0;
            if (frac >= 1.0) {
                intDelta = (int) Math.floor(frac);
            } else if (frac <= -1.0) {
                intDelta = (int) Math.ceil(frac);
            }
            if (intDelta != 0) {
                int oldTC = cap.getTC();
                double oldTotal = oldTC + oldFrac;
                int newTC = oldTC + intDelta;
                // TC stays within -1000..1000. When it is clamped, the part beyond the bound is
                // not kept in frac, because frac still loses the full intDelta.
                newTC = Math.max(-1000, Math.min(1000, newTC));
                cap.setTC(newTC);
                frac -= intDelta;
                cap.setTCFraction(frac);
                // newTotal includes the remaining fraction, while oldTotal uses the fraction from
                // before this tick.
                double newTotal = newTC + frac;
                notifyPlayerTCChange(player, oldTotal, newTotal);
            }

            // Writes back the compound with every counter changed above, including a compound
            // newly created for a null getTimers.
            cap.setTimers(timers);
        });
    }
    
    /**
     * Samples height every 20 ticks in both modes and reacts when it changed by 25 or more since
     * the last sample. In realistic mode a rise lowers integer TC by 1 and a fall raises it by 1.
     * In simple mode either direction applies two 200-tick effects unless
     * isProtectedByPressureProtection holds. Example: going from 100 to 70 in one window gives
     * delta -30, so TC goes from 120 to 121.
     */
    private void processVerticalMotion(ServerPlayer player) {
        if (player == null) return;
        if (player.m_7500_() && "off".equalsIgnoreCase(cachedCreativeModePressure)) return;
        
        player.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
            net.minecraft.nbt.CompoundTag timers = cap.getTimers();
            if (timers == null) timers = new net.minecraft.nbt.CompoundTag();
            
            int sampleTicks = timers.m_128441_("vertTicks") ? timers.m_128451_("vertTicks") : 0;
            // Without a stored height the current one is used, so the first window starts from
            // where the player is now.
            double lastY = timers.m_128441_("vertLastY") ? timers.m_128459_("vertLastY") : player.m_20186_();
            
            sampleTicks++;
            // On the 20th tick the count resets and the current height becomes the new base,
            // whether or not the threshold was met.
            if (sampleTicks >= 20) {
                double curY = player.m_20186_();
                double delta = curY - lastY;
                double speed = Math.abs(delta);
                
                timers.m_128405_("vertTicks", 0);
                timers.m_128347_("vertLastY", curY);
                
                if (speed >= 25.0) {
                    if ("simple".equalsIgnoreCase(cachedPressurePhysic)) {
                        if (!isProtectedByPressureProtection(player)) {
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false, true));
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, false, true));
                        }
                    } else {
                        double oldTotal = cap.getTC() + cap.getTCFraction();
                        int oldInt = cap.getTC();
                        int newTC;
                        if (delta > 0) {
                            // Clamped to -1000 and 1000 as in processRealisticTick; the fraction
                            // is not touched.
                            newTC = Math.max(-1000, oldInt - 1);
                        } else {
                            newTC = Math.min(1000, oldInt + 1);
                        }
                        cap.setTC(newTC);
                        double newTotal = cap.getTC() + cap.getTCFraction();
                        notifyPlayerTCChange(player, oldTotal, newTotal);
                    }
                }
            } else {
                // Storing lastY back keeps the base height fixed through the window, including the
                // first window, in which it had not been stored yet.
                timers.m_128405_("vertTicks", sampleTicks);
                timers.m_128347_("vertLastY", lastY);
            }
            
            cap.setTimers(timers);
        });
    }
    
    /**
     * Maps integer TC to a stage from -4 to 4: up to 29 is -4, 30 to 49 is -3, 50 to 69 is -2, 70
     * to 99 is -1, 100 to 120 is 0, 121 to 140 is 1, 141 to 160 is 2, 161 to 180 is 3, and above
     * 180 is 4. A player without the capability reads as 110, stage 0. Example: TC 135 gives stage
     * 1.
     */
    private int getStageForPlayer(ServerPlayer player) {
        int tc = player.getCapability(IPressure.INSTANCE).map(IPressure::getTC).orElse(110);
        if (tc <= 29) return -4;
        if (tc <= 49) return -3;
        if (tc <= 69) return -2;
        if (tc <= 99) return -1;
        if (tc <= 120) return 0;
        if (tc <= 140) return 1;
        if (tc <= 160) return 2;
        if (tc <= 180) return 3;
        return 4;
    }
    
    /**
     * Protection comes from the PRESSURE_PROTECTION effect, with lvl being its m_19564_() plus
     * one. Level 1 covers y from -30 to 45. Level 2 widens this to -64..45 and adds y of 200 and
     * above and Level.f_46429_. Level 3 covers every y up to 45 and adds Level.f_46430_. By height
     * alone, y from 46 to 199 is never covered. Each level repeats the ranges of the levels below
     * it.
     */
    private boolean isProtectedByPressureProtection(ServerPlayer player) {
        if (player == null) return false;
        
        MobEffectInstance ef = player.m_21124_(com.torvilio.registry.ModEffects.PRESSURE_PROTECTION.get());
        if (ef == null) return false;
        
        int lvl = ef.m_19564_() + 1;
        int y = player.m_146904_();
        ResourceKey<Level> dim = player.m_9236_().m_46472_();
        
        if (lvl >= 1) {
            if ((y >= 10 && y <= 45) || (y >= -30 && y <= 9)) {
                return true;
            }
        }
        if (lvl >= 2) {
            if ((y >= 10 && y <= 45) || (y >= -30 && y <= 9) || 
                (y >= -55 && y <= -31) || (y >= -64 && y <= -56)) {
                return true;
            }
            if (y >= 200) return true;
            if (dim.equals(Level.f_46429_)) return true;
        }
        if (lvl >= 3) {
            if ((y >= 10 && y <= 45) || (y >= -30 && y <= 9) || 
                (y >= -55 && y <= -31) || (y >= -64 && y <= -56) || y <= -65) {
                return true;
            }
            if (y >= 200) return true;
            if (dim.equals(Level.f_46429_) || dim.equals(Level.f_46430_)) return true;
        }
        
        return false;
    }
    
    /**
     * Realistic-mode effect pass. It removes the four stage effects and then, unless the player is
     * exempt, adds the set for the player's stage with 220-tick durations. Stage 0 adds none, so a
     * player who comes back to stage 0 loses the effects at the next pass.
     */
    private void applyEffectsToPlayer(ServerPlayer player) {
        if (player == null) return;
        
        int stage = getStageForPlayer(player);
        int armor = player.m_21230_();
        
        // Removal comes before the exemptions, so a player who becomes exempt, through
        // creative_mode_pressure or armor, still loses these effects at the next pass.
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19604_);
        
        if (player.m_7500_() && "off".equalsIgnoreCase(cachedCreativeModePressure)) return;
        
        // onPlayerClone calls this in either mode, which is how this check can meet simple mode.
        if ("simple".equalsIgnoreCase(cachedPressurePhysic) && isProtectedByPressureProtection(player)) {
            return;
        }

        // Armor of 20 or more suppresses stages -2, -1, 1 and 2, and armor of 10 or more
        // suppresses only -1 and 1. Example: armor 15 at stage 2 still gets the stage-2 set.
        if (armor >= 20 && (stage == -2 || stage == -1 || stage == 1 || stage == 2)) return;
        if (armor >= 10 && (stage == -1 || stage == 1)) return;
        
        // Each positive stage also calls m_5634_(1.0f) once per pass, that is, once every 200
        // ticks.
        switch (stage) {
            case -4:
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 1, false, false, true));
                break;
            case -3:
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 0, false, false, true));
                break;
            case -2:
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 0, false, false, true));
                break;
            case -1:
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                break;
            case 1: 
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 1, false, false, true));
                player.m_5634_(1.0f);
                break;
            case 2: 
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 0, false, false, true));
                player.m_5634_(1.0f);
                break;
            case 3: 
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, true));
                player.m_5634_(1.0f);
                break;
            case 4: 
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, true));
                player.m_5634_(1.0f);
                break;
        }
        
        // Particles appear only for a nonzero stage that got past the exemptions above, with one
        // type for negative stages and another for positive ones. Any failure is ignored, so the
        // pass still ends normally.
        if (stage != 0 && PMConfig.COMMON.customEffectsParticles.get()) {
            try {
                if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    net.minecraft.core.particles.ParticleOptions particleType;
                    if (stage < 0) {
                        particleType = net.minecraft.core.particles.ParticleTypes.f_175821_;
                    } else {
                        particleType = net.minecraft.core.particles.ParticleTypes.f_123744_;
                    }
                    
                    serverLevel.m_8767_(particleType, 
                        player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), 
                        3, 0.3, 0.3, 0.3, 0.1);
                }
            } catch (Throwable e) {
            }
        }
    }
    
    /**
     * Simple-mode effect pass, run every 200 ticks per player. Effects come from dimension, height
     * and armor, not from TC. Each dimension branch and each height band that matches returns, so
     * at most one of them applies per pass.
     */
    private void applySimplePressureToPlayer(ServerPlayer player) {
        if (player == null) return;
        
        // Unlike in applyEffectsToPlayer, this exemption returns before the removals, so effects
        // already on the player stay until they run out.
        if (player.m_7500_() && "off".equalsIgnoreCase(cachedCreativeModePressure)) return;
        
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19615_);
        player.m_21195_(MobEffects.f_19614_);
        
        double y = player.m_20186_();
        int armor = player.m_21230_();
        var dim = player.m_9236_().m_46472_();
        
        // Protection is checked after the removals, so a protected player is left with none of the
        // six effects.
        if (isProtectedByPressureProtection(player)) return;
        
        // Dimension checks come before height. In Level.f_46429_ only armor below 8 brings
        // effects, and in Level.f_46430_ only armor below 12; both branches return whatever the
        // armor is.
        if (Level.f_46429_.equals(dim)) {
            if (armor < 8) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 0, false, false, true));
                player.m_5634_(1.0f);
            }
            return;
        }
        
        if (Level.f_46430_.equals(dim)) {
            if (armor < 12) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 0, false, false, true));
            }
            return;
        }
        
        boolean isOverworld = Level.f_46428_.equals(dim);
        // Sky exposure is checked only in the Level.f_46428_ dimension; elsewhere hasSkyAbove is
        // false, so the sky exemption in the bands below never applies there.
        boolean hasSkyAbove = isOverworld && player.m_9236_().m_45527_(player.m_20183_());
        
        // Height bands run from the deepest, and each needs armor below its own limit: -64 and
        // below or -56 and below need less than 15, -55..-31 less than 12, -30..9 less than 8,
        // 10..45 less than 5, and 200 and above less than 10. A band whose armor limit is met is
        // passed over, so at y -70 with armor 15 no later band matches either. Heights such as
        // -55.5, 9.5 or 100 fall in no band.
        if (y <= -64.0 && armor < 15) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400, 4, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 400, 4, false, false, true));
            // The period counts steps of simpleModeCycle, one per player per cycle.
            if (simpleModeCycle % 2 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 3, false, false, true));
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0, false, false, true));
            return;
        }
        
        // The two deepest bands apply even under open sky.
        if (y <= -56.0 && armor < 15) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 3, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 300, 3, false, false, true));
            if (simpleModeCycle % 3 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 140, 2, false, false, true));
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 300, 0, false, false, true));
            return;
        }
        
        if (y <= -31.0 && y >= -55.0 && armor < 12) {
            // In the overworld under open sky this band gives nothing but still returns, which
            // ends the pass.
            if (!(isOverworld && hasSkyAbove)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 1, false, false, true));
                if (simpleModeCycle % 7 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 0, false, false, true));
                }
            }
            return;
        }
        
        if (y <= 9.0 && y >= -30.0 && armor < 8) {
            if (!(isOverworld && hasSkyAbove)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 0, false, false, true));
                if (simpleModeCycle % 9 == 0) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0, false, false, true));
                }
            }
            return;
        }
        
        if (y >= 10.0 && y <= 45.0 && armor < 5) {
            if (!(isOverworld && hasSkyAbove)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 220, 0, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 0, false, false, true));
            }
            return;
        }
        
        // This band does not return after applying effects, so it goes on to the particle check.
        // In the overworld under open sky it returns at once.
        if (y >= 200.0 && armor < 10) {
            if (isOverworld && hasSkyAbove) return;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 220, 3, false, false, true));
            
            // With simpleModeCycle stepping once per player per pass, a single online player gets
            // the 40-tick effect every ninth pass, that is every 1800 ticks, and the 500-tick one
            // every sixtieth pass, every 12000 ticks.
            if (simpleModeCycle % 9 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0, false, false, true));
            }
            if (simpleModeCycle % 60 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 500, 0, false, false, true));
            }
        }
        
        // Each band above returns when it applies, so this line is reached only after the y >= 200
        // branch or when no band matched. Effects from other sources also count here.
        boolean hasPressureEffect = player.m_21023_(MobEffects.f_19613_) || 
                                  player.m_21023_(MobEffects.f_19604_) ||
                                  player.m_21023_(MobEffects.f_19615_) ||
                                  player.m_21023_(MobEffects.f_19610_) ||
                                  player.m_21023_(MobEffects.f_19614_);
        
        // The particle type depends on the dimension key, and any failure is ignored.
        if (hasPressureEffect && PMConfig.COMMON.customEffectsParticles.get()) {
            try {
                if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
                    net.minecraft.core.particles.ParticleOptions particleType;
                    if (dim.equals(Level.f_46429_)) {
                        particleType = net.minecraft.core.particles.ParticleTypes.f_123744_;
                    } else if (dim.equals(Level.f_46430_)) {
                        particleType = net.minecraft.core.particles.ParticleTypes.f_123760_;
                    } else {
                        particleType = net.minecraft.core.particles.ParticleTypes.f_175821_;
                    }
                    
                    serverLevel.m_8767_(particleType,
                        player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                        3, 0.3, 0.3, 0.3, 0.1);
                }
            } catch (Throwable e) {
            }
        }
    }
    
    /**
     * Called after every TC change in this class. It always sends the current integer TC to the
     * player's client. The chat line with both totals, at two decimals, is sent only in realistic
     * mode and only when the player's torvilio_tc_detect flag is true. The mode is read from
     * config here, not from the tick cache.
     */
    public static void notifyPlayerTCChange(ServerPlayer player, double oldTC, double newTC) {
        if (player == null) return;
        
        player.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
            int currentTC = cap.getTC();
            
            com.torvilio.network.TorviLioNetwork.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                new com.torvilio.network.SyncPlayerTCPacket(currentTC)
            );
        });
        
        if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) return;
        
        try {
            var pd = player.getPersistentData();
            // A missing flag counts as off, since the key check comes before the read.
            if (pd != null && pd.m_128441_("torvilio_tc_detect") && pd.m_128471_("torvilio_tc_detect")) {
                String oldS = String.format(Locale.ROOT, "%.2f", oldTC);
                String newS = String.format(Locale.ROOT, "%.2f", newTC);
                player.m_5661_(Component.m_237110_("pmod.tc.changed", oldS, newS), false);
            }
        } catch (Throwable t) {
            LOGGER.warn("[TorviLio] Failed to notify player TC change", t);
        }
    }
    
    // ========== Healing & Hurt Event Handlers ==========
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        // Scales healing for server players, ignoring creative_mode_pressure and armor. In simple
        // mode healing is multiplied by 1.25 in Level.f_46429_ and by 0.9 in Level.f_46430_. In
        // realistic mode negative stages multiply it by 0.75 and positive ones by 1.25, so 4
        // becomes 3 or 5. Stage 0, and a player without the capability, which reads as stage 0,
        // are unchanged.
        if (event.getEntity() instanceof ServerPlayer player) {
            boolean isSimpleMode = "simple".equalsIgnoreCase(cachedPressurePhysic);
            
            if (isSimpleMode) {
                if (player.m_9236_().m_46472_().equals(Level.f_46429_)) {
                    event.setAmount(event.getAmount() * 1.25f);
                } else if (player.m_9236_().m_46472_().equals(Level.f_46430_)) {
                    event.setAmount(event.getAmount() * 0.9f);
                }
            } else {
                int stage = getStageForPlayer(player);
                if (stage < 0) event.setAmount(event.getAmount() * 0.75f);
                else if (stage > 0) event.setAmount(event.getAmount() * 1.25f);
            }
        }
    }
    
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Cuts damage by a fifth, so 5 becomes 4, and only while the player has
        // MobEffects.f_19614_. Simple mode also requires Level.f_46430_ and armor below 12;
        // realistic mode also requires a negative stage.
        if (event.getEntity() instanceof ServerPlayer player) {
            boolean isSimpleMode = "simple".equalsIgnoreCase(cachedPressurePhysic);
            
            if (isSimpleMode) {
                if (player.m_9236_().m_46472_().equals(Level.f_46430_) && 
                    player.m_21230_() < 12 && 
                    player.m_21023_(MobEffects.f_19614_)) {
                    event.setAmount(event.getAmount() * 0.8f);
                }
            } else {
                int stage = getStageForPlayer(player);
                if (stage < 0 && player.m_21023_(MobEffects.f_19614_)) {
                    event.setAmount(event.getAmount() * 0.8f);
                }
            }
        }
    }
    
    private void removePressureEffectsFromPlayer(ServerPlayer player) {
        if (player == null) return;
        
        player.m_21195_(MobEffects.f_19613_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19615_);
        player.m_21195_(MobEffects.f_19614_);
        player.getCapability(IPressure.INSTANCE).ifPresent(cap -> cap.setLastStage(Integer.MIN_VALUE));
    }

    // ========== Language Configuration ==========
    private static PMConfig.LanguageMode getEffectiveLanguage() {
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER) {
            return PMConfig.LanguageMode.ENG;
        }
        String cfg = PMConfig.CLIENT.language.get();
        if ("auto".equalsIgnoreCase(cfg)) {
            return clientDetectedLanguage != null ? clientDetectedLanguage : PMConfig.LanguageMode.ENG;
        }
        try {
            return PMConfig.LanguageMode.valueOf(cfg.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            return PMConfig.LanguageMode.ENG;
        }
    }
}
