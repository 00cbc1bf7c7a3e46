// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): a click inside calls OnPress; it draws its label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void onClick() {
        onPress.onPress(this);
    }

    @Override
    public void render(Font font) {
        String label = message.getString();
        // Only the label is recorded; Minecraft's Button also draws its texture.
        font.draw(label, x + (width - font.m_92895_(label)) / 2f, y + (height - 8) / 2f);
    }
}
