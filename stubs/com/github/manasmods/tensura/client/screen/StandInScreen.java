// Stand-in for a Tensura container screen (stubs/, not shipped; not the Tensura mod's code): a GUI
// image of 256x166 that shows the Wiki label at its tab, GUI left + 233, top + 82.
package com.github.manasmods.tensura.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

public class StandInScreen extends AbstractContainerScreen<Object> {

    public StandInScreen() {
        super(Component.m_237113_("Tensura"), 256, 166);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        m_93236_(poseStack, f_96547_, "Wiki", getGuiLeft() + 233, getGuiTop() + 82, 0xFFFFFFFF);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }
}
