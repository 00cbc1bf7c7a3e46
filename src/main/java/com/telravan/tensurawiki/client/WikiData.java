/*
 * Holds every wiki entry in one static list kept sorted by name, plus two lookup indexes by
 * category and by source; load() rebuilds all three, and addEntry and removeEntry patch them in
 * place. load() reads JSON arrays from config/tensurawiki first and the bundled resource files
 * second, skipping bundled ids already seen, so a config entry overrides a bundled one with the
 * same id. Most reads (getFilteredEntries, getByCategory, search) drop entries whose source is
 * switched off in an in-memory toggle map that load() never clears, so toggles survive a reload.
 * saveCustomEntries writes the entries whose source is "custom" back to custom.json.
 */
package com.telravan.tensurawiki.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravan.tensurawiki.TensuraWiki;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * JSON data store for wiki entries.
 * Loads all .json files from config/tensurawiki/ directory, plus bundled wiki files.
 * Each file should contain a JSON array of WikiEntry objects.
 */
public class WikiData {

    /**
     * Master list, sorted case-insensitively by name after load() and after each addEntry.
     */
    private static final List<WikiEntry> entries = new ArrayList<>();
    /**
     * Maps a normalized category to its entries; both indexes hold the same objects as the master
     * list and are filled after the sort, so each list is alphabetical too.
     */
    private static final Map<String, List<WikiEntry>> byCategory = new HashMap<>();
    private static final Map<String, List<WikiEntry>> bySource = new HashMap<>();

    /**
     * These are the six values normalizeCategory can return; it maps every other input onto
     * "mechanic".
     */
    public static final String[] CATEGORIES = { "skill", "race", "boss", "item", "magic", "mechanic" };

    /** Bundled wiki data files under /data/tensurawiki/wiki/ */
    private static final String[] BUNDLED_FILES = {
        "base.json", "mysticism.json", "nightmare.json", "addons.json",
        "stellarprism.json", "virtuoso.json", "slimethrone.json", "trmythos.json"
    };

    // --- Source toggles (kept in memory) ---
    private static final Map<String, Boolean> sourceEnabled = new LinkedHashMap<>();
    // Display names for each source
    private static final Map<String, String> SOURCE_DISPLAY_NAMES = new LinkedHashMap<>();
    /**
     * For a source not listed here, getSourceColor falls back to 0xFFAAAAAA, the same value stored
     * for "nightmare".
     */
    private static final Map<String, Integer> SOURCE_COLORS = new LinkedHashMap<>();
    static {
        SOURCE_DISPLAY_NAMES.put("tensura",       "Base Tensura");
        SOURCE_DISPLAY_NAMES.put("btrultima",     "BTR Ultima");
        SOURCE_DISPLAY_NAMES.put("mysticism",     "Mysticism");
        SOURCE_DISPLAY_NAMES.put("nightmare",     "Nightmare");
        SOURCE_DISPLAY_NAMES.put("stellarprism",  "Stellar Prism");
        SOURCE_DISPLAY_NAMES.put("virtuoso",      "Virtuoso");
        SOURCE_DISPLAY_NAMES.put("trmythos",      "TR Mythos");
        SOURCE_DISPLAY_NAMES.put("slimethrone",   "Slime Throne");
        SOURCE_DISPLAY_NAMES.put("custom",        "Custom");
        SOURCE_COLORS.put("tensura",              0xFF55FF55);
        SOURCE_COLORS.put("btrultima",            0xFFFF5555);
        SOURCE_COLORS.put("mysticism",            0xFFFF55FF);
        SOURCE_COLORS.put("nightmare",            0xFFAAAAAA);
        SOURCE_COLORS.put("stellarprism",         0xFFFFFF55);
        SOURCE_COLORS.put("virtuoso",             0xFF5555FF);
        SOURCE_COLORS.put("trmythos",             0xFFFFAA00);
        SOURCE_COLORS.put("slimethrone",          0xFF55FFFF);
        SOURCE_COLORS.put("custom",               0xFFFFFFFF);
        // All sources enabled by default
        for (String src : SOURCE_DISPLAY_NAMES.keySet()) {
            // Seeded only for the nine sources named above; load() adds any other source it finds,
            // also enabled.
            sourceEnabled.put(src, true);
        }
    }

