package com.telravan.tensurawiki.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles client-side events for the Wiki.
 *
 * Clicks on the Wiki tab area of Tensura container screens open WikiScreen.
 */
public class ClientEventHandler {

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
    }

    /**
     * Intercept mouse clicks on Tensura container screens; a click inside the Wiki tab area
     * cancels the event and opens WikiScreen.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        Screen screen = event.getScreen();
        if (screen == null) return;

        String className = screen.getClass().getName();
        // Filters by class name prefix so the handler needs no compile-time reference to the
        // Tensura screen classes.
        if (!className.startsWith("com.github.manasmods.tensura.client.screen.")) return;

        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return;

        int mx = (int) event.getMouseX();
        int my = (int) event.getMouseY();

        // Wiki tab area, relative to the screen's GUI origin: a 21 by 24 pixel box at a fixed
        // offset, so it moves with the container when the window is resized.
        int tabX = containerScreen.getGuiLeft() + 233;
        int tabY = containerScreen.getGuiTop()  + 82;
        int tabW = 21, tabH = 24;

        if (mx >= tabX && mx < tabX + tabW && my >= tabY && my < tabY + tabH) {
            // Canceling keeps the container from also handling the click; the screen switch is
            // queued with execute rather than done inside the event dispatch.
            event.setCanceled(true);
            Minecraft mc = Minecraft.m_91087_();
            mc.execute(() -> mc.m_91152_(new WikiScreen()));
        }
    }
}
