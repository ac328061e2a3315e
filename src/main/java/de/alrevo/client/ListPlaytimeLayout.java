/*
 * Chooses the playtime text and x position for a list row, placed right of the row or its
 * scrollbar. Candidates are tried from most to least detailed, and the first whose rendered width
 * fits before the right screen padding wins. If none fits, the shortest compact form is
 * right-aligned against the screen edge instead.
 */
package de.alrevo.client;

import de.alrevo.client.config.PlayedConfig;

import java.util.Objects;

import net.minecraft.client.gui.Font;

public final class ListPlaytimeLayout {

    private static final int SCREEN_PADDING = 4;
    private static final int ENTRY_GAP = 4;
    private static final int SCROLLBAR_GAP = 8;

    private ListPlaytimeLayout() {
    }

    public static Placement nextToScrollbar(Font font, long playtimeMillis, int rowRight, int scrollbarWidth, boolean scrollbarVisible, int screenWidth) {
        // A visible scrollbar pushes the start past twice its width plus an 8px gap, otherwise it
        // is 4px after the row; e.g. rowRight 200 and width 6 give 220 when visible and 204 when
        // hidden.
        int preferredStart = rowRight + (scrollbarVisible ? scrollbarWidth * 2 + SCROLLBAR_GAP : ENTRY_GAP);
        int maximumRight = screenWidth - SCREEN_PADDING;
        // Clamped so a start beyond the limit leaves zero room rather than negative; e.g.
        // screenWidth 300 and start 220 leave 76 px.
        int availableWidth = Math.max(0, maximumRight - preferredStart);

        for (String playtime : candidates(playtimeMillis)) {
            String candidate = Objects.requireNonNull(playtime, "text");
            if (font.width(candidate) <= availableWidth) {
                return new Placement(candidate, preferredStart);
            }
        }

        // Nothing fits: right-align the shortest form against the screen edge
        String candidate = Objects.requireNonNull(shortestCandidate(playtimeMillis), "text");
        // Clamped to the left padding, so text wider than the screen starts at x 4 and runs past
        // the right edge.
        int rightAlignedX = Math.max(SCREEN_PADDING, maximumRight - font.width(candidate));
        return new Placement(candidate, rightAlignedX);
    }

    // Ordered from most to least detailed
    private static String[] candidates(long playtimeMillis) {
        String fullPlaytime = PlayedConfig.formatTime(playtimeMillis);
        String compactPlaytime = compact(playtimeMillis, false);
        String shortestPlaytime = compact(playtimeMillis, true);

        return new String[]{
                Objects.requireNonNull(PlayedConfig.formatListPlaytime(fullPlaytime), "formatted"),
                Objects.requireNonNull(PlayedConfig.formatListPlaytime(compactPlaytime), "compact"),
                Objects.requireNonNull(PlayedConfig.formatListPlaytime(shortestPlaytime), "shortest"),
                compactPlaytime,
                shortestPlaytime
        };
    }

    private static String shortestCandidate(long playtimeMillis) {
        return compact(playtimeMillis, true);
    }

    /**
     * Keeps only the largest nonzero unit and the one below it, or just the largest when
     * singleUnit is set; e.g. 90061000 ms gives 1d1h or 1d, and negative or sub-second input gives
     * 0s.
     */
    private static String compact(long playtimeMillis, boolean singleUnit) {
        long totalSeconds = Math.max(0L, playtimeMillis / 1000L);
        long minutes = totalSeconds / 60L;
        long hours = minutes / 60L;
        long days = hours / 24L;
        long seconds = totalSeconds % 60L;
        minutes %= 60L;
        hours %= 24L;

        if (days > 0L) {
            return singleUnit ? days + "d" : days + "d" + hours + "h";
        }
        if (hours > 0L) {
            return singleUnit ? hours + "h" : hours + "h" + minutes + "m";
        }
        if (minutes > 0L) {
            return singleUnit ? minutes + "m" : minutes + "m" + seconds + "s";
        }
        return seconds + "s";
    }

    public record Placement(String text, int x) {
    }
}
