package com.telravan.tensurawiki.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        Player.writeConfig();
        Files.delete(Player.CONFIG);
        WikiData.load();
        assertTrue(Files.exists(Player.CONFIG.resolve("_sample.json")));
        assertTrue(byId().containsKey("great_sage"));
        assertTrue(!byId().containsKey("sample_entry"));

        // A config entry comes first, so a bundled entry of the same id is skipped.
        Player.writeConfig("mine.json", "[{\"id\": \"slime\", \"name\": \"My Slime\", \"source\": \"custom\"}]");
        WikiData.load();
        assertEquals("My Slime", byId().get("slime").name);
        assertEquals(1, WikiData.getAllEntries().stream().filter(e -> e.id.equals("slime")).count());
        List<String> names = names(WikiData.getAllEntries());
        assertEquals(names.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList(), names);
    }
}