    public static void setSourceEnabled(String source, boolean enabled) {
        sourceEnabled.put(source, enabled);
    }
    public static boolean isSourceEnabled(String source) {
        // A source missing from the map counts as enabled, so entries from an unregistered source
        // still show.
        return sourceEnabled.getOrDefault(source, true);
    }
    public static String getSourceDisplayName(String source) {
        // A source with no display name is shown by its raw key, e.g. "neb" stays "neb".
        return SOURCE_DISPLAY_NAMES.getOrDefault(source, source);
    }
    public static int getSourceColor(String source) {
        return SOURCE_COLORS.getOrDefault(source, 0xFFAAAAAA);
    }
    public static Map<String, String> getAllSourceDisplayNames() {
        // Read-only view over the live map, in the insertion order of the static block.
        return Collections.unmodifiableMap(SOURCE_DISPLAY_NAMES);
    }

    /**
     * Clearing first means a repeat call does not duplicate entries; the source toggles are not
     * reset.
     */
    public static void load() {
        entries.clear();
        byCategory.clear();
        bySource.clear();

        Path configDir = Paths.get("config", "tensurawiki");
        // The sample is written only when the directory is missing; a failed create is logged and
        // loading goes on with bundled data.
        if (!Files.exists(configDir)) {
            try {
                Files.createDirectories(configDir);
                // Write a sample file so users know the format
                writeSampleFile(configDir);
            } catch (IOException e) {
                TensuraWiki.LOGGER.error("Failed to create wiki config dir", e);
            }
        }

        try {
            if (Files.exists(configDir)) {
                try (Stream<Path> files = Files.list(configDir)) {
                    // Files whose name starts with "_" are skipped, which keeps the generated
                    // _sample.json out of the wiki. Config files are not checked against each
                    // other, so two files with the same id both load.
                    files.filter(p -> p.toString().endsWith(".json"))
                        .filter(p -> !p.getFileName().toString().startsWith("_"))
                        .forEach(WikiData::loadFile);
                }
            }
        } catch (IOException e) {
            TensuraWiki.LOGGER.error("Failed to list wiki files", e);
        }

        // Load bundled wiki data (mod resources)
        loadBundledData();

        // Sort entries alphabetically
        entries.sort(Comparator.comparing(e -> e.name.toLowerCase()));

        // Rebuild indexes
        for (WikiEntry entry : entries) {
            // Normalize category
            entry.category = normalizeCategory(entry.category);
            // The category is normalized before indexing, e.g. "Skills " becomes "skill", so
            // getByCategory can look up the six fixed keys.
            byCategory.computeIfAbsent(entry.category, k -> new ArrayList<>()).add(entry);
            bySource.computeIfAbsent(entry.source, k -> new ArrayList<>()).add(entry);
        }

        // Register any new sources with default enabled
        for (String src : bySource.keySet()) {
            if (!sourceEnabled.containsKey(src)) {
                // Every source seen in the data gets a toggle, switched on.
                sourceEnabled.put(src, true);
            }
        }

        TensuraWiki.LOGGER.info("Loaded {} wiki entries from {} sources",
            entries.size(), bySource.size());
    }

