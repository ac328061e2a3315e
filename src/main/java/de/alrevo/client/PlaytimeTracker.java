/*
 * Accumulates wall-clock time spent in a singleplayer world or on a multiplayer server into
 * PlaytimeStorage, driven by one tick call per client tick. Session state lives in static fields:
 * the current target, the last tick timestamp and the tracking and paused flags. Switching target,
 * pausing or stopping flushes pending time, and while playing a save happens at most every 15
 * seconds. A world is checked before a server, and either kind can be switched off through
 * PlayedConfig.
 */
package de.alrevo.client;

import de.alrevo.Played;
import de.alrevo.client.config.PlayedConfig;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.storage.LevelResource;

public final class PlaytimeTracker {

    private static final long SAVE_INTERVAL_MILLIS = 15_000L;

    private static Path currentWorldDirectory;
    private static String currentServerAddress;
    private static long lastTickNanos;
    private static long lastSaveMillis;
    private static boolean tracking;
    private static boolean paused;

    private PlaytimeTracker() {
    }

    public static void tick(Minecraft client) {
        Path worldDirectory = PlayedConfig.shouldTrackWorlds() ? getCurrentWorldDirectory(client) : null;
        ServerData server = PlayedConfig.shouldTrackServers() ? getCurrentServer(client) : null;
        // Parsed as (no target) || paused, so leaving a world, disabling both kinds or pausing the
        // game all go through pause.
        if (worldDirectory == null && server == null || client.isPaused()) {
            pause();
            return;
        }

        long nowNanos = System.nanoTime();
        if (worldDirectory != null) {
            tickWorld(worldDirectory, nowNanos);
        } else {
            tickServer(server, nowNanos);
        }
    }

    /**
     * With no world tracked, including before any session has started, the central store is the
     * one saved.
     */
    public static void flush() {
        if (currentWorldDirectory != null) {
            PlaytimeStorage.save(currentWorldDirectory);
        } else {
            PlaytimeStorage.saveCentral();
        }
    }

    public static void stop() {
        flush();
        currentWorldDirectory = null;
        currentServerAddress = null;
        lastTickNanos = 0L;
        lastSaveMillis = 0L;
        tracking = false;
        paused = false;
    }

    /**
     * Ignores the config flags, so the value follows the current world or server even when its
     * tracking is off, and falls back to the all-time total elsewhere.
     */
    public static long getCurrentPlaytimeMillis(Minecraft client) {
        Path worldDirectory = getCurrentWorldDirectory(client);
        if (worldDirectory != null) {
            return PlaytimeStorage.getWorldMillis(worldDirectory);
        }

        ServerData server = getCurrentServer(client);
        if (server != null) {
            return PlaytimeStorage.getServerMillis(server.name, server.ip);
        }

        return PlaytimeStorage.getAllTimeMillis();
    }

    private static void tickWorld(Path worldDirectory, long nowNanos) {
        // Session start: the previous target is flushed and the clock is reset, so the tick that
        // starts a session adds no time; the return value of getWorldMillis is discarded.
        if (!tracking || currentWorldDirectory == null || !worldDirectory.equals(currentWorldDirectory)) {
            flush();
            currentWorldDirectory = worldDirectory;
            currentServerAddress = null;
            lastTickNanos = nowNanos;
            lastSaveMillis = System.currentTimeMillis();
            tracking = true;
            paused = false;
            PlaytimeStorage.getWorldMillis(worldDirectory);
            Played.LOGGER.debug("Started world playtime tracking for {}", worldDirectory);
            return;
        }

        paused = false;
        // Nanosecond delta truncated to whole milliseconds; e.g. a 50.4 ms tick adds 50.
        long elapsedMillis = (nowNanos - lastTickNanos) / 1_000_000L;
        lastTickNanos = nowNanos;
        PlaytimeStorage.addPlaytime(worldDirectory, elapsedMillis);

        long nowMillis = System.currentTimeMillis();
        // With a 15000 ms interval, a tick arriving 15020 ms after the last save writes and
        // restarts the timer.
        if (nowMillis - lastSaveMillis >= SAVE_INTERVAL_MILLIS) {
            PlaytimeStorage.save(worldDirectory);
            lastSaveMillis = nowMillis;
        }
    }

    private static void tickServer(ServerData server, long nowNanos) {
        // Trimmed and lower-cased, so " Host.Net " and "host.net" count as the same session.
        String serverAddress = normalizeServerAddress(server.ip);
        if (!tracking || currentServerAddress == null || !serverAddress.equals(currentServerAddress)) {
            flush();
            currentWorldDirectory = null;
            currentServerAddress = serverAddress;
            lastTickNanos = nowNanos;
            lastSaveMillis = System.currentTimeMillis();
            tracking = true;
            paused = false;
            PlaytimeStorage.getServerMillis(server.name, server.ip);
            Played.LOGGER.debug("Started server playtime tracking for {}", server.ip);
            return;
        }

        paused = false;
        long elapsedMillis = (nowNanos - lastTickNanos) / 1_000_000L;
        lastTickNanos = nowNanos;
        PlaytimeStorage.addServerPlaytime(server.name, serverAddress, elapsedMillis);

        long nowMillis = System.currentTimeMillis();
        if (nowMillis - lastSaveMillis >= SAVE_INTERVAL_MILLIS) {
            PlaytimeStorage.saveCentral();
            lastSaveMillis = nowMillis;
        }
    }

    private static void pause() {
        if (!tracking) {
            return;
        }
        // Flushes only on the first paused tick; resetting lastTickNanos on every paused tick
        // keeps the paused stretch out of the next elapsed delta.
        if (!paused) {
            flush();
            paused = true;
        }
        lastTickNanos = System.nanoTime();
    }

    private static Path getCurrentWorldDirectory(Minecraft client) {
        IntegratedServer server = client.getSingleplayerServer();
        // Needs a loaded level and player on an integrated server; the absolute, normalized path
        // lets equals in tickWorld match the same folder.
        if (client.level == null || client.player == null || !client.hasSingleplayerServer() || server == null) {
            return null;
        }
        return server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
    }

    private static ServerData getCurrentServer(Minecraft client) {
        if (client.level == null || client.player == null || client.hasSingleplayerServer()) {
            return null;
        }
        ServerData server = client.getCurrentServer();
        // A server with no address or a blank one counts as no server.
        return server != null && server.ip != null && !server.ip.isBlank() ? server : null;
    }

    static String normalizeServerAddress(String serverAddress) {
        return serverAddress.trim().toLowerCase();
    }
}
