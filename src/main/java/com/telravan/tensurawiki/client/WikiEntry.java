/*
 * A plain mutable record of one wiki entry, with two helpers that turn its category and source
 * keys into display text. WikiData rewrites category in place when normalizing it.
 */
package com.telravan.tensurawiki.client;

/**
 * Represents a single wiki entry.
 */
public class WikiEntry {

    public String id;
    public String name;
    public String category; // "skill", "race", "boss", "item", "magic", "mechanic"
    public String source;   // "tensura", "mysticism", "nightmare", "mod_id", etc.
    public String description;

    public WikiEntry(String id, String name, String category, String source, String description) {
        this.id          = id;
        this.name        = name;
        this.category    = category;
        this.source      = source;
        this.description = description;
    }

    /** Returns a display label for the category */
    public String getCategoryDisplay() {
        // Each label starts with a § formatting code; an unlisted category is shown in brackets as
        // it stands.
        return switch (category) {
            case "skill"    -> "§b[Skill]";
            case "race"     -> "§a[Race]";
            case "boss"     -> "§c[Boss]";
            case "item"     -> "§e[Item]";
            case "magic"    -> "§d[Magic]";
            case "mechanic" -> "§7[Mechanic]";
            default         -> "§7[" + category + "]";
        };
    }

    /** Returns a display label for the source */
    public String getSourceDisplay() {
        // A separate table from WikiData's display names, so the two can differ, e.g. "tensura"
        // gives "Tensura" here and "Base Tensura" there. Unlisted sources return the raw key; a
        // null source throws from the switch.
        return switch (source) {
            case "tensura"       -> "Tensura";
            case "mysticism"     -> "TR Mysticism";
            case "nightmare"     -> "TR Nightmare";
            case "btrultima"     -> "BTR Ultima";
            case "trmythos"      -> "TR Mythos";
            case "stellarprism"  -> "Stellar Prism";
            case "tennogamenolife" -> "Tenno GNOL";
            case "mortal-cultivation" -> "Mortal Cultivation";
            case "virtuoso"      -> "Virtuoso";
            case "overlord"      -> "Overlord";
            case "slimethrone"   -> "Slimethrone";
            case "true-dragons"  -> "True Dragons";
            case "neb"           -> "NEB";
            default              -> source;
        };
    }
}
