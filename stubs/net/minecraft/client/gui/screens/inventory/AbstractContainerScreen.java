// Stand-in for Minecraft 1.19.2 with Forge 43 (stubs/, not shipped): a screen whose GUI image of a
// fixed size is centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen<T> extends Screen {

    protected final int imageWidth;
    protected final int imageHeight;

    protected AbstractContainerScreen(Component title, int imageWidth, int imageHeight) {
        super(title);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getGuiLeft() {
        return (f_96543_ - imageWidth) / 2;
    }

    public int getGuiTop() {
        return (f_96544_ - imageHeight) / 2;
    }
}
