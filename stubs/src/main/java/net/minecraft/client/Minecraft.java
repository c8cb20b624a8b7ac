// Stand-in for Minecraft 1.20.1 with Forge (not the real game; see README): the client: its player, a
// window of 427 x 240 scaled pixels, a font and the selected language. A frame posts RenderGuiEvent.Post.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** font */
    public final Font f_91062_ = new Font();
    /** The name this client plays under; the game's development runs use Dev. */
    public String user = "Dev";
    private final Window window = new Window(427, 240);
    private final LanguageManager languageManager = new LanguageManager();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** Draws one frame of the HUD and returns what was drawn. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }
}
