/*
 * Tests WikiData's loading, merging, category normalization and saving. Each test writes files
 * into the config folder through Player.writeConfig, calls WikiData.load and reads the result back
 * through getAllEntries, getByCategory and getBySource. byId uses Collectors.toMap, which throws
 * on a duplicate key, so every call to it also shows that each id was loaded once.
 */
package com.telravan.tensurawiki.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.telravan.tensurawiki.Player;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class WikiDataTest {

    private static Map<String, WikiEntry> byId() {
        return WikiData.getAllEntries().stream().collect(Collectors.toMap(e -> e.id, e -> e));
    }

    private static List<String> names(List<WikiEntry> entries) {
        return entries.stream().map(e -> e.name).toList();
    }

    @Test
    void loadReadsTheConfigFolderThenTheBundledFiles() throws Exception {
        // Writing no files empties the folder and the delete then removes it, so load has to
        // recreate the folder and write _sample.json itself.
        Player.writeConfig();
        Files.delete(Player.CONFIG);
        WikiData.load();
        assertTrue(Files.exists(Player.CONFIG.resolve("_sample.json")));
        // The config folder was empty here, so great_sage can only come from the bundled files.
        assertTrue(byId().containsKey("great_sage"));
        assertTrue(!byId().containsKey("sample_entry"));

        // A config entry comes first, so a bundled entry of the same id is skipped.
        Player.writeConfig("mine.json", "[{\"id\": \"slime\", \"name\": \"My Slime\", \"source\": \"custom\"}]");
        WikiData.load();
        assertEquals("My Slime", byId().get("slime").name);
        assertEquals(1, WikiData.getAllEntries().stream().filter(e -> e.id.equals("slime")).count());
        List<String> names = names(WikiData.getAllEntries());
        // Entries are kept sorted by name, ignoring case.
        assertEquals(names.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), names);
    }

    @Test
    void categoriesAreNormalized() throws Exception {
        Player.writeConfig("cats.json", """
            [{"id": "a", "category": "Skills"}, {"id": "b", "category": " races "}, {"id": "c", "category": "bosses"},
             {"id": "d", "category": "items"}, {"id": "e", "category": "magics"}, {"id": "f", "category": "general"},
             {"id": "g", "category": "weird"}, {"id": "h", "category": null}]""");
        WikiData.load();
        Map<String, WikiEntry> byId = byId();
        // Plural, capitalized and padded names map to their singular lowercase form; "general", an
        // unknown name and null all become "mechanic".
        assertEquals(List.of("skill", "race", "boss", "item", "magic", "mechanic", "mechanic", "mechanic"),
            List.of("a", "b", "c", "d", "e", "f", "g", "h").stream().map(id -> byId.get(id).category).toList());
        assertTrue(WikiData.getByCategory("skill").contains(byId.get("a")));
    }

    @Test
    void underscoreFilesAndBrokenFilesAreSkipped() throws Exception {
        // broken.json lacks its closing brace and bracket, so it cannot be parsed; only that file
        // is dropped, not the rest of the load.
        Player.writeConfig("_hidden.json", "[{\"id\": \"hidden\"}]", "broken.json", "[{\"id\": \"broken\"",
            "good.json", "[{\"id\": \"good\"}]");
        WikiData.load();
        assertTrue(byId().containsKey("good"));
        assertTrue(!byId().containsKey("hidden") && !byId().containsKey("broken"));
    }

    @Test
    void addedEntriesStayInNameOrderAndOnlyCustomOnesAreSaved() throws Exception {
        // An empty config leaves Great Sage as the only skill, which makes the expected lists
        // below exact.
        Player.writeConfig();
        WikiData.load();
        // "skills" is normalized by addEntry too, since Zed is later listed under skill.
        WikiData.addEntry(new WikiEntry("zed", "Zed", "skills", "custom", "Last."));
        WikiData.addEntry(new WikiEntry("abe", "Abe", "skill", "custom", "First."));
        WikiData.addEntry(new WikiEntry("own", "Own", "item", "tensura", "Not saved."));
        // addEntry keeps name order: Abe goes in before Great Sage, although it was added after
        // Zed.
        assertEquals(List.of("Abe", "Great Sage", "Zed"), names(WikiData.getByCategory("skill")));
        assertEquals(List.of("Abe", "Zed"), names(WikiData.getBySource("custom")));

        WikiData.saveCustomEntries();
        String saved = Files.readString(Player.CONFIG.resolve("custom.json"));
        // Only entries whose source is custom are written, in name order; "own", with source
        // tensura, is left out.
        assertEquals(List.of("abe", "zed"), JsonParser.parseString(saved).getAsJsonArray().asList().stream()
            .map(e -> e.getAsJsonObject().get("id").getAsString()).toList());
    }
}
