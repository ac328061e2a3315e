/*
 * Holds playtime in three places under the class lock. A per-world map is filled lazily from a
 * file in each world folder. A per-server map and an all-time total are both loaded by initialize
 * from one central properties file. Add methods change memory only, while save and saveCentral
 * rewrite whole files from memory. A file that exists but fails to load is remembered, and every
 * later write skips it until initialize or a world delete clears that mark; format turns
 * milliseconds into one of three text styles.
 */
package de.alrevo.client;

import de.alrevo.Played;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Process-wide playtime store. Each world's playtime lives in a file inside that world's folder;
 * servers and the all-time total live in a central file beside the config. Files are read once and
 * then held in memory.
 */
public final class PlaytimeStorage {

    // "2 hours 5 minutes", "2h 5m" and "2:05:00".
    public enum TimeFormat {
        VERBOSE,
        COMPACT,
        CLOCK
    }

    /**
     * These combine as <game>/CENTRAL_FOLDER/MOD_FOLDER/CENTRAL_FILE_NAME for servers and the
     * total, while WORLD_FILE_NAME sits directly in each world folder.
     */
    private static final String CENTRAL_FOLDER = "modauthor.example";
    private static final String MOD_FOLDER = "Played";
    private static final String CENTRAL_FILE_NAME = "playtime.properties";
    private static final String WORLD_FILE_NAME = "played_playtime.properties";
    private static final String SAVES_FOLDER = "saves";

    /**
     * World files hold only playtime_millis; the central file holds alltime_millis plus one
     * server.<address> key per server.
     */
    private static final String KEY_PLAYTIME = "playtime_millis";
    private static final String KEY_ALL_TIME = "alltime_millis";
    private static final String KEY_SERVER_PREFIX = "server.";

    private static final String[] VERBOSE_UNITS = {" day", " hour", " minute", " second"};
    private static final String[] COMPACT_UNITS = {"d", "h", "m", "s"};

    // Keyed by the absolute, normalized folder, so "saves/A/." and "saves/A" are one world.
    private static final Map<Path, Long> WORLD_MILLIS = new HashMap<>();
    // Keyed by the trimmed, lowercased address, as PlaytimeTracker identifies servers.
    private static final Map<String, Long> SERVER_MILLIS = new HashMap<>();
    // Files that exist but could not be read are never overwritten, so their time is not lost.
    private static final Set<Path> UNREADABLE = new HashSet<>();

    private static Path gameDirectory;
    private static Path centralFile;
    /**
     * Every add method raises it and the single resets leave it alone; only initialize and
     * deleteAllTimePlaytime replace it.
     */
    private static long allTimeMillis;

    private PlaytimeStorage() {
    }

