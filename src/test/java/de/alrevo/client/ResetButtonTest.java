/*
 * Checks the ⏱ button on the edit-world and edit-server screens. Clicking it clears only the
 * edited entry, which shows in the reopened list and on disk, and a config flag hides the button.
 */
package de.alrevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.alrevo.Game;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResetButtonTest {
    @TempDir
    Path game;

    @Test
    void editWorldButtonResetsThatWorldOnly() throws Exception {
        Game.seedWorld(game, "A", 3_600_000);
        Game.seedWorld(game, "B", 10_800_000);
        // edit 2 opens B, the second row. After the reset, the row at y 100 reads 0 seconds while
        // A's row at y 64 keeps 1 hour, at the 600 by 400 size set first.
        String output = Game.lastScreen(Game.run(game, "open worlds", "edit 2", "size 600 400", "click ⏱", "open worlds"));
        assertTrue(output.contains("\n439,64 ⏱ 1 hour\n") && output.contains("\n439,100 ⏱ 0 seconds\n"), output);
        assertEquals(0, Game.millis(game.resolve("saves/B").resolve(Game.WORLD_FILE), "playtime_millis"));

        Game.write(game.resolve(Game.CONFIG), "show_edit_world_reset_button", "false");
        assertFalse(Game.lastScreen(Game.run(game, "open worlds", "edit 1")).contains("⏱"));
    }

    @Test
    void editServerButtonResetsThatServerOnly() throws Exception {
        Game.seedServer(game, "S1", "a.org", 3_600_000);
        Game.seedServer(game, "S2", "b.org", 10_800_000);
        String output = Game.lastScreen(Game.run(game, "open servers", "edit 1", "click ⏱", "open servers"));
        assertTrue(output.contains("\n541,48 ⏱ 0 seconds\n") && output.contains("\n541,84 ⏱ 3 hours\n"), output);
        // The reset removes a.org's key from the store instead of writing 0 under it.
        assertFalse(Game.read(game.resolve(Game.STORE)).containsKey("server.a.org"));

        Game.write(game.resolve(Game.CONFIG), "show_edit_server_reset_button", "false");
        assertFalse(Game.lastScreen(Game.run(game, "open servers", "edit 1")).contains("⏱"));
    }
}
