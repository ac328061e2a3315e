/*
 * End-to-end checks of the world and server list features: each test seeds folders, runs the game
 * and looks for drawn text in the output as lines of the form x,y text. The last test calls
 * ListPlaytimeLayout directly with a stub font to check which form and x it chooses.
 */
package de.alrevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.alrevo.Game;
import de.alrevo.client.config.PlayedConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.Font;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListsTest {
    @TempDir
    Path game;

    /**
     * A/S1 get 1 h, B/S2 3 h and C/S3 2 h, so both sort orders differ from the seeded one.
     */
    private void seed() throws Exception {
        Game.seedWorld(game, "A", 3_600_000);
        Game.seedWorld(game, "B", 10_800_000);
        Game.seedWorld(game, "C", 7_200_000);
        Game.seedServer(game, "S1", "a.org", 3_600_000);
        Game.seedServer(game, "S2", "b.org", 10_800_000);
        Game.seedServer(game, "S3", "c.org", 7_200_000);
    }

    private void assertRows(String screen, int x, int firstY, String... rows) {
        for (int index = 0; index < rows.length; index++) {
            assertTrue(screen.contains("\n" + x + "," + (firstY + index * 36) + " " + rows[index] + "\n"), screen);
        }
    }

    @Test
    void worldRowsShowTheirPlaytimeBesideTheRow() throws Exception {
        seed();
        // 90,061,000 ms is 1 day 1 hour 1 minute 1 second, of which only two units show.
        Game.seedWorld(game, "D", 90_061_000);
        String output = Game.run(game, "open worlds", "size 420 480");
        assertRows(output, 566, 64, "⏱ 1 hour", "⏱ 3 hours", "⏱ 2 hours", "⏱ 1 day 1 hour");
        // The last screen, after resizing to 420 by 480, has room only for the compact form, drawn
        // at x 349.
        assertRows(Game.lastScreen(output), 349, 64, "⏱ 1 hour", "⏱ 3 hours", "⏱ 2 hours", "⏱ 1d1h");

        // Extra empty worlds make the list scroll, which moves the first row's text from x 566 to
        // 582.
        for (int index = 0; index < 7; index++) {
            Files.createDirectories(game.resolve("saves/E" + index));
        }
        assertRows(Game.run(game, "open worlds"), 582, 64, "⏱ 1 hour");

        Game.write(game.resolve(Game.CONFIG), "show_world_playtime", "false");
        assertFalse(Game.run(game, "open worlds").contains("⏱"));
    }

    @Test
    void serverRowsShowTheirPlaytimeBesideTheRow() throws Exception {
        seed();
        assertRows(Game.run(game, "open servers"), 541, 48, "⏱ 1 hour", "⏱ 3 hours", "⏱ 2 hours");
        Game.write(game.resolve(Game.CONFIG), "show_server_playtime", "false");
        assertFalse(Game.run(game, "open servers").contains("⏱"));
    }

    @Test
    void worldListFollowsTheSortMode() throws Exception {
        seed();
        assertRows(Game.run(game, "open worlds"), 328, 53, "A", "B", "C");
        Game.write(game.resolve(Game.CONFIG), "sort_world_list", "UP_DOWN");
        // UP_DOWN gives B 3 h, C 2 h, A 1 h; DOWN_UP the reverse.
        assertRows(Game.run(game, "open worlds"), 328, 53, "B", "C", "A");
        Game.write(game.resolve(Game.CONFIG), "sort_world_list", "DOWN_UP");
        assertRows(Game.run(game, "open worlds"), 328, 53, "A", "C", "B");
    }

    @Test
    void serverListFollowsTheSortModeAndKeepsTheSavedOrder() throws Exception {
        seed();
        Game.write(game.resolve(Game.CONFIG), "sort_server_list", "UP_DOWN");
        assertRows(Game.run(game, "open servers"), 353, 37, "S2", "S3", "S1");
        Game.write(game.resolve(Game.CONFIG), "sort_server_list", "DOWN_UP");
        assertRows(Game.run(game, "open servers"), 353, 37, "S1", "S3", "S2");
        Game.write(game.resolve(Game.CONFIG), "sort_server_list", "DISABLED");
        // DISABLED after two sorted runs still shows the servers.txt order, so sorting did not
        // rewrite the saved list.
        assertRows(Game.run(game, "open servers"), 353, 37, "S1", "S2", "S3");
    }

    @Test
    void layoutTakesTheFirstFormThatFitsElseRightAlignsTheShortest() {
        PlayedConfig.reset();
        Font font = new Font();
        // "⏱ 1 day 1 hour" is 84 px, "⏱ 1d1h" 36 px, "⏱ 1d" 24 px, "1d" 12 px.
        assertEquals(new ListPlaytimeLayout.Placement("⏱ 1 day 1 hour", 104), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 100, 6, false, 192));
        assertEquals(new ListPlaytimeLayout.Placement("⏱ 1d1h", 104), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 100, 6, false, 191));
        assertEquals(new ListPlaytimeLayout.Placement("⏱ 1d", 120), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 100, 6, true, 148));
        assertEquals(new ListPlaytimeLayout.Placement("1d", 120), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 100, 6, true, 147));
        // At 126 even 1d misses (120 + 12 + 4 = 136), so it ends 4 px short of the edge: 126 - 12
        // - 4 = 110.
        assertEquals(new ListPlaytimeLayout.Placement("1d", 110), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 100, 6, true, 126));
        assertEquals(new ListPlaytimeLayout.Placement("1d", 4), ListPlaytimeLayout.nextToScrollbar(font, 90_061_000, 300, 6, false, 10));
    }
}
