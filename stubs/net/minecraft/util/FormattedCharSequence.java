// Stand-in for Minecraft 1.19.2 (stubs/, not shipped): one wrapped line of text.
package net.minecraft.util;

/**
 * Holds plain text, unlike Minecraft, where this is an interface feeding styled characters to a
 * sink.
 */
public record FormattedCharSequence(String text) {
}
