/*
 * Checks where playtime is drawn. The total appears on the title screen just above the version
 * line, and the current world's or server's time appears in the pause menu only when
 * show_ingame_playtime is on. The last test drives TitleScreenTextLayout's placement rule
 * directly.
 */
package de.alrevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.alrevo.Game;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleAndPauseTest {

    @Test
    void titleScreenShowsTheTotalAboveTheVersionLine(@TempDir Path game) throws Exception {
        Game.write(game.resolve(Game.STORE), "alltime_millis", "7500000");
        String output = Game.run(game, "size 854 240");
        // At the default 480-high window the version line sits at y 470 with playtime 12 above it.
        // After resizing to 240 high, the two lines move to 230 and 218.
        assertTrue(output.contains("2,470 Minecraft 26.2\n2,458 Playtime: 2 hours 5 minutes\n"), output);
        assertTrue(Game.lastScreen(output).contains("2,230 Minecraft 26.2\n2,218 Playtime: 2 hours 5 minutes\n"), output);

        Game.write(game.resolve(Game.CONFIG), "show_total_playtime", "false");
        assertFalse(Game.run(game).contains("Playtime"));
    }

    @Test
    void pauseMenuShowsTheCurrentWorldsOrServersTime(@TempDir Path game) throws Exception {
        Game.seedWorld(game, "A", 3_600_000);
        Game.seedServer(game, "S", "s.org", 60_000);
        // With the default config, the pause menu shows no playtime.
        assertFalse(Game.lastScreen(Game.run(game, "world A", "pause")).contains("Playtime"));

        Game.write(game.resolve(Game.CONFIG), "show_ingame_playtime", "true");
        String output = Game.run(game, "world A", "pause", "leave", "server S s.org", "pause");
        assertTrue(output.contains("2,469 Playtime: 1 hour\n"), output);
        assertTrue(Game.lastScreen(output).contains("2,469 Playtime: 1 minute\n"), output);
    }

    @Test
    void bottomLeftTextPushesTheLineUpUnlessItIsElsewhereOrInvisible() {
        TitleScreenTextLayout.beginFrame(240);
        // The three texts recorded next must leave the line where it was: one at the top, one at x
        // 9 and one with alpha byte 0.
        assertEquals(229, TitleScreenTextLayout.nextBottomLeftY());
        TitleScreenTextLayout.recordText(2, 0, 0xFFFFFFFF);
        TitleScreenTextLayout.recordText(9, 229, 0xFFFFFFFF);
        TitleScreenTextLayout.recordText(2, 225, 0x00FFFFFF);
        assertEquals(229, TitleScreenTextLayout.nextBottomLeftY());
        // This barely visible text at x 8, together with the one at x 0 near the bottom, must move
        // the line up to 207.
        TitleScreenTextLayout.recordText(8, 230, 0x01000000);
        TitleScreenTextLayout.recordText(0, 220, 0xFFFFFFFF);
        assertEquals(207, TitleScreenTextLayout.nextBottomLeftY());
        TitleScreenTextLayout.endFrame();
    }
}
