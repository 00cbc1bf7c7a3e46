// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): a screen with its widgets, handed the mouse
// and keys by the headless client.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent {

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Run by Minecraft each time the screen is shown or resized: widgets cleared, size set, then m_7856_. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** Init. */
    protected void m_7856_() {
    }

    /** Adds a widget. */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Render: draws the widgets added. */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.render(f_96547_);
    }

    /** Mouse click: the widget under the mouse takes the focus and the click. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        AbstractWidget hit = null;
        for (AbstractWidget widget : widgets) {
            widget.setFocused(hit == null && widget.isMouseOver(mouseX, mouseY));
            if (widget.m_93696_()) hit = widget;
        }
        if (hit != null) hit.onClick();
        return hit != null;
    }

    /** Mouse wheel. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Key press: Escape (256) closes the screen, other keys go to the focused widget. */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Every Escape closes the screen here, while Minecraft first asks the screen whether
        // Escape should close it.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        widgets.stream().filter(AbstractWidget::m_93696_).forEach(w -> w.keyPressed(keyCode));
        // Always true here, while Minecraft returns whether the key was used.
        return true;
    }

    /** A typed character goes to the focused widget. */
    public void charTyped(char c) {
        widgets.stream().filter(AbstractWidget::m_93696_).forEach(w -> w.charTyped(c));
    }

    /** Pauses the game. */
    public boolean m_7043_() {
        return true;
    }

    /** Close: no screen after it. */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
