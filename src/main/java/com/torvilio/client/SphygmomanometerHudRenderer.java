/*
 * Draws a TC readout near the top-right corner after the GUI renders, but only while the local
 * player holds a switched-on sphygmomanometer in either hand. It reads the TC cached in
 * ClientTCData and maps it to a stage with getPressureStage. That stage then gives both the
 * translated stage name, looked up through PressureUtils, and the text color from
 * getColorForStage.
 */
package com.torvilio.client;

import com.torvilio.item.SphygmomanometerItem;
import com.torvilio.util.PressureUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torvilio", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SphygmomanometerHudRenderer {
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        
        if (player == null) {
            return;
        }
        
        ItemStack mainHandItem = player.m_21205_();
        ItemStack offHandItem = player.m_21206_();
        
        boolean hasInMainHand = mainHandItem.m_41720_() instanceof SphygmomanometerItem;
        boolean hasInOffHand = offHandItem.m_41720_() instanceof SphygmomanometerItem;
        
        if (!hasInMainHand && !hasInOffHand) {
            return;
        }
        
        // The main hand wins when both hands hold one, so only that item's on/off state is
        // checked.
        ItemStack sphygmomanometer = hasInMainHand ? mainHandItem : offHandItem;
        
        if (!SphygmomanometerItem.isDeviceOn(sphygmomanometer)) {
            return;
        }
        
        int tcValue = ClientTCData.getClientPlayerTC();
        
        GuiGraphics guiGraphics = event.getGuiGraphics();
        
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        
        // The text starts 200 pixels in from the right edge and 10 from the top; the backdrop call
        // covers from 5 pixels above and left of that origin to 200 right and 35 below it.
        int x = screenWidth - 200;
        int y = 10;
        
        guiGraphics.m_280509_(x - 5, y - 5, x + 200, y + 35, 0x80000000);
        
        String tcText = "TC: " + tcValue;
        guiGraphics.m_280488_(minecraft.f_91062_, tcText, x, y, 0xFFFFFF);
        
        int stage = getPressureStage(tcValue);
        String stageKey = PressureUtils.stageKeyFromNumber(stage);
        Component stageComponent = Component.m_237115_(stageKey);
        String stageName = stageComponent.getString();
        
        int stageColor = getColorForStage(stage);
        
        // The stage line sits 12 pixels under the TC line.
        guiGraphics.m_280488_(minecraft.f_91062_, "Stage: " + stageName, x, y + 12, stageColor);
    }
    
    /**
     * Upper bounds are inclusive and checked in ascending order, so 120 gives 0, 121 gives 1 and
     * 30 gives -3; any value up to 29, negatives included, gives -4, and anything above 180 gives
     * 4.
     */
    private static int getPressureStage(int tc) {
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
     * Stage 4 and any value outside -4..3 share the default color.
     */
    private static int getColorForStage(int stage) {
        return switch (stage) {
            case -4 -> 0x0000FF;
            case -3 -> 0x00FFFF;
            case -2 -> 0x00FF00;
            case -1 -> 0xFFFF00;
            case 0 -> 0xFFFFFF;
            case 1 -> 0xFFCC00;
            case 2 -> 0xFF8800;
            case 3 -> 0xFF6666;
            default -> 0xFF0000;
        };
    }
}
