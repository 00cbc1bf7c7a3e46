/*
 * Draws and runs a wiki browser screen: a centred panel with a top bar holding the search box and
 * the add, settings and close buttons, a sidebar of categories above a scrolling entry list, a
 * detail pane for the chosen entry, and a modal popup that switches entry sources on and off. The
 * entry list is rebuilt from WikiData by refreshEntries whenever the query, category or source
 * filters change, and each rebuild clears the selection and the list scroll. The render, click and
 * scroll handlers each compute the same geometry separately, so a layout change must be made in
 * all of them. The setup method must run before rendering, since it creates the search box and
 * fills the source keys.
 */
package com.telravan.tensurawiki.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class WikiScreen extends Screen {

    // === Color Palette ===
    private static final int BG_TOP = 0xFF141A24;
    private static final int BG_BOTTOM = 0xFF0E1318;
    private static final int PANEL_BG = 0xFF0B1A22;
    private static final int PANEL_BORDER = 0xFF1A4A5E;
    private static final int ACCENT = 0xFF38C8FF;
    private static final int ACCENT_DIM = 0x4038C8FF;
    private static final int ACCENT_HOVER = 0x2038C8FF;
    private static final int TEXT_HEADER = 0xFFEEF4FF;
    private static final int TEXT_BODY = 0xFFD0DCEA;
    private static final int TEXT_DIM = 0xFFA8B3C7;
    private static final int TEXT_MUTED = 0xFF6B7A8C;
    private static final int GOLD = 0xFFE6B800;
    private static final int CATEGORY_SELECTED = 0xFF38C8FF;
    private static final int ENTRY_SELECTED = 0x3038C8FF;
    private static final int SCROLLBAR_BG = 0xFF1A2530;
    private static final int SCROLLBAR_THUMB = 0xFF38C8FF;

    // === Layout ===
    private int guiX, guiY, guiW, guiH;
    private int sidebarW = 100;
    private int categoryH = 14;
    private int entryH = 12;
    private int topBarH = 22;
    private int padding = 4;

    // === Widgets & State ===
    private EditBox searchBox;
    /**
     * Holds one of CATEGORY_IDS. "all" takes the whole filtered list, not a category lookup.
     */
    private String selectedCategory = "all";
    /**
     * Index into filteredEntries, or -1 when nothing is chosen. It is always set or cleared
     * together with selectedEntry.
     */
    private int selectedEntryIndex = -1;
    private WikiEntry selectedEntry = null;
    private List<WikiEntry> filteredEntries = new ArrayList<>();
    private int listScrollOffset = 0;
    private int detailScrollOffset = 0;
    /**
     * Cached wrapped lines of the selected description. An empty list means renderDetail rebuilds
     * it on the next frame, so every change of selection clears it.
     */
    private List<FormattedCharSequence> wrappedDescription = new ArrayList<>();

    /**
     * Parallel to CATEGORY_IDS: index i pairs a label with its id. render loops over the labels
     * but reads the ids, so both arrays must keep the same length.
     */
    private static final String[] CATEGORY_LABELS = {"All", "Skills", "Races", "Bosses", "Items", "Magic", "Mechanics"};
    private static final String[] CATEGORY_IDS = {"all", "skill", "race", "boss", "item", "magic", "mechanic"};

    // Settings popup
    private boolean showSettingsPopup = false;
    /**
     * Snapshot of the source keys taken at setup. Popup rows and toggles index into it by
     * position.
     */
    private List<String> sourceKeys = new ArrayList<>();
    private int settingsScrollOffset = 0;

    public WikiScreen() {
        super(Component.m_237113_("Tensura Wiki"));
    }

    @Override
    protected void m_7856_() {
        // Compact window
        guiW = Math.min(340, f_96543_ - 20);
        guiH = Math.min(220, f_96544_ - 20);
        guiX = (f_96543_ - guiW) / 2;
        guiY = (f_96544_ - guiH) / 2;

        // Search box in top bar; init runs again on a window resize, so the query typed is kept.
        String query = searchBox != null ? searchBox.m_94155_() : "";
        searchBox = new EditBox(f_96547_, guiX + padding + 2, guiY + padding + 2,
                guiW - padding * 2 - 40, 14, Component.m_237113_("Search..."));
        searchBox.m_94199_(50);
        searchBox.m_94182_(false);
        searchBox.m_94202_(TEXT_BODY);
        searchBox.m_94144_(query);
        searchBox.m_94151_(this::onSearchChanged);
        m_142416_(searchBox);

        // Build source keys for settings popup
        sourceKeys = new ArrayList<>(WikiData.getAllSourceDisplayNames().keySet());

        // Init runs again when the editor goes back here, so the selection is dropped: the entry
        // it held may have been replaced.
        resetSelection();
    }

    /**
     * Runs on every edit of the search text. The old index would point at the wrong row in the new
     * list, so the selection is dropped before the rebuild.
     */
    private void onSearchChanged(String text) {
        listScrollOffset = 0;
        selectedEntryIndex = -1;
        selectedEntry = null;
        refreshEntries();
    }

    /**
     * A non-empty query overrides the category, so typing searches all categories. With an empty
     * query, "all" uses the source-filtered list and any other id copies the category list.
     */
    private void refreshEntries() {
        String query = searchBox != null ? searchBox.m_94155_() : "";
        if (!query.isEmpty()) {
            filteredEntries = WikiData.search(query);
        } else if (selectedCategory.equals("all")) {
            filteredEntries = WikiData.getFilteredEntries();
        } else {
            filteredEntries = new ArrayList<>(WikiData.getByCategory(selectedCategory));
        }
    }

    /**
     * Draws back to front: background, top bar, sidebar, detail pane, corners, then the popup last
     * so that it covers the rest.
     */
    @Override
    public void m_6305_(PoseStack ps, int mouseX, int mouseY, float partialTick) {
        // Dark gradient background
        m_93179_(ps, 0, 0, f_96543_, f_96544_, BG_TOP, BG_BOTTOM);

        // Main panel
        m_93172_(ps, guiX, guiY, guiX + guiW, guiY + guiH, PANEL_BG);
        drawBorder(ps, guiX, guiY, guiW, guiH, PANEL_BORDER);

        // === Top Bar ===
        m_93172_(ps, guiX + 1, guiY + 1, guiX + guiW - 1, guiY + topBarH, 0xFF0D1820);

        // Add button (+)
        int addX = guiX + guiW - 34;
        int addY = guiY + padding;
        // The 14 by 14 hit box must match the one tested in the click handler, or hover and click
        // would disagree.
        boolean addHov = mouseX >= addX && mouseX < addX + 14 && mouseY >= addY && mouseY < addY + 14;
        m_93236_(ps, f_96547_, "+", addX + 4, addY + 3,
                addHov ? 0xFF50FF50 : ACCENT);

        // Gear/settings button
        int gearX = guiX + guiW - 50;
        int gearY = guiY + padding;
        boolean gearHov = mouseX >= gearX && mouseX < gearX + 14 && mouseY >= gearY && mouseY < gearY + 14;
        m_93236_(ps, f_96547_, "⚙", gearX + 3, gearY + 3,
                gearHov ? GOLD : TEXT_DIM);

        // Close button
        int closeX = guiX + guiW - 18;
        int closeY = guiY + padding;
        boolean closeHov = mouseX >= closeX && mouseX < closeX + 14 && mouseY >= closeY && mouseY < closeY + 14;
        m_93236_(ps, f_96547_, "X", closeX + 4, closeY + 3,
                closeHov ? 0xFFFF5555 : TEXT_DIM);

        // Search placeholder
        if (searchBox.m_94155_().isEmpty() && !searchBox.m_93696_()) {
            m_93236_(ps, f_96547_, "§8Search...", guiX + padding + 3, guiY + padding + 5, TEXT_MUTED);
        }

        // Top bar bottom border
        m_93172_(ps, guiX + 1, guiY + topBarH, guiX + guiW - 1, guiY + topBarH + 1, PANEL_BORDER);

        // === Sidebar ===
        int sideX = guiX + 1;
        int sideY = guiY + topBarH + 1;
        int sideH = guiH - topBarH - 2;
        m_93172_(ps, sideX, sideY, sideX + sidebarW, sideY + sideH, 0xFF0A1620);

        // Categories
        int catY = sideY + 2;
        for (int i = 0; i < CATEGORY_LABELS.length; i++) {
            boolean selected = CATEGORY_IDS[i].equals(selectedCategory);
            boolean hovered = mouseX >= sideX && mouseX < sideX + sidebarW && mouseY >= catY && mouseY < catY + categoryH;

            if (selected) {
                m_93172_(ps, sideX, catY, sideX + sidebarW, catY + categoryH, ACCENT_DIM);
                m_93172_(ps, sideX, catY, sideX + 2, catY + categoryH, ACCENT);
            } else if (hovered) {
                m_93172_(ps, sideX, catY, sideX + sidebarW, catY + categoryH, ACCENT_HOVER);
            }

            String label = (selected ? "§f▸ " : "§7  ") + CATEGORY_LABELS[i];
            m_93236_(ps, f_96547_, label, sideX + 4, catY + 3,
                    selected ? ACCENT : TEXT_DIM);
            catY += categoryH;
        }

        // Separator
        m_93172_(ps, sideX + 4, catY + 2, sideX + sidebarW - 4, catY + 3, PANEL_BORDER);
        catY += 5;

        // Entry list
        int listY = catY;
        // Rows that fit between the list top and a 12-pixel footer kept for the count line.
        // Example: sideH 196, with the list top at sideY+105, gives (196-105-12)/12 = 6 rows. The
        // result is never less than 1.
        int maxVisibleEntries = (sideY + sideH - listY - 12) / entryH;
        if (maxVisibleEntries < 1) maxVisibleEntries = 1;

        int totalEntries = filteredEntries.size();
        // Stops at the end of the list, so a scroll offset near the end draws fewer rows than fit.
        for (int i = 0; i < maxVisibleEntries && (i + listScrollOffset) < totalEntries; i++) {
            int idx = i + listScrollOffset;
            WikiEntry entry = filteredEntries.get(idx);
            int ey = listY + i * entryH;
            boolean selected = idx == selectedEntryIndex;
            boolean hovered = mouseX >= sideX && mouseX < sideX + sidebarW && mouseY >= ey && mouseY < ey + entryH;

            if (selected) {
                m_93172_(ps, sideX, ey, sideX + sidebarW, ey + entryH, ENTRY_SELECTED);
                m_93172_(ps, sideX, ey, sideX + 1, ey + entryH, ACCENT);
            } else if (hovered) {
                m_93172_(ps, sideX, ey, sideX + sidebarW, ey + entryH, 0x1538C8FF);
            }

            int dotColor = WikiData.getSourceColor(entry.source);
            m_93172_(ps, sideX + 3, ey + 3, sideX + 7, ey + 7, dotColor);

            String name = entry.name;
            // Names wider than sidebarW-14 lose one character at a time until name plus ".." fits.
            // The length check keeps at least one character, even if that is still too wide.
            if (f_96547_.m_92895_(name) > sidebarW - 14) {
                while (f_96547_.m_92895_(name + "..") > sidebarW - 14 && name.length() > 1) {
                    name = name.substring(0, name.length() - 1);
                }
                name = name + "..";
            }
            m_93236_(ps, f_96547_, name, sideX + 9, ey + 2,
                    selected ? TEXT_HEADER : TEXT_DIM);
        }

        // Scrollbar for list
        if (totalEntries > maxVisibleEntries) {
            int sbX = sideX + sidebarW - 3;
            int sbH = sideY + sideH - listY;
            m_93172_(ps, sbX, listY, sbX + 2, listY + sbH, SCROLLBAR_BG);
            int thumbH = Math.max(8, sbH * maxVisibleEntries / totalEntries);
            // The thumb sits at offset/total of the track. At offset 14 of 20 that is 63 pixels
            // down, so it ends at 90, inside the 91-pixel track.
            int thumbY = listY + (int)((float)listScrollOffset / totalEntries * sbH);
            m_93172_(ps, sbX, thumbY, sbX + 2, thumbY + thumbH, SCROLLBAR_THUMB);
        }

        // Entry count
        String countText = totalEntries + " entries";
        m_93236_(ps, f_96547_, countText, sideX + 4, sideY + sideH - 10, TEXT_MUTED);

        // === Detail panel ===
        m_93172_(ps, sideX + sidebarW, sideY, sideX + sidebarW + 1, sideY + sideH, PANEL_BORDER);
        int detailX = sideX + sidebarW + 2;
        int detailY = sideY + 2;
        int detailW = guiW - sidebarW - 5;
        int detailH = sideH - 4;

        // With no selection a centred placeholder fills the pane instead.
        if (selectedEntry != null) {
            renderDetail(ps, detailX, detailY, detailW, detailH, mouseX, mouseY);
        } else {
            String msg = "Tensura Wiki";
            String sub = "§8Select an entry to view details";
            m_93208_(ps, f_96547_, msg, detailX + detailW / 2, detailY + detailH / 2 - 10, ACCENT);
            m_93208_(ps, f_96547_, sub, detailX + detailW / 2, detailY + detailH / 2 + 4, TEXT_MUTED);
        }

        // Corner accents
        renderCorners(ps, guiX, guiY, guiW, guiH);

        // Settings popup overlay
        if (showSettingsPopup) {
            renderSettingsPopup(ps, mouseX, mouseY);
        }

        super.m_6305_(ps, mouseX, mouseY, partialTick);
    }

    private void renderSettingsPopup(PoseStack ps, int mouseX, int mouseY) {
        // Dim background
        m_93172_(ps, 0, 0, f_96543_, f_96544_, 0x80000000);

        int popupW = 180;
        // The height grows 14 pixels per source plus 52 for the header and buttons, capped at the
        // screen height less 40. Example: 5 sources give 122.
        int popupH = Math.min(sourceKeys.size() * 14 + 52, f_96544_ - 40);
        int popupX = (f_96543_ - popupW) / 2;
        int popupY = (f_96544_ - popupH) / 2;

        // Popup panel
        m_93172_(ps, popupX, popupY, popupX + popupW, popupY + popupH, PANEL_BG);
        drawBorder(ps, popupX, popupY, popupW, popupH, PANEL_BORDER);

        // Header
        m_93172_(ps, popupX + 1, popupY + 1, popupX + popupW - 1, popupY + 16, 0xFF0D1820);
        m_93208_(ps, f_96547_, "§fSource Filters", popupX + popupW / 2, popupY + 4, TEXT_HEADER);

        // Close X
        int cX = popupX + popupW - 14;
        int cY = popupY + 2;
        boolean cHov = mouseX >= cX && mouseX < cX + 12 && mouseY >= cY && mouseY < cY + 12;
        m_93236_(ps, f_96547_, "X", cX + 3, cY + 2, cHov ? 0xFFFF5555 : TEXT_DIM);

        // Select All / None buttons
        int btnY = popupY + 18;
        int allX = popupX + 8;
        int noneX = popupX + 40;
        boolean allHov = mouseX >= allX && mouseX < allX + 28 && mouseY >= btnY && mouseY < btnY + 12;
        boolean noneHov = mouseX >= noneX && mouseX < noneX + 32 && mouseY >= btnY && mouseY < btnY + 12;
        m_93236_(ps, f_96547_, "[All]", allX, btnY + 1, allHov ? ACCENT : TEXT_DIM);
        m_93236_(ps, f_96547_, "[None]", noneX, btnY + 1, noneHov ? ACCENT : TEXT_DIM);

        // Separator
        m_93172_(ps, popupX + 4, btnY + 13, popupX + popupW - 4, btnY + 14, PANEL_BORDER);

        // Source list
        int listStartY = btnY + 17;
        // Only rows that fit are drawn, and handleSettingsClick uses the same limit, so sources
        // past it can be neither seen nor toggled. Example: height 122 gives (122-35-4)/14 = 5
        // rows.
        int maxVisible = (popupY + popupH - listStartY - 4) / 14;
        for (int i = 0; i < sourceKeys.size() && i < maxVisible; i++) {
            String srcKey = sourceKeys.get(i);
            boolean enabled = WikiData.isSourceEnabled(srcKey);
            int sy = listStartY + i * 14;
            boolean srcHov = mouseX >= popupX + 4 && mouseX < popupX + popupW - 4 && mouseY >= sy && mouseY < sy + 13;

            if (srcHov) {
                m_93172_(ps, popupX + 4, sy, popupX + popupW - 4, sy + 13, ACCENT_HOVER);
            }

            // Checkbox
            int cbX = popupX + 8;
            int cbY = sy + 2;
            m_93172_(ps, cbX, cbY, cbX + 8, cbY + 8, PANEL_BORDER);
            m_93172_(ps, cbX + 1, cbY + 1, cbX + 7, cbY + 7, enabled ? PANEL_BG : 0xFF141620);
            if (enabled) {
                m_93236_(ps, f_96547_, "✔", cbX + 1, cbY - 1, ACCENT);
            }

            // Color dot + name
            int dotX = cbX + 12;
            int color = WikiData.getSourceColor(srcKey);
            m_93172_(ps, dotX, cbY + 1, dotX + 5, cbY + 6, color);

            String dispName = WikiData.getSourceDisplayName(srcKey);
            int nameColor = enabled ? TEXT_BODY : TEXT_MUTED;
            m_93236_(ps, f_96547_, dispName, dotX + 8, sy + 2, nameColor);
        }
    }

    /**
     * Draws the name, the edit button, a meta line and the scrolled description for selectedEntry.
     * The caller checks that selectedEntry is not null.
     */
    private void renderDetail(PoseStack ps, int x, int y, int w, int h, int mx, int my) {
        WikiEntry e = selectedEntry;

        // Name
        m_93236_(ps, f_96547_, "§f§l" + e.name, x + 4, y + 2, TEXT_HEADER);

        // Edit button
        int editX = x + w - 36;
        boolean editHov = mx >= editX && mx < editX + 32 && my >= y && my < y + 12;
        m_93236_(ps, f_96547_, "[Edit]", editX, y + 2, editHov ? ACCENT : TEXT_DIM);

        // Category + source
        String meta = e.getCategoryDisplay() + " §8· §7" + e.getSourceDisplay();
        m_93236_(ps, f_96547_, meta, x + 4, y + 14, TEXT_DIM);

        // Separator
        m_93172_(ps, x + 4, y + 25, x + w - 4, y + 26, PANEL_BORDER);

        // Description
        int descY = y + 30;
        int descW = w - 12;
        int maxLines = (h - 34) / 10;

        // Wraps only when the cache is empty, so the text is laid out once per selection instead
        // of every frame.
        if (wrappedDescription.isEmpty()) {
            wrappedDescription = new ArrayList<>(f_96547_.m_92923_(Component.m_237113_(e.description), descW));
        }

        int totalLines = wrappedDescription.size();
        int startLine = Math.min(detailScrollOffset, Math.max(0, totalLines - maxLines));

        for (int i = 0; i < maxLines && (i + startLine) < totalLines; i++) {
            f_96547_.m_92877_(ps, wrappedDescription.get(i + startLine), x + 6, descY + i * 10, TEXT_BODY);
        }

        // Scrollbar
        if (totalLines > maxLines) {
            int sbX = x + w - 4;
            int sbH = h - 34;
            m_93172_(ps, sbX, descY, sbX + 2, descY + sbH, SCROLLBAR_BG);
            // Same thumb method as the entry list, with a minimum of 6 pixels.
            int thumbH = Math.max(6, sbH * maxLines / totalLines);
            int thumbY = descY + (int)((float)startLine / totalLines * sbH);
            m_93172_(ps, sbX, thumbY, sbX + 2, thumbY + thumbH, SCROLLBAR_THUMB);
        }
    }

    /**
     * Tests targets in a fixed order: popup, gear, add, close, categories, entries, then edit. The
     * first hit returns true and stops the rest.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Settings popup click handling
        if (showSettingsPopup) {
            // While the popup is open it takes every click, so nothing behind it reacts.
            return handleSettingsClick(mouseX, mouseY);
        }

        // Gear button
        int gearX = guiX + guiW - 50;
        int gearY = guiY + padding;
        if (mouseX >= gearX && mouseX < gearX + 14 && mouseY >= gearY && mouseY < gearY + 14) {
            showSettingsPopup = true;
            return true;
        }

        // Add button
        int addX = guiX + guiW - 34;
        int addY = guiY + padding;
        if (mouseX >= addX && mouseX < addX + 14 && mouseY >= addY && mouseY < addY + 14) {
            // Passes this screen and null; the edit button below passes the selected entry
            // instead.
            f_96541_.m_91152_(new WikiEditorScreen(this, null));
            return true;
        }

        // Close button
        int closeX = guiX + guiW - 18;
        int closeY = guiY + padding;
        if (mouseX >= closeX && mouseX < closeX + 14 && mouseY >= closeY && mouseY < closeY + 14) {
            m_7379_();
            return true;
        }

        // Category clicks
        int sideX = guiX + 1;
        int sideY = guiY + topBarH + 1;
        int sideH = guiH - topBarH - 2;
        int catY = sideY + 2;
        // catY advances on every pass without a hit, so after the loop it equals the list top that
        // render computes.
        for (int i = 0; i < CATEGORY_IDS.length; i++) {
            if (mouseX >= sideX && mouseX < sideX + sidebarW && mouseY >= catY && mouseY < catY + categoryH) {
                selectedCategory = CATEGORY_IDS[i];
                selectedEntryIndex = -1;
                selectedEntry = null;
                listScrollOffset = 0;
                wrappedDescription.clear();
                refreshEntries();
                return true;
            }
            catY += categoryH;
        }

        // Entry clicks
        catY += 5;
        int listY = catY;
        int maxVisible = (sideY + sideH - listY - 12) / entryH;
        if (maxVisible < 1) maxVisible = 1;
        for (int i = 0; i < maxVisible && (i + listScrollOffset) < filteredEntries.size(); i++) {
            int ey = listY + i * entryH;
            if (mouseX >= sideX && mouseX < sideX + sidebarW && mouseY >= ey && mouseY < ey + entryH) {
                selectedEntryIndex = i + listScrollOffset;
                selectedEntry = filteredEntries.get(selectedEntryIndex);
                detailScrollOffset = 0;
                wrappedDescription.clear();
                return true;
            }
        }

        // Edit button, at the top right of the detail panel as renderDetail draws it
        int editX = sideX + sidebarW + 2 + (guiW - sidebarW - 5) - 36;
        int editY = sideY + 2;
        if (selectedEntry != null && mouseX >= editX && mouseX < editX + 32 && mouseY >= editY && mouseY < editY + 12) {
            f_96541_.m_91152_(new WikiEditorScreen(this, selectedEntry));
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Recomputes the popup geometry exactly as renderSettingsPopup does. Every path returns true,
     * so clicks never reach the screen behind it.
     */
    private boolean handleSettingsClick(double mouseX, double mouseY) {
        int popupW = 180;
        int popupH = Math.min(sourceKeys.size() * 14 + 52, f_96544_ - 40);
        int popupX = (f_96543_ - popupW) / 2;
        int popupY = (f_96544_ - popupH) / 2;

        // Check if click is inside popup
        if (mouseX < popupX || mouseX > popupX + popupW || mouseY < popupY || mouseY > popupY + popupH) {
            // Clicked outside popup - close it
            showSettingsPopup = false;
            return true;
        }

        // Close X
        int cX = popupX + popupW - 14;
        int cY = popupY + 2;
        if (mouseX >= cX && mouseX < cX + 12 && mouseY >= cY && mouseY < cY + 12) {
            showSettingsPopup = false;
            return true;
        }

        // Select All / None
        int btnY = popupY + 18;
        int allX = popupX + 8;
        int noneX = popupX + 40;
        if (mouseY >= btnY && mouseY < btnY + 12) {
            if (mouseX >= allX && mouseX < allX + 28) {
                for (String src : sourceKeys) WikiData.setSourceEnabled(src, true);
                // Enabled sources change what the lists return, so the selection and scroll are
                // reset along with the rebuild.
                resetSelection();
                return true;
            }
            if (mouseX >= noneX && mouseX < noneX + 32) {
                for (String src : sourceKeys) WikiData.setSourceEnabled(src, false);
                resetSelection();
                return true;
            }
        }

        // Source toggles
        int listStartY = btnY + 17;
        int maxVisible = (popupY + popupH - listStartY - 4) / 14;
        for (int i = 0; i < sourceKeys.size() && i < maxVisible; i++) {
            int sy = listStartY + i * 14;
            if (mouseX >= popupX + 4 && mouseX < popupX + popupW - 4 && mouseY >= sy && mouseY < sy + 13) {
                String srcKey = sourceKeys.get(i);
                // Flips the current state of only the clicked row's source.
                WikiData.setSourceEnabled(srcKey, !WikiData.isSourceEnabled(srcKey));
                resetSelection();
                return true;
            }
        }

        return true; // Consume click inside popup
    }

    /**
     * Called from setup and after source changes. It clears the description cache too, because the
     * selected entry goes away.
     */
    private void resetSelection() {
        selectedEntryIndex = -1;
        selectedEntry = null;
        listScrollOffset = 0;
        wrappedDescription.clear();
        refreshEntries();
    }

    /**
     * Scrolling over the list moves listScrollOffset, and scrolling over the detail pane moves
     * detailScrollOffset. Both always report the scroll as handled.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The popup swallows scrolling so the panes behind it stay still.
        if (showSettingsPopup) return true;

        int sideX = guiX + 1;
        int detailX = sideX + sidebarW + 2;
        if (mouseX < detailX) {
            // Same visible-row count as the entry list in render
            int sideY = guiY + topBarH + 1;
            int sideH = guiH - topBarH - 2;
            // Same list top as render: the 7 category rows of 14 plus the 2- and 5-pixel gaps.
            int listY = sideY + 2 + CATEGORY_IDS.length * categoryH + 5;
            int maxVisible = Math.max(1, (sideY + sideH - listY - 12) / entryH);
            // A positive delta lowers the offset. The cast truncates, so a delta smaller than 1 in
            // size moves nothing.
            listScrollOffset = Math.max(0, listScrollOffset - (int) delta);
            int maxScroll = Math.max(0, filteredEntries.size() - maxVisible);
            listScrollOffset = Math.min(listScrollOffset, maxScroll);
        } else {
            detailScrollOffset = Math.max(0, detailScrollOffset - (int) delta);
            // Same visible-line count as renderDetail: (detailH - 34) / 10, detailH being sideH - 4.
            int maxLines = (guiH - topBarH - 2 - 4 - 34) / 10;
            // The cache is empty until the detail pane has rendered, so the maximum scroll is 0
            // until then.
            int maxScroll = Math.max(0, wrappedDescription.size() - maxLines);
            detailScrollOffset = Math.min(detailScrollOffset, maxScroll);
        }
        return true;
    }

    /**
     * keyCode 256 first closes the popup if it is open, and otherwise closes the whole screen.
     * Other keys go to the superclass.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            if (showSettingsPopup) {
                showSettingsPopup = false;
                return true;
            }
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Draws four 1-pixel strips along the inside edges of the rectangle, so the border takes no
     * space outside it.
     */
    private void drawBorder(PoseStack ps, int x, int y, int w, int h, int color) {
        m_93172_(ps, x, y, x + w, y + 1, color);
        m_93172_(ps, x, y + h - 1, x + w, y + h, color);
        m_93172_(ps, x, y, x + 1, y + h, color);
        m_93172_(ps, x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Draws an 8-pixel L at each corner of the panel, inside its bounds, over the border drawn
     * earlier.
     */
    private void renderCorners(PoseStack ps, int x, int y, int w, int h) {
        int len = 8;
        int c = 0x5038C8FF;
        m_93172_(ps, x, y, x + len, y + 1, c);
        m_93172_(ps, x, y, x + 1, y + len, c);
        m_93172_(ps, x + w - len, y, x + w, y + 1, c);
        m_93172_(ps, x + w - 1, y, x + w, y + len, c);
        m_93172_(ps, x, y + h - 1, x + len, y + h, c);
        m_93172_(ps, x, y + h - len, x + 1, y + h, c);
        m_93172_(ps, x + w - len, y + h - 1, x + w, y + h, c);
        m_93172_(ps, x + w - 1, y + h - len, x + w, y + h, c);
    }
}
