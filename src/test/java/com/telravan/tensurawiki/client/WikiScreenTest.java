package com.telravan.tensurawiki.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telravan.tensurawiki.Player;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The wiki in a small window, 427x200: three rows of the list and eleven lines of a description fit. */
class WikiScreenTest {

    /**
     * Each "word " is 5 characters, or 30 px. At the seven words a line the test expects, this
     * gives 20 full lines with END on a 21st, well beyond the eleven lines shown.
     */
    private static final String LONG = "word ".repeat(140) + "END";

    @BeforeAll
    static void start() throws Exception {
        // Set before the client starts, so that every screen shown afterwards is laid out for a
        // height of 200.
        Minecraft.m_91087_().guiHeight = 200;
        Player.start("test.json", """
            [{"id": "zeta", "name": "Zeta Skill", "category": "skill", "source": "custom", "description": "Last."},
             {"id": "beta", "name": "Beta Skill", "category": "skills", "source": "custom", "description": "Comes after alpha."},
             {"id": "alpha", "name": "Alpha Skill", "category": "skill", "source": "custom", "description": "%s"}]"""
            .formatted(LONG));
    }

    @BeforeEach
    void open() {
        Player.openWiki();
    }

    /** The names in the entry list: the rows drawn 5 px right of the entry count. */
    private static List<String> listed() {
        List<Font.Drawn> drawn = Main.render();
        // Rows are recognized only by their exact x: 5 px right of where the "N entries" label
        // starts.
        int rowX = drawn.stream().filter(d -> d.text().endsWith(" entries")).findFirst().orElseThrow().x() + 5;
        return drawn.stream().filter(d -> d.x() == rowX).map(Font.Drawn::text).toList();
    }

    @Test
    void aCategoryListsItsEntriesInNameOrderAndTheWheelScrollsIt() {
        Player.click("Skills");
        // Four skills match, Great Sage among them from the bundled files, but only three rows
        // fit.
        assertEquals(List.of("Alpha Skill", "Beta Skill", "Great Sage"), listed());
        assertTrue(Player.shown().contains("4 entries"));
        Font.Drawn row = Player.find("Beta Skill");
        // A wheel delta of -1 over the list moves it down by one row.
        Player.run("scroll " + row.x() + " " + row.y() + " -1");
        assertEquals(List.of("Beta Skill", "Great Sage", "Zeta Skill"), listed());
    }

    @Test
    void searchListsEntriesWhoseNameOrDescriptionHoldsTheText() {
        Player.click("Search...");
        Player.run("type ALPHA");
        // The search ignores case: "ALPHA" matches Alpha's name and the "alpha" in Beta's
        // description.
        assertEquals(List.of("Alpha Skill", "Beta Skill"), listed());
        assertTrue(Player.shown().contains("2 entries"));
    }

    @Test
    void anEntryShowsItsDetailsAndTheWheelReachesItsLastLine() {
        Player.click("Alpha Skill");
        List<String> shown = Player.shown();
        // The header shows the category capitalized in brackets, then the source.
        assertTrue(shown.contains("[Skill] · custom"));
        assertTrue(shown.contains("word word word word word word word"));
        assertTrue(!shown.contains("END"));
        Font.Drawn line = Player.find("word word word word word word word");
        // Thirty wheel steps over the description are enough to bring its last line, END, into
        // view.
        for (int i = 0; i < 30; i++) Player.run("scroll " + line.x() + " " + line.y() + " -1");
        assertTrue(Player.shown().contains("END"));
    }

    @Test
    void sourceFiltersToggleAndThePopupCloses() {
        int all = WikiData.getAllEntries().size();
        int tensura = WikiData.getBySource("tensura").size();
        Player.click("⚙");
        Player.click("Base Tensura");
        // Unchecking Base Tensura hides exactly the entries whose source is tensura.
        assertTrue(Player.shown().contains((all - tensura) + " entries"));
        Player.click("[None]");
        assertTrue(Player.shown().contains("0 entries"));
        Player.click("[All]");
        assertTrue(Player.shown().contains(all + " entries"));

        Player.click("X");
        assertTrue(!Player.shown().contains("Source Filters"));
        Player.click("⚙");
        // A click outside the popup closes it, as Escape does below; neither closes the wiki
        // itself.
        Player.run("click 1 1");
        assertTrue(!Player.shown().contains("Source Filters"));
        Player.click("⚙");
        Player.run("key 256");
        assertTrue(!Player.shown().contains("Source Filters"));
        assertInstanceOf(WikiScreen.class, Player.screen());
    }

    @Test
    void xAndEscapeCloseTheWiki() {
        Player.click("X");
        // Without an open popup, X and Escape close the wiki to no screen rather than back to the
        // Tensura screen.
        assertNull(Player.screen());
        Player.openWiki();
        Player.run("key 256");
        assertNull(Player.screen());
    }
}