    /**
     * Reads servers and the all-time total from <gameDirectory>/modauthor.example/Played/playtime.properties.
     */
    public static synchronized void initialize(Path gameDirectory) {
        // Clearing the caches makes a repeated initialize reload from disk, and clearing
        // UNREADABLE gives files that failed before another chance to load.
        PlaytimeStorage.gameDirectory = gameDirectory;
        centralFile = gameDirectory.resolve(CENTRAL_FOLDER).resolve(MOD_FOLDER).resolve(CENTRAL_FILE_NAME);
        WORLD_MILLIS.clear();
        SERVER_MILLIS.clear();
        UNREADABLE.clear();

        Properties properties = read(centralFile);
        allTimeMillis = readMillis(properties, KEY_ALL_TIME, centralFile);
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(KEY_SERVER_PREFIX)) {
                // The prefix is stripped, so server.a.org is stored under a.org, the form
                // getServerMillis looks up; stored keys are not normalized again.
                SERVER_MILLIS.put(key.substring(KEY_SERVER_PREFIX.length()), readMillis(properties, key, centralFile));
            }
        }
        Played.LOGGER.debug("Playtime storage initialized at {}", centralFile);
    }

    public static synchronized long getWorldMillis(Path worldDirectory) {
        // computeIfAbsent caches the first result, including 0 from a missing or broken file, so
        // later outside edits to the file are not seen until initialize.
        return WORLD_MILLIS.computeIfAbsent(worldKey(worldDirectory), world -> {
            Path file = world.resolve(WORLD_FILE_NAME);
            return readMillis(read(file), KEY_PLAYTIME, file);
        });
    }

    public static synchronized void addPlaytime(Path worldDirectory, long millis) {
        // The argument loads the file first if needed, e.g. 3,600,000 on disk plus 60,000 gives
        // 3,660,000; nothing is written until save.
        WORLD_MILLIS.put(worldKey(worldDirectory), getWorldMillis(worldDirectory) + millis);
        allTimeMillis += millis;
    }

    // The central store is written too, as it holds the all-time total.
    public static synchronized void save(Path worldDirectory) {
        Properties properties = new Properties();
        properties.setProperty(KEY_PLAYTIME, Long.toString(getWorldMillis(worldDirectory)));
        write(worldKey(worldDirectory).resolve(WORLD_FILE_NAME), properties);
        saveCentral();
    }

    public static synchronized long getServerMillis(String name, String ip) {
        return SERVER_MILLIS.getOrDefault(PlaytimeTracker.normalizeServerAddress(ip), 0L);
    }

    public static synchronized void addServerPlaytime(String name, String address, long millis) {
        SERVER_MILLIS.merge(PlaytimeTracker.normalizeServerAddress(address), millis, Long::sum);
        allTimeMillis += millis;
    }

    // Does nothing before initialize.
    public static synchronized void saveCentral() {
        // save calls this too, so before initialize the world file is still written but the
        // central one is not.
        if (centralFile == null) {
            return;
        }
        Properties properties = new Properties();
        properties.setProperty(KEY_ALL_TIME, Long.toString(allTimeMillis));
        // The file is rebuilt from the map, so a removed server disappears from it.
        SERVER_MILLIS.forEach((address, millis) -> properties.setProperty(KEY_SERVER_PREFIX + address, Long.toString(millis)));
        write(centralFile, properties);
    }

    public static synchronized long getAllTimeMillis() {
        return allTimeMillis;
    }

    // The single resets keep the all-time total.
    public static synchronized void resetWorldPlaytime(Path worldDirectory) {
        // Storing 0 instead of removing keeps getWorldMillis from reloading the old value from
        // disk before save writes 0.
        WORLD_MILLIS.put(worldKey(worldDirectory), 0L);
        save(worldDirectory);
    }

    public static synchronized void resetServerPlaytime(String ip) {
        SERVER_MILLIS.remove(PlaytimeTracker.normalizeServerAddress(ip));
        saveCentral();
    }

    public static synchronized void deleteWorldPlaytime() {
        // Memory is cleared even without a saves folder; each world then rereads its file, now
        // gone, as 0.
        WORLD_MILLIS.clear();
        if (gameDirectory == null || !Files.isDirectory(gameDirectory.resolve(SAVES_FOLDER))) {
            return;
        }
        try (DirectoryStream<Path> worlds = Files.newDirectoryStream(gameDirectory.resolve(SAVES_FOLDER))) {
            for (Path world : worlds) {
                Files.deleteIfExists(world.resolve(WORLD_FILE_NAME));
                // The mark is dropped under the same normalized path that read stored, so a later
                // save may create the file afresh.
                UNREADABLE.remove(worldKey(world).resolve(WORLD_FILE_NAME));
            }
            Played.LOGGER.info("Deleted singleplayer playtime.");
        } catch (IOException exception) {
            Played.LOGGER.warn("Could not delete singleplayer playtime", exception);
        }
    }

    public static synchronized void deleteServerPlaytime() {
        SERVER_MILLIS.clear();
        saveCentral();
        Played.LOGGER.info("Deleted multiplayer playtime.");
    }

    public static synchronized void deleteAllTimePlaytime() {
        allTimeMillis = 0L;
        saveCentral();
        Played.LOGGER.info("Deleted all-time playtime.");
    }

    public static String format(long millis, TimeFormat format) {
        // Negative playtime counts as zero seconds.
        long totalSeconds = Math.max(0L, millis / 1000L);
        if (format == TimeFormat.CLOCK) {
            // Days are folded into the hours, e.g. 90,061,000 ms is 25:01:01.
            return String.format("%d:%02d:%02d", totalSeconds / 3600L, totalSeconds / 60L % 60L, totalSeconds % 60L);
        }

        // For 90,061,000 ms, the 90,061 s split into 1 day, 1 hour, 1 minute and 1 second.
        long[] amounts = {totalSeconds / 86_400L, totalSeconds / 3600L % 24L, totalSeconds / 60L % 60L, totalSeconds % 60L};
        String[] units = format == TimeFormat.VERBOSE ? VERBOSE_UNITS : COMPACT_UNITS;
        // The largest non-zero unit, followed by the next one when that is not zero: 2h 5m, 1d, 42s.
        int first = 0;
        while (first < amounts.length - 1 && amounts[first] == 0L) {
            first++;
        }
        String text = amount(amounts[first], units[first], format);
        // Only the very next unit is checked, so 1 day 0 hours 5 minutes prints just 1 day, and
        // 90,061,000 ms prints 1 day 1 hour or 1d 1h.
        if (first + 1 < amounts.length && amounts[first + 1] > 0L) {
            text += " " + amount(amounts[first + 1], units[first + 1], format);
        }
        return text;
    }

    private static String amount(long amount, String unit, TimeFormat format) {
        // The s is added in VERBOSE for every amount except 1: 0 hours, 1 hour, 2 hours.
        return amount + unit + (format == TimeFormat.VERBOSE && amount != 1L ? "s" : "");
    }

    private static Path worldKey(Path worldDirectory) {
        return worldDirectory.toAbsolutePath().normalize();
    }

    // A missing or unreadable file reads as no time.
    private static Properties read(Path file) {
        Properties properties = new Properties();
        if (!Files.isRegularFile(file)) {
            Played.LOGGER.debug("No playtime file at {} yet.", file);
            return properties;
        }
        try (InputStream inputStream = Files.newInputStream(file)) {
            properties.load(inputStream);
        } catch (IOException | IllegalArgumentException exception) {
            Played.LOGGER.warn("Could not read playtime file {}", file, exception);
            // Keys loaded before the failure are dropped, so the result matches a missing file.
            properties.clear();
            UNREADABLE.add(file);
        }
        return properties;
    }

    private static long readMillis(Properties properties, String key, Path file) {
        String value = properties.getProperty(key, "0");
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException exception) {
            Played.LOGGER.warn("Could not read {} = {} in playtime file {}", key, value, file);
            // A bad number reads as 0 without marking the file, so the next save overwrites it
            // with the in-memory value.
            return 0L;
        }
    }

    private static void write(Path file, Properties properties) {
        // The in-memory value still changes, but the time kept in the unread file stays on disk.
        if (UNREADABLE.contains(file)) {
            return;
        }
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream outputStream = Files.newOutputStream(file)) {
                properties.store(outputStream, "Played Playtime");
            }
        } catch (IOException exception) {
            Played.LOGGER.warn("Could not write playtime file {}", file, exception);
        }
    }
}
