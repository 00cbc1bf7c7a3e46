package com.telravan.tensurawiki.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telravan.tensurawiki.Player;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WikiEditorScreenTest {

    @BeforeAll
    static void start() throws Exception {
        Player.start("custom.json", """
            [{"id": "aaa_entry", "name": "Aaa Entry", "category": "skill", "source": "custom", "description": "Old text."}]""");
    }

    @BeforeEach
    void open() {
        Player.openWiki();
    }

    /** The field right of a label: the labels start at the panel's left + 8, the fields at + 72. */
    private static void clickField(String label) {
        // Worked number: a label starting at left + 8 clicked 70 px to its right lands at left +
        // 78, which is 6 px inside a field that starts at left + 72.
        Player.clickBeside(label, 70);
    }

    private static List<WikiEntry> withId(String id) {
        return WikiData.getAllEntries().stream().filter(e -> e.id.equals(id)).toList();
    }

    @Test
    void saveAddsTheEntryWithDefaultsAndKeepsItInCustomJson() throws Exception {
        Player.click("+");
        assertTrue(Player.shown().contains("Add Wiki Entry"));
        clickField("Name:");
        Player.run("type Fire Ball");
        clickField("Category:");
        // One Backspace per character of the prefilled value empties the field, so the saved entry
        // must get its category and source from the defaults.
        for (int i = 0; i < "mechanic".length(); i++) Player.run("key 259");
        clickField("Source:");
        for (int i = 0; i < "custom".length(); i++) Player.run("key 259");
        Player.click("Save");
        assertInstanceOf(WikiScreen.class, Player.screen());
        // The id is derived from the name: "Fire Ball" becomes fire_ball.
        assertTrue(Files.readString(Player.CONFIG.resolve("custom.json")).contains("\"fire_ball\""));

        // Reloading from disk shows that the defaults were stored in the file, not only held in
        // memory.
        WikiData.load();
        WikiEntry added = withId("fire_ball").get(0);
        // An empty description is saved as "No description.".
        assertEquals(List.of("Fire Ball", "mechanic", "custom", "No description."),
            List.of(added.name, added.category, added.source, added.description));
    }

    @Test
    void saveWithAnEmptyNameAddsNothingAndCancelGoesBack() {
        int before = WikiData.getAllEntries().size();
        Player.click("+");
        Player.click("Save");
        // With an empty name, Save leaves the editor open and adds nothing.
        assertInstanceOf(WikiEditorScreen.class, Player.screen());
        assertEquals(before, WikiData.getAllEntries().size());
        Player.click("Cancel");
        assertInstanceOf(WikiScreen.class, Player.screen());
    }

    @Test
    void editOpensOnTheSelectedEntryAndSaveReplacesIt() throws Exception {
        Player.click("Aaa Entry");
        Player.click("[Edit]");
        List<String> shown = Player.shown();
        // Every field opens holding the selected entry's current value.
        assertTrue(shown.containsAll(List.of("Edit Wiki Entry", "Aaa Entry", "skill", "custom", "Old text.")));
        clickField("Desc:");
        for (int i = 0; i < "Old text.".length(); i++) Player.run("key 259");
        Player.run("type New text.");
        Player.click("Save");
        assertInstanceOf(WikiScreen.class, Player.screen());
        assertTrue(!Player.shown().contains("Old text."));
        assertEquals("New text.", withId("aaa_entry").get(0).description);
        // Save replaces the entry with the same id rather than adding a second one.
        assertEquals(1, withId("aaa_entry").size());
        assertTrue(Files.readString(Player.CONFIG.resolve("custom.json")).contains("New text."));
    }
}
