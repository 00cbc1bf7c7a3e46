// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): the drawing helpers that screens inherit.
// Fills draw nothing; texts go to the Font, which records them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public abstract class GuiComponent {

    /** Fill. */
    public static void m_93172_(PoseStack poseStack, int x1, int y1, int x2, int y2, int color) {
    }

    /** Gradient fill. */
    protected void m_93179_(PoseStack poseStack, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    /** String. */
    public static void m_93236_(PoseStack poseStack, Font font, String text, int x, int y, int color) {
        // The color is ignored here, while Minecraft draws the text in it.
        font.draw(text, x, y);
    }

    /** Centered string. */
    public static void m_93208_(PoseStack poseStack, Font font, String text, int x, int y, int color) {
        font.draw(text, x - font.m_92895_(text) / 2, y);
    }

    /** Centered Component. */
    public static void m_93215_(PoseStack poseStack, Font font, Component text, int x, int y, int color) {
        m_93208_(poseStack, font, text.getString(), x, y, color);
    }
}
