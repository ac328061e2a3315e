/*
 * Checks playtime tracking and storage. A @BeforeAll script plays world A with a pause, then a
 * server, in one shared temporary game directory, and the first three tests read the files that
 * run left. The other tests use their own directories and call PlaytimeStorage or PlaytimeTracker
 * directly, and each initializes PlaytimeStorage on its own directory first.
 */
package de.alrevo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.alrevo.Game;
import de.alrevo.client.PlaytimeStorage.TimeFormat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaytimeTrackingTest {
    @TempDir
    static Path game;

    @BeforeAll
    static void play() throws Exception {
        // World A runs three seconds with the middle one paused, and the server runs one second,
        // so the tests expect 2000, 1000 and about 3000 ms. The address is given with a capital
        // and a trailing space.
        Game.run(game, "world A", "wait 1", "pause", "wait 1", "resume", "wait 1", "leave", "server S Example.org ", "wait 1");
    }

    @Test
    void worldTimeIsWrittenToItsFolderWithoutThePause() {
        assertEquals(2000, Game.millis(game.resolve("saves/A").resolve(Game.WORLD_FILE), "playtime_millis"), 300);
    }

    @Test
    void serverTimeIsKeyedByTheNormalizedAddress() {
        // The address "Example.org " is trimmed and lower-cased into the key server.example.org,
        // and the delta covers real-time slack in the waits.
        assertEquals(1000, Game.millis(game.resolve(Game.STORE), "server.example.org"), 300);
    }

    @Test
    void allTimeTotalSurvivesARestartAndKeepsGrowing() throws Exception {
        long total = Game.millis(game.resolve(Game.STORE), "alltime_millis");
        assertEquals(3000, total, 500);
        // A second run on the same directory acts as a restart. The title screen must show the
        // stored total, and another second in A must add 1000 to it rather than start again from
        // zero.
        String output = Game.run(game, "open title");
        assertTrue(output.contains("Playtime: " + PlaytimeStorage.format(total, TimeFormat.VERBOSE)), output);

        Game.run(game, "world A", "wait 1", "leave");
        assertEquals(total + 1000, Game.millis(game.resolve(Game.STORE), "alltime_millis"), 300);
    }

    @Test
    void trackingOffAddsNothing(@TempDir Path other) throws Exception {
        Game.write(other.resolve(Game.CONFIG), "track_worlds", "false", "track_servers", "false");
        Game.run(other, "world A", "wait 1", "leave", "server S a.org", "wait 1");
        assertFalse(Files.exists(other.resolve("saves/A").resolve(Game.WORLD_FILE)));
        assertEquals(0, Game.millis(other.resolve(Game.STORE), "alltime_millis"));
    }

    @Test
    void switchingWorldsOrServersFlushesThePreviousOne(@TempDir Path dir) throws Exception {
        // One tick starts the session and a tick 100 ms later counts it. The tick after switching
        // to a server must already have written A's time to its world file, not only at shutdown.
        PlaytimeStorage.initialize(dir);
        Minecraft client = new Minecraft(dir.toFile());
        client.playWorld(dir.resolve("saves/A"));
        PlaytimeTracker.tick(client);
        Thread.sleep(100);
        PlaytimeTracker.tick(client);
        client.playServer(new ServerData("S", "s.org"));
        PlaytimeTracker.tick(client);
        assertEquals(100, Game.millis(dir.resolve("saves/A").resolve(Game.WORLD_FILE), "playtime_millis"), 50);
        Thread.sleep(100);
        PlaytimeTracker.tick(client);
        client.playServer(new ServerData("T", "t.org"));
        PlaytimeTracker.tick(client);
        assertEquals(100, Game.millis(dir.resolve(Game.STORE), "server.s.org"), 50);
        PlaytimeTracker.stop();
    }

    @Test
    void twoSpellingsOfOneAddressAreOneServer(@TempDir Path dir) {
        PlaytimeStorage.initialize(dir);
        // Both spellings add up under one key, and a lookup with another server name and casing
        // finds them again, so only the address counts.
        PlaytimeStorage.addServerPlaytime("S", "Example.org ", 1000);
        PlaytimeStorage.addServerPlaytime("S", " example.ORG", 500);
        assertEquals(1500, PlaytimeStorage.getServerMillis("Other", "EXAMPLE.org"));
    }

    @Test
    void formats() {
        // 42_999 ms gives 42 seconds, because partial seconds are dropped and never rounded up.
        assertEquals("42 seconds", PlaytimeStorage.format(42_999, TimeFormat.VERBOSE));
        assertEquals("42s", PlaytimeStorage.format(42_999, TimeFormat.COMPACT));
        assertEquals("0:00:42", PlaytimeStorage.format(42_999, TimeFormat.CLOCK));
        // 7_500_000 ms is 2 hours (7_200_000) plus 5 minutes (300_000), and VERBOSE and COMPACT
        // show only the two largest units.
        assertEquals("2 hours 5 minutes", PlaytimeStorage.format(7_500_000, TimeFormat.VERBOSE));
        assertEquals("2h 5m", PlaytimeStorage.format(7_500_000, TimeFormat.COMPACT));
        assertEquals("2:05:00", PlaytimeStorage.format(7_500_000, TimeFormat.CLOCK));
        // 90_061_000 ms is 1 day, 1 hour, 1 minute and 1 second. VERBOSE keeps the first two units
        // in singular form, while CLOCK below does not roll hours into days and gives 25:01:01.
        assertEquals("1 day 1 hour", PlaytimeStorage.format(90_061_000, TimeFormat.VERBOSE));
        assertEquals("3d", PlaytimeStorage.format(259_200_000, TimeFormat.COMPACT));
        assertEquals("25:01:01", PlaytimeStorage.format(90_061_000, TimeFormat.CLOCK));
        assertEquals("0s", PlaytimeStorage.format(-5000, TimeFormat.COMPACT));
    }

    @Test
    void eachDeleteClearsItsOwnData(@TempDir Path dir) throws Exception {
        Game.seedWorld(dir, "A", 1000);
        Game.seedServer(dir, "S", "s.org", 2000);
        Game.write(dir.resolve(Game.STORE), "alltime_millis", "3000");
        PlaytimeStorage.initialize(dir);
        // deleteWorldPlaytime takes no path. After A has been read, the delete must remove A's
        // world file and leave the server time in the store.
        PlaytimeStorage.getWorldMillis(dir.resolve("saves/A"));

        PlaytimeStorage.deleteWorldPlaytime();
        assertFalse(Files.exists(dir.resolve("saves/A").resolve(Game.WORLD_FILE)));
        assertEquals(0, PlaytimeStorage.getWorldMillis(dir.resolve("saves/A")));
        assertEquals(2000, Game.millis(dir.resolve(Game.STORE), "server.s.org"));

        PlaytimeStorage.deleteServerPlaytime();
        assertEquals(0, PlaytimeStorage.getServerMillis("S", "s.org"));
        assertEquals(3000, Game.millis(dir.resolve(Game.STORE), "alltime_millis"));

        PlaytimeStorage.deleteAllTimePlaytime();
        // Initializing again rereads the disk, so the zeros below show that the deletes were
        // written out and not only applied in memory.
        PlaytimeStorage.initialize(dir);
        assertEquals(0, PlaytimeStorage.getAllTimeMillis());
        assertEquals(0, PlaytimeStorage.getServerMillis("S", "s.org"));
    }

    @Test
    void missingOrBrokenFilesReadAsNoTime(@TempDir Path dir) throws Exception {
        PlaytimeStorage.initialize(dir);
        assertEquals(0, PlaytimeStorage.getAllTimeMillis());
        assertEquals(0, PlaytimeStorage.getWorldMillis(dir.resolve("saves/A")));

        // An unparsable value reads as 0 for that key only, and the server entry in the same file
        // still loads as 12.
        Game.write(dir.resolve(Game.STORE), "alltime_millis", "lots", "server.s.org", "12");
        // The file holds a backslash-u escape without four hex digits, which properties syntax
        // rejects, so world B reads as no time.
        Files.writeString(Files.createDirectories(dir.resolve("saves/B")).resolve(Game.WORLD_FILE), "playtime_millis=\\u12");
        PlaytimeStorage.initialize(dir);
        assertEquals(0, PlaytimeStorage.getAllTimeMillis());
        assertEquals(12, PlaytimeStorage.getServerMillis("S", "s.org"));
        assertEquals(0, PlaytimeStorage.getWorldMillis(dir.resolve("saves/B")));
        // Saving B with no recorded time must leave the unreadable file exactly as it was.
        PlaytimeStorage.save(dir.resolve("saves/B"));
        assertEquals("playtime_millis=\\u12", Files.readString(dir.resolve("saves/B").resolve(Game.WORLD_FILE)));
    }
}
