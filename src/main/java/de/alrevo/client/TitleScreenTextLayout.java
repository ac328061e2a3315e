/*
 * Collects, per frame, the rows of visible text drawn near the bottom-left corner and finds the
 * lowest free line for extra text. beginFrame must come first to set the height and clear old
 * rows, and recordText only records between beginFrame and endFrame.
 */
package de.alrevo.client;

import java.util.ArrayList;
import java.util.List;

public final class TitleScreenTextLayout {

    private static final int LEFT_EDGE_MAX_X = 8;
    private static final int BOTTOM_AREA_HEIGHT = 96;
    private static final int LINE_HEIGHT = 11;
    private static final int TEXT_HEIGHT = 9;
    private static final int BOTTOM_PADDING = 2;
    private static final List<Integer> OCCUPIED_ROWS = new ArrayList<>();

    private static boolean active;
    private static int screenHeight;

    private TitleScreenTextLayout() {
    }

    public static void beginFrame(int height) {
        screenHeight = height;
        OCCUPIED_ROWS.clear();
        active = true;
    }

    public static void endFrame() {
        active = false;
    }

    // Records visible text drawn near the bottom-left corner
    public static void recordText(int x, int y, int argb) {
        // Skips text right of x 8, above the bottom 96 px or with zero alpha.
        if (!active || x > LEFT_EDGE_MAX_X || y < screenHeight - BOTTOM_AREA_HEIGHT || (argb >>> 24 & 0xFF) == 0) {
            return;
        }
        OCCUPIED_ROWS.add(y);
    }

    public static int nextBottomLeftY() {
        // e.g. height 240 starts at 229; a recorded row at 229 moves it to 218, then 207, and it
        // never goes below 2.
        int y = screenHeight - TEXT_HEIGHT - BOTTOM_PADDING;
        while (isOccupied(y)) {
            y -= LINE_HEIGHT;
        }
        return Math.max(BOTTOM_PADDING, y);
    }

    private static boolean isOccupied(int y) {
        for (int occupiedY : OCCUPIED_ROWS) {
            if (Math.abs(occupiedY - y) < TEXT_HEIGHT) {
                return true;
            }
        }
        return false;
    }
}
