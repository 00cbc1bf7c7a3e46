// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): every character is 6 px wide, and instead of
// drawing, each text is recorded with its place so that the headless client can print the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    public record Drawn(int x, int y, String text) {}

    /** What was drawn since the client last cleared it, formatting codes left out as on screen. */
    public final List<Drawn> drawn = new ArrayList<>();

    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    /** Width in pixels. */
    public int m_92895_(String text) {
        return plain(text).length() * 6;
    }

    /** Wraps the text at word breaks into lines no wider than width; a longer word is cut. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (m_92895_(joined) <= width) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) lines.add(new FormattedCharSequence(line));
            line = word;
            for (int fit = Math.max(1, width / 6); m_92895_(line) > width; line = line.substring(fit)) {
                lines.add(new FormattedCharSequence(line.substring(0, fit)));
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }

    /** Draws one wrapped line. */
    public void m_92877_(PoseStack poseStack, FormattedCharSequence line, float x, float y, int color) {
        draw(line.text(), x, y);
    }

    public void draw(String text, float x, float y) {
        String shown = plain(text);
        if (!shown.isEmpty()) drawn.add(new Drawn((int) x, (int) y, shown));
    }
}
