// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): a one-line text field. While focused it takes
// typed characters, up to its max length, and Backspace (259), and it draws its value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** Max length. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Text color. */
    public void m_94202_(int color) {
    }

    /** Bordered. */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** Set value. */
    public void m_94144_(String value) {
        String next = value.length() > maxLength ? value.substring(0, maxLength) : value;
        // Unlike Minecraft's, an unchanged value skips the responder.
        if (next.equals(this.value)) return;
        this.value = next;
        if (responder != null) responder.accept(next);
    }

    /** Value. */
    public String m_94155_() {
        return value;
    }

    /** Responder, called on each change of the value. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public void charTyped(char c) {
        // Appends at the end, while Minecraft inserts at the cursor.
        if (value.length() < maxLength) m_94144_(value + c);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (keyCode == 259 && !value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
    }

    @Override
    public void render(Font font) {
        this.font.draw(value, bordered ? x + 4 : x, bordered ? y + (height - 8) / 2f : y);
    }
}
