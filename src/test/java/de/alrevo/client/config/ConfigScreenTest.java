/*
 * Drives the config screen opened by open mods with scripted clicks, typing and scrolling, then
 * checks the screens shown and the saved config file. The last test calls PlayedConfig directly.
 * Screens are picked out of one run's output by index, so the indexes follow the command list.
 */
package de.alrevo.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.alrevo.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    Path game;

    @Test
    void toggleSortAndTimeFormatReachTheFileAndTheirScreens() throws Exception {
        Game.seedWorld(game, "A", 3_600_000);
        Game.seedWorld(game, "B", 10_800_000);
        String[] screens = Game.screens(Game.run(game, "open mods", "click Main menu: Shown", "click Singleplayer List: Disabled",
                "click Time Format", "click Done", "open worlds"));
        // The toggles step Shown to Hidden, Disabled to Descending and Verbose to Compact.
        // Descending is stored as UP_DOWN and puts B, with 3 hours, above A in the world list.
        assertTrue(screens[5].contains("Main menu: Hidden") && screens[5].contains("Singleplayer List: Descending")
                && screens[5].contains("Time Format: Compact"), screens[5]);
        assertTrue(screens[6].startsWith("TitleScreen") && !screens[6].contains("Playtime"), screens[6]);
        assertTrue(screens[7].contains("328,53 B\n566,64 ⏱ 3h\n"), screens[7]);
        Properties config = Game.read(game.resolve(Game.CONFIG));
        assertEquals(List.of("false", "UP_DOWN", "COMPACT"), List.of(config.getProperty("show_total_playtime"),
                config.getProperty("sort_world_list"), config.getProperty("time_format")));
    }

    @Test
    void prefixFieldsChangeWhatIsShownAndDefaultRestoresThem() throws Exception {
        Game.seedWorld(game, "A", 3_600_000);
        Game.write(game.resolve(Game.STORE), "alltime_millis", "60000");
        // Typing "{time} played" into the first field changes the list text. type 2 with nothing
        // after it empties the main menu prefix, so the title shows a bare "1 minute".
        String[] screens = Game.screens(Game.run(game, "open mods", "type 1 {time} played", "type 2 ", "click Done", "open worlds",
                "open mods", "click Default", "click Done", "open worlds"));
        assertTrue(screens[5].contains("\n2,458 1 minute"), screens[5]);
        assertTrue(screens[6].contains("1 hour played"), screens[6]);
        // After Default the list shows ⏱ {time} again, while the stored main_menu_prefix stays the
        // empty string typed earlier.
        assertTrue(screens[10].contains("⏱ 1 hour"), screens[10]);
        assertEquals("", Game.read(game.resolve(Game.CONFIG)).getProperty("main_menu_prefix"));
    }

    @Test
    void deleteAsksFirstAndCancelKeepsTheData() throws Exception {
        Game.seedWorld(game, "A", 1000);
        Game.seedServer(game, "S", "s.org", 2000);
        Game.write(game.resolve(Game.STORE), "alltime_millis", "3000");
        // The run shrinks the window and scrolls before clicking. Cancel on the confirm screen
        // must keep the 3000 ms total.
        String[] screens = Game.screens(Game.run(game, "open mods", "size 854 240", "scroll -20", "click Delete Alltime", "click Cancel"));
        assertTrue(screens[4].contains("Delete Alltime Playtime") && screens[5].startsWith("ConfirmScreen"), screens[4]);
        assertEquals(3000, Game.millis(game.resolve(Game.STORE), "alltime_millis"));

        // Each Delete that follows a delete button confirms it. The run ends back on the config
        // screen with the total, the server key and A's world file all gone.
        String output = Game.run(game, "open mods", "click Delete Alltime", "click Delete", "click Delete Multiplayer", "click Delete",
                "click Delete Singleplayer", "click Delete");
        assertTrue(Game.lastScreen(output).startsWith("\n== PlayedConfigScreen"), output);
        assertEquals(0, Game.millis(game.resolve(Game.STORE), "alltime_millis"));
        assertFalse(Game.read(game.resolve(Game.STORE)).containsKey("server.s.org"));
        assertFalse(Files.exists(game.resolve("saves/A").resolve(Game.WORLD_FILE)));
    }

    @Test
    void resetAsksFirstThenRestoresEveryDefault() throws Exception {
        Game.write(game.resolve(Game.CONFIG), "track_worlds", "false", "time_format", "CLOCK", "list_prefix", "x");
        // The first Reset is cancelled and must keep Clock. The second is confirmed and must
        // restore every default, checked against the file a plain run writes into a fresh
        // directory.
        String[] screens = Game.screens(Game.run(game, "open mods", "click Reset", "click Cancel", "click Reset", "click Reset"));
        assertTrue(screens[4].contains("Time Format: Clock"), screens[4]);
        assertTrue(screens[6].contains("Singleplayer: Enabled") && screens[6].contains("Time Format: Verbose")
                && screens[6].contains("⏱ {time}"), screens[6]);
        Path defaults = Files.createDirectories(game.resolve("fresh"));
        Game.run(defaults);
        assertEquals(Game.read(defaults.resolve(Game.CONFIG)), Game.read(game.resolve(Game.CONFIG)));
    }

    @Test
    void aFileThatCannotBeReadIsKeptAsItIs() throws Exception {
        Path file = Files.createDirectories(game.resolve(Game.CONFIG).getParent()).resolve("config.properties");
        Files.writeString(file, "track_worlds=false\nlist_prefix=C:\\users {time}\n");
        String output = Game.run(game, "open mods", "click Main menu: Shown");
        assertTrue(Game.lastScreen(output).contains("Main menu: Hidden"), output);
        assertEquals("track_worlds=false\nlist_prefix=C:\\users {time}\n", Files.readString(file));
    }

    @Test
    void readingRules(@TempDir Path dir) throws Exception {
        PlayedConfig.initialize(dir);
        PlayedConfig.reset();
        PlayedConfig.setTrackServers(false);
        PlayedConfig.setSortServerList(PlayedConfig.SortMode.DOWN_UP);
        // After the in-memory setters, the padded lower-case up_down is accepted and the unknown
        // value sideways keeps DOWN_UP. The value yes reads as false, and the absent track_servers
        // keeps the false set before the load.
        Files.writeString(dir.resolve(Game.CONFIG), "sort_world_list= up_down \nsort_server_list=sideways\ntrack_worlds=yes\n");
        PlayedConfig.load();
        assertFalse(PlayedConfig.shouldTrackServers());
        assertEquals(PlayedConfig.SortMode.UP_DOWN, PlayedConfig.getSortWorldList());
        assertEquals(PlayedConfig.SortMode.DOWN_UP, PlayedConfig.getSortServerList());
        assertFalse(PlayedConfig.shouldTrackWorlds());
        // PlayedConfig is used through static calls, so its defaults are restored for later tests.
        PlayedConfig.reset();
    }
}
