package com.telravan.tensurawiki;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manasmods.tensura.client.screen.StandInScreen;
import com.telravan.tensurawiki.client.WikiData;
import com.telravan.tensurawiki.client.WikiScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TensuraWikiTest {

    @BeforeAll
    static void start() throws Exception {
        Player.start("mine.json", "[{\"id\": \"mine\", \"name\": \"Mine\"}]");
    }

    @Test
    void clientSetupLoadsTheWikiAndHooksClicks() {
        assertTrue(WikiData.getAllEntries().stream().anyMatch(e -> e.id.equals("mine")));
        Font.Drawn tab = Player.find("Wiki");
        // A true result means a listener canceled the press, which is what stops Main.command from
        // also handing the click to the screen.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(Player.screen(), tab.x() + 1, tab.y() + 1, 0)));
        // Runs whatever the handler queued through Minecraft.execute, so no screen change is left
        // pending for the next test.
        Minecraft.m_91087_().runTasks();
    }

    @Test
    void aClickOnTheWikiTabOfATensuraScreenOpensTheWiki() {
        Player.openWiki();
        assertInstanceOf(WikiScreen.class, Player.screen());

        Minecraft.m_91087_().m_91152_(new StandInScreen());
        Font.Drawn tab = Player.find("Wiki");
        Player.run("click " + (tab.x() + 21) + " " + (tab.y() + 1));
        assertInstanceOf(StandInScreen.class, Player.screen());

        // A plain container screen of the same 256x166 image puts the tab at the same coordinates,
        // so only the type of the screen differs from the first case.
        Screen chest = new AbstractContainerScreen<Object>(Component.m_237113_("Chest"), 256, 166) {};
        Minecraft.m_91087_().m_91152_(chest);
        Player.run("click " + (tab.x() + 1) + " " + (tab.y() + 1));
        assertSame(chest, Player.screen());
    }
}
