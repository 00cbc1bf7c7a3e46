package com.telravan.tensurawiki;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manasmods.tensura.client.screen.StandInScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/**
 * Plays the mod as a player does, through the headless client of stubs/: commands typed to it and
 * clicks on the places where the screens draw their labels.
 */
public final class Player {

    public static final Path CONFIG = Paths.get("config", "tensurawiki");

    /** Starts the client on a config folder that holds only the given files, each a name then its JSON. */
    public static void start(String... nameThenJson) throws IOException {
        writeConfig(nameThenJson);
        Main.start();
    }

    public static void writeConfig(String... nameThenJson) throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                // Deepest paths first, so each folder is emptied before it is deleted, since
                // Files.walk lists a folder ahead of its contents.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(CONFIG);
        // Arguments come in pairs, and an odd count throws on the last name. With no arguments the
        // folder is left empty.
        for (int i = 0; i < nameThenJson.length; i += 2) {
            Files.writeString(CONFIG.resolve(nameThenJson[i]), nameThenJson[i + 1]);
        }
    }

    public static void run(String... commands) {
        // The command is the assertion message, so a failing line names itself.
        for (String command : commands) assertTrue(Main.command(command), command);
    }

    public static Screen screen() {
        return Minecraft.m_91087_().screen;
    }

    /** The texts that the current screen draws, in drawing order. */
    public static List<String> shown() {
        return Main.render().stream().map(Font.Drawn::text).toList();
    }

    /** Where the text was last drawn, so on top of whatever else bears it. */
    public static Font.Drawn find(String text) {
        // Texts are compared after strip, so a label drawn with padding spaces still matches.
        List<Font.Drawn> matches = Main.render().stream().filter(d -> d.text().strip().equals(text)).toList();
        assertTrue(!matches.isEmpty(), "not shown: " + text);
        return matches.get(matches.size() - 1);
    }

    public static void click(String text) {
        clickBeside(text, 1);
    }

    /** Clicks dx pixels right of where the text starts, as on the field beside a label. */
    public static void clickBeside(String text, int dx) {
        Font.Drawn at = find(text);
        // One pixel below the text's top, so the click falls inside the widget that drew it.
        run("click " + (at.x() + dx) + " " + (at.y() + 1));
    }

    /** Opens the wiki from the Wiki tab of a Tensura container screen. */
    public static void openWiki() {
        Minecraft.m_91087_().m_91152_(new StandInScreen());
        click("Wiki");
    }
}