    /**
     * Appends each object of one file's array to the master list without checking ids; missing or
     * null fields get defaults, e.g. no "source" gives "tensura". Any exception is logged and
     * stops this file, but entries already appended from it stay.
     */
    private static void loadFile(Path path) {
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
            for (JsonElement elem : array) {
                JsonObject obj = elem.getAsJsonObject();
                String id = getStr(obj, "id", "unknown");
                String name = getStr(obj, "name", "Unknown");
                String category = getStr(obj, "category", "mechanic");
                String source = getStr(obj, "source", "tensura");
                String desc = getStr(obj, "description", "No description available.");
                entries.add(new WikiEntry(id, name, category, source, desc));
            }
            TensuraWiki.LOGGER.debug("Loaded {} entries from {}", array.size(), path.getFileName());
        } catch (Exception e) {
            TensuraWiki.LOGGER.error("Failed to load wiki file: {}", path, e);
        }
    }

    private static String getStr(JsonObject obj, String key, String def) {
        // A key that is present but JSON null is treated like a missing key and gets the default.
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : def;
    }

    public static List<WikiEntry> getAllEntries() {
        // Read-only view of the live list, not filtered by the source toggles.
        return Collections.unmodifiableList(entries);
    }

    /** Returns entries filtered by currently enabled sources. */
    public static List<WikiEntry> getFilteredEntries() {
        // Returns a new list in name order holding only entries from enabled sources.
        return entries.stream()
            .filter(e -> isSourceEnabled(e.source))
            .collect(Collectors.toList());
    }

    /** Normalize category — wiki JSON may use plural forms */
    private static String normalizeCategory(String cat) {
        // Case and surrounding spaces are ignored; plurals and "general" collapse to the singular
        // keys, and anything unrecognised, e.g. "spells", becomes "mechanic".
        if (cat == null) return "mechanic";
        switch (cat.toLowerCase().trim()) {
            case "skills": case "skill": return "skill";
            case "races": case "race": return "race";
            case "bosses": case "boss": return "boss";
            case "items": case "item": return "item";
            case "magic": case "magics": return "magic";
            case "mechanics": case "mechanic": case "general": return "mechanic";
            default: return "mechanic";
        }
    }

    public static List<WikiEntry> getByCategory(String category) {
        // Returns a new filtered list; an unknown category gives an empty one.
        return byCategory.getOrDefault(category, Collections.emptyList()).stream()
                .filter(e -> isSourceEnabled(e.source))
                .collect(Collectors.toList());
    }

    public static List<WikiEntry> getBySource(String source) {
        // Unlike the category lookup, this ignores the toggles and returns the index list itself.
        return bySource.getOrDefault(source, Collections.emptyList());
    }

    public static List<WikiEntry> search(String query) {
        // Case-insensitive substring match on name or description among enabled sources; an empty
        // query matches every enabled entry, and "sage" matches a name "Great Sage".
        String q = query.toLowerCase();
        return entries.stream()
                .filter(e -> isSourceEnabled(e.source))
                .filter(e -> e.name.toLowerCase().contains(q) ||
                             e.description.toLowerCase().contains(q))
                .collect(Collectors.toList());
    }

    public static Set<String> getSources() {
        // Live key set of the source index, so it changes after the next load or edit.
        return bySource.keySet();
    }

    /** Load bundled wiki data from mod resources, skipping duplicates (by id). */
    private static void loadBundledData() {
        // Track IDs already loaded from config directory
        Set<String> existingIds = new HashSet<>();
        // Seeded with the ids already loaded from config, so bundled entries never replace config
        // entries.
        for (WikiEntry e : entries) {
            existingIds.add(e.id);
        }

        for (String filename : BUNDLED_FILES) {
            try (InputStream is = WikiData.class.getResourceAsStream("/data/tensurawiki/wiki/" + filename)) {
                // A bundled file absent from the resources is skipped without a log line.
                if (is == null) continue;
                InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                JsonArray array = JsonParser.parseReader(reader).getAsJsonArray();
                int added = 0;
                for (JsonElement elem : array) {
                    JsonObject obj = elem.getAsJsonObject();
                    String id = getStr(obj, "id", "unknown");
                    if (existingIds.contains(id)) continue; // skip duplicate by id
                    String name = getStr(obj, "name", "Unknown");
                    String category = getStr(obj, "category", "mechanic");
                    String source = getStr(obj, "source", "tensura");
                    String desc = getStr(obj, "description", "No description available.");
                    entries.add(new WikiEntry(id, name, category, source, desc));
                    // Recording the id here also makes later bundled files lose to earlier ones in
                    // BUNDLED_FILES, e.g. base.json over addons.json for a shared id.
                    existingIds.add(id);
                    added++;
                }
                TensuraWiki.LOGGER.debug("Loaded {} bundled entries from {}", added, filename);
            } catch (Exception e) {
                // A failure stops only this file; entries already added from it stay.
                TensuraWiki.LOGGER.error("Failed to load bundled wiki: {}", filename, e);
            }
        }
    }

    /** Add an entry at runtime (used by editor). */
    public static void addEntry(WikiEntry entry) {
        // Normalized first so the index key matches the values getByCategory is called with.
        entry.category = normalizeCategory(entry.category);
        entries.add(entry);
        // Re-sorting keeps the main list and the entry's index lists alphabetical.
        Comparator<WikiEntry> byName = Comparator.comparing(e -> e.name.toLowerCase());
        // The whole list is re-sorted on every add.
        entries.sort(byName);
        // No id check: adding an id that is already present leaves both entries in place.
        byCategory.computeIfAbsent(entry.category, k -> new ArrayList<>()).add(entry);
        bySource.computeIfAbsent(entry.source, k -> new ArrayList<>()).add(entry);
        byCategory.get(entry.category).sort(byName);
        bySource.get(entry.source).sort(byName);
    }

    /** Remove an entry by ID (used by editor). */
    public static void removeEntry(String id) {
        // Removes every entry with this id from the list and from both indexes; emptied index
        // lists stay as keys, so getSources can still report a source with no entries.
        entries.removeIf(e -> e.id.equals(id));
        byCategory.values().forEach(list -> list.removeIf(e -> e.id.equals(id)));
        bySource.values().forEach(list -> list.removeIf(e -> e.id.equals(id)));
    }

    /** Save custom-sourced entries to config/tensurawiki/custom.json. */
    public static void saveCustomEntries() {
        Path configDir = Paths.get("config", "tensurawiki");
        try {
            Files.createDirectories(configDir);
            Path customFile = configDir.resolve("custom.json");

            // Read existing custom entries
            JsonArray arr = new JsonArray();
            if (Files.exists(customFile)) {
                // A file that cannot be parsed is ignored here.
                try (var reader = Files.newBufferedReader(customFile, StandardCharsets.UTF_8)) {
                    arr = JsonParser.parseReader(reader).getAsJsonArray();
                } catch (Exception ignored) {}
            }

            // Collect all custom-source entries from memory and save
            List<WikiEntry> customEntries = entries.stream()
                .filter(e -> e.source.equals("custom"))
                .collect(Collectors.toList());

            // The array is rebuilt only from in-memory "custom" entries, so an entry whose source
            // was changed away from "custom" drops out of the file on the next save.
            arr = new JsonArray();
            for (WikiEntry entry : customEntries) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", entry.id);
                obj.addProperty("name", entry.name);
                obj.addProperty("category", entry.category);
                obj.addProperty("source", entry.source);
                obj.addProperty("description", entry.description);
                arr.add(obj);
            }

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // The whole file is replaced on each save.
            Files.writeString(customFile, gson.toJson(arr), StandardCharsets.UTF_8);
            TensuraWiki.LOGGER.info("Saved {} custom wiki entries", customEntries.size());
        } catch (IOException e) {
            TensuraWiki.LOGGER.error("Failed to save custom entries", e);
        }
    }

    private static void writeSampleFile(Path dir) throws IOException {
        String sample = """
[
  {
    "id": "sample_entry",
    "name": "Sample Entry",
    "category": "mechanic",
    "source": "tensura",
    "description": "This is a sample wiki entry. Add your own JSON files to this folder to populate the wiki. Each file should be a JSON array of entry objects."
  }
]
""";
        // The leading underscore makes load() skip this file, so the sample never shows as an
        // entry.
        Files.writeString(dir.resolve("_sample.json"), sample, StandardCharsets.UTF_8);
    }
}
