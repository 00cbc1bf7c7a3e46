/*
 * A form with four text fields that builds a WikiEntry from the typed values, hands it to WikiData
 * and writes custom entries to disk before returning to the parent screen; when editing, the old
 * entry is removed first by its old id. Cancel returns to the parent and changes nothing.
 */
package com.telravan.tensurawiki.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * In-game editor for adding/editing wiki entries.
 * Uses standard Minecraft EditBox widgets.
 */
public class WikiEditorScreen extends Screen {

    private static final int BG      = 0xFF141A24;
    private static final int PANEL   = 0xFF0B1A22;
    private static final int BORDER  = 0xFF1A4A5E;
    private static final int ACCENT  = 0xFF38C8FF;
    private static final int TEXT    = 0xFFD0DCEA;
    private static final int LABEL   = 0xFFA8B3C7;

    /**
     * Screen shown again after Save or Cancel.
     */
    private final Screen parent;
    private final WikiEntry editEntry; // null = create new

    private EditBox nameBox, categoryBox, sourceBox, descBox;
    private int guiX, guiY, guiW, guiH;

    public WikiEditorScreen(Screen parent, WikiEntry editEntry) {
        super(Component.m_237113_(editEntry == null ? "Add Wiki Entry" : "Edit Wiki Entry"));
        this.parent = parent;
        this.editEntry = editEntry;
    }

    @Override
    protected void m_7856_() {
        // The panel is at most 300 by 200 and 20 less than f_96543_ and f_96544_ when those are
        // smaller, centred: with 400 and 180 it is 300 by 160 at guiX 50, guiY 10.
        guiW = Math.min(300, f_96543_ - 20);
        guiH = Math.min(200, f_96544_ - 20);
        guiX = (f_96543_ - guiW) / 2;
        guiY = (f_96544_ - guiH) / 2;

        // Fields start 72 pixels in, leaving room for the labels, and end 8 pixels before the
        // right edge.
        int fieldW = guiW - 80;
        int fieldX = guiX + 72;
        int y = guiY + 22;
        // Init runs again on a window resize, so the fields are refilled with what was typed.
        WikiEntry shown = nameBox == null ? editEntry
            : new WikiEntry(null, nameBox.m_94155_(), categoryBox.m_94155_(), sourceBox.m_94155_(), descBox.m_94155_());

        // The temporary entry built from the old boxes has a null id; only its four text values
        // are read below.
        nameBox = new EditBox(f_96547_, fieldX, y, fieldW, 14, Component.m_237113_("Name"));
        nameBox.m_94199_(100);
        nameBox.m_94202_(TEXT);
        nameBox.m_94182_(true);
        if (shown != null) nameBox.m_94144_(shown.name);
        m_142416_(nameBox);
        y += 20;

        categoryBox = new EditBox(f_96547_, fieldX, y, fieldW, 14, Component.m_237113_("Category"));
        categoryBox.m_94199_(20);
        categoryBox.m_94202_(TEXT);
        categoryBox.m_94182_(true);
        // A new entry defaults to category "mechanic" and source "custom", so a plain save lands
        // in custom.json.
        if (shown != null) categoryBox.m_94144_(shown.category);
        else categoryBox.m_94144_("mechanic");
        m_142416_(categoryBox);
        y += 20;

        sourceBox = new EditBox(f_96547_, fieldX, y, fieldW, 14, Component.m_237113_("Source"));
        sourceBox.m_94199_(30);
        sourceBox.m_94202_(TEXT);
        sourceBox.m_94182_(true);
        if (shown != null) sourceBox.m_94144_(shown.source);
        else sourceBox.m_94144_("custom");
        m_142416_(sourceBox);
        y += 20;

        descBox = new EditBox(f_96547_, fieldX, y, fieldW, 14, Component.m_237113_("Description"));
        descBox.m_94199_(2000);
        descBox.m_94202_(TEXT);
        descBox.m_94182_(true);
        if (shown != null) descBox.m_94144_(shown.description);
        m_142416_(descBox);
        y += 20;

        // Save button
        int saveX = guiX + guiW / 2 - 52;
        // Buttons sit 6 pixels under the last field; Save spans centre-52 to centre-2 and Cancel
        // centre+2 to centre+52, leaving a 4-pixel gap.
        y += 6;
        m_142416_(new Button(saveX, y, 50, 20, Component.m_237113_("§aSave"),
                btn -> save()));
        m_142416_(new Button(guiX + guiW / 2 + 2, y, 50, 20, Component.m_237113_("§cCancel"),
                btn -> f_96541_.m_91152_(parent)));
    }

    private void save() {
        String name = nameBox.m_94155_().trim();
        // With an empty name nothing is saved and the screen stays open.
        if (name.isEmpty()) return;
        // The id is derived from the name: lower-cased, every character other than a-z or 0-9
        // becomes "_", so "Great Sage!" gives "great_sage_". Different names can therefore share
        // an id.
        String id = name.toLowerCase().replaceAll("[^a-z0-9]", "_");
        String category = categoryBox.m_94155_().trim().toLowerCase();
        String source = sourceBox.m_94155_().trim().toLowerCase();
        String desc = descBox.m_94155_().trim();
        if (category.isEmpty()) category = "mechanic";
        if (source.isEmpty()) source = "custom";
        if (desc.isEmpty()) desc = "No description.";

        WikiEntry entry = new WikiEntry(id, name, category, source, desc);

        // Remove old entry if editing
        if (editEntry != null) {
            // Removing by the old id before adding means a renamed entry replaces the old one
            // rather than sitting beside it.
            WikiData.removeEntry(editEntry.id);
        }
        WikiData.addEntry(entry);
        // Only entries whose source is "custom" reach the file; others edited here last only until
        // the next load.
        WikiData.saveCustomEntries();
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Background gradient
        m_93179_(poseStack, 0, 0, f_96543_, f_96544_, 0xFF0D1117, 0xFF0A0E14);

        // Panel
        m_93172_(poseStack, guiX, guiY, guiX + guiW, guiY + guiH, PANEL);
        // Four 1-pixel strips along the panel edges form the border.
        m_93172_(poseStack, guiX, guiY, guiX + guiW, guiY + 1, BORDER);
        m_93172_(poseStack, guiX, guiY + guiH - 1, guiX + guiW, guiY + guiH, BORDER);
        m_93172_(poseStack, guiX, guiY, guiX + 1, guiY + guiH, BORDER);
        m_93172_(poseStack, guiX + guiW - 1, guiY, guiX + guiW, guiY + guiH, BORDER);

        // Title
        m_93215_(poseStack, f_96547_, f_96539_, guiX + guiW / 2, guiY + 6, ACCENT);

        // Labels
        int labelX = guiX + 8, y = guiY + 25;
        // Labels start 3 pixels below each field's top and step by the same 20 pixels as the
        // fields.
        m_93236_(poseStack, f_96547_, "Name:", labelX, y, LABEL);
        y += 20;
        m_93236_(poseStack, f_96547_, "Category:", labelX, y, LABEL);
        y += 20;
        m_93236_(poseStack, f_96547_, "Source:", labelX, y, LABEL);
        y += 20;
        m_93236_(poseStack, f_96547_, "Desc:", labelX, y, LABEL);

        // Category hint
        m_93236_(poseStack, f_96547_, "§8skill|race|boss|item|magic|mechanic", labelX, guiY + guiH - 14, 0xFF4A5568);

        // Called last, so whatever the inherited method draws lands on top of the panel and
        // labels.
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
