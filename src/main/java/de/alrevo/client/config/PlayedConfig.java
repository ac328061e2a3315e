/*
 * Keeps the mod's client settings in static fields and persists them as a properties file under
 * the game directory. initialize resolves the file path, then load lays any stored values over the
 * in-memory ones, and save writes the full set back, so keys missing from the file are added with
 * their current values. Each setter assigns its field and then calls save at once, and reset
 * restores the defaults and saves. formatTime hands a duration to PlaytimeStorage in the chosen
 * format, and the format…Playtime methods put a formatted time into the matching user template.
 */
package de.alrevo.client.config;

import de.alrevo.Played;
import de.alrevo.client.PlaytimeStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.jspecify.annotations.NonNull;

public final class PlayedConfig {

    /**
     * Cycles DISABLED, UP_DOWN, DOWN_UP through next. The file stores the constant name, not the
     * label, so renaming a constant makes older stored values fall back to the default.
     */
    public enum SortMode {
        DISABLED("Disabled"),
        UP_DOWN("Descending"),
        DOWN_UP("Ascending");

        private final @NonNull String label;

        SortMode(@NonNull String label) {
            this.label = label;
        }

        public @NonNull String label() {
            return this.label;
        }

        public SortMode next() {
            SortMode[] values = values();
            // Wraps around at the end, e.g. DOWN_UP has ordinal 2, and (2 + 1) % 3 = 0 gives
            // DISABLED.
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Pairs a label with the PlaytimeStorage format that formatTime passes on.
     */
    public enum TimeFormatMode {
        VERBOSE("Verbose", PlaytimeStorage.TimeFormat.VERBOSE),
        COMPACT("Compact", PlaytimeStorage.TimeFormat.COMPACT),
        CLOCK("Clock", PlaytimeStorage.TimeFormat.CLOCK);

        private final @NonNull String label;
        private final PlaytimeStorage.TimeFormat storageFormat;

        TimeFormatMode(@NonNull String label, PlaytimeStorage.TimeFormat storageFormat) {
            this.label = label;
            this.storageFormat = storageFormat;
        }

        public @NonNull String label() {
            return this.label;
        }

        public PlaytimeStorage.TimeFormat storageFormat() {
            return this.storageFormat;
        }

        public TimeFormatMode next() {
            TimeFormatMode[] values = values();
            // Same wrap as SortMode, so CLOCK is followed by VERBOSE.
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    private static final String CENTRAL_FOLDER = "modauthor.example";
    private static final String MOD_FOLDER = "Played";
    private static final String FILE_NAME = "config.properties";

    /**
     * These strings are the names written to the file. Changing one means an existing file's value
     * for it is ignored and the in-memory value is used and saved instead.
     */
    private static final String KEY_TRACK_WORLDS = "track_worlds";
    private static final String KEY_TRACK_SERVERS = "track_servers";
    private static final String KEY_SHOW_WORLD_PLAYTIME = "show_world_playtime";
    private static final String KEY_SHOW_SERVER_PLAYTIME = "show_server_playtime";
    private static final String KEY_SHOW_TOTAL_PLAYTIME = "show_total_playtime";
    private static final String KEY_SHOW_INGAME_PLAYTIME = "show_ingame_playtime";
    private static final String KEY_SHOW_EDIT_WORLD_RESET_BUTTON = "show_edit_world_reset_button";
    private static final String KEY_SHOW_EDIT_SERVER_RESET_BUTTON = "show_edit_server_reset_button";
    private static final String KEY_SORT_WORLD_LIST = "sort_world_list";
    private static final String KEY_SORT_SERVER_LIST = "sort_server_list";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_LIST_PREFIX = "list_prefix";
    private static final String KEY_MAIN_MENU_PREFIX = "main_menu_prefix";
    private static final String KEY_PAUSE_MENU_PREFIX = "pause_menu_prefix";

    /**
     * Null until initialize runs, and set back to null after a failed read. save checks this field
     * before it writes.
     */
    private static Path configFile;

    /**
     * Defaults for a fresh install. reset assigns the same literals again, so a changed default
     * has to be changed in both places.
     */
    private static boolean trackWorlds = true;
    private static boolean trackServers = true;
    private static boolean showWorldPlaytime = true;
    private static boolean showServerPlaytime = true;
    private static boolean showTotalPlaytime = true;
    private static boolean showIngamePlaytime = false;
    private static boolean showEditWorldResetButton = true;
    private static boolean showEditServerResetButton = true;
    private static SortMode sortWorldList = SortMode.DISABLED;
    private static SortMode sortServerList = SortMode.DISABLED;
    private static TimeFormatMode timeFormat = TimeFormatMode.VERBOSE;
    /**
     * formatPlaytime replaces {time} with the formatted duration.
     */
    private static String listPrefix = "⏱ {time}";
    private static String mainMenuPrefix = "Playtime: {time}";
    private static String pauseMenuPrefix = "Playtime: {time}";

    private PlayedConfig() {}

    /**
     * load has to run before save, or the stored values would be overwritten with defaults. On a
     * first run no file exists, so load returns early and save writes every default, creating the
     * folders.
     */
    public static synchronized void initialize(Path gameDirectory) {
        configFile = gameDirectory
                .resolve(CENTRAL_FOLDER)
                .resolve(MOD_FOLDER)
                .resolve(FILE_NAME);
        load();
        save();
        Played.LOGGER.debug("Config initialized at {}", configFile);
    }

    public static synchronized void load() {
        // Leaves configFile set in this case, so the save that follows can still create the file.
        if (configFile == null || !Files.isRegularFile(configFile)) {
            Played.LOGGER.debug("No config file found yet.");
            return;
        }

        Properties properties = new Properties();
        try (InputStream inputStream = Files.newInputStream(configFile)) {
            // If this throws, none of the fields below have been assigned yet, and saving is
            // switched off so the unread file is not overwritten.
            properties.load(inputStream);
            // Each read passes the current value as its fallback, so an absent key keeps whatever
            // is in memory.
            trackWorlds = readBoolean(properties, KEY_TRACK_WORLDS, trackWorlds);
            trackServers = readBoolean(properties, KEY_TRACK_SERVERS, trackServers);
            showWorldPlaytime = readBoolean(properties, KEY_SHOW_WORLD_PLAYTIME, showWorldPlaytime);
            showServerPlaytime = readBoolean(properties, KEY_SHOW_SERVER_PLAYTIME, showServerPlaytime);
            showTotalPlaytime = readBoolean(properties, KEY_SHOW_TOTAL_PLAYTIME, showTotalPlaytime);
            showIngamePlaytime = readBoolean(properties, KEY_SHOW_INGAME_PLAYTIME, showIngamePlaytime);
            showEditWorldResetButton = readBoolean(properties, KEY_SHOW_EDIT_WORLD_RESET_BUTTON, showEditWorldResetButton);
            showEditServerResetButton = readBoolean(properties, KEY_SHOW_EDIT_SERVER_RESET_BUTTON, showEditServerResetButton);
            sortWorldList = readSortMode(properties, KEY_SORT_WORLD_LIST, sortWorldList);
            sortServerList = readSortMode(properties, KEY_SORT_SERVER_LIST, sortServerList);
            timeFormat = readTimeFormatMode(properties, KEY_TIME_FORMAT, timeFormat);
            // Prefixes are taken as stored, so an empty value in the file stays empty and does not
            // fall back to the default.
            listPrefix = properties.getProperty(KEY_LIST_PREFIX, listPrefix);
            mainMenuPrefix = properties.getProperty(KEY_MAIN_MENU_PREFIX, mainMenuPrefix);
            pauseMenuPrefix = properties.getProperty(KEY_PAUSE_MENU_PREFIX, pauseMenuPrefix);
            Played.LOGGER.debug("Config loaded from {}", configFile);
        } catch (IOException | IllegalArgumentException exception) {
            Played.LOGGER.warn("Could not read config file {}", configFile, exception);
            configFile = null;
        }
    }

    /**
     * Does nothing before initialize or after a failed read, so setters then only change memory.
     * Every key is rewritten each time.
     */
    public static synchronized void save() {
        if (configFile == null) {
            return;
        }

        Properties properties = new Properties();
        properties.setProperty(KEY_TRACK_WORLDS, Boolean.toString(trackWorlds));
        properties.setProperty(KEY_TRACK_SERVERS, Boolean.toString(trackServers));
        properties.setProperty(KEY_SHOW_WORLD_PLAYTIME, Boolean.toString(showWorldPlaytime));
        properties.setProperty(KEY_SHOW_SERVER_PLAYTIME, Boolean.toString(showServerPlaytime));
        properties.setProperty(KEY_SHOW_TOTAL_PLAYTIME, Boolean.toString(showTotalPlaytime));
        properties.setProperty(KEY_SHOW_INGAME_PLAYTIME, Boolean.toString(showIngamePlaytime));
        properties.setProperty(KEY_SHOW_EDIT_WORLD_RESET_BUTTON, Boolean.toString(showEditWorldResetButton));
        properties.setProperty(KEY_SHOW_EDIT_SERVER_RESET_BUTTON, Boolean.toString(showEditServerResetButton));
        // Enums are written by constant name and read back by readSortMode and readTimeFormatMode.
        properties.setProperty(KEY_SORT_WORLD_LIST, sortWorldList.name());
        properties.setProperty(KEY_SORT_SERVER_LIST, sortServerList.name());
        properties.setProperty(KEY_TIME_FORMAT, timeFormat.name());
        properties.setProperty(KEY_LIST_PREFIX, listPrefix);
        properties.setProperty(KEY_MAIN_MENU_PREFIX, mainMenuPrefix);
        properties.setProperty(KEY_PAUSE_MENU_PREFIX, pauseMenuPrefix);

        try {
            // Creates the missing parent folders so the first write works in a fresh game
            // directory.
            Files.createDirectories(configFile.getParent());
            try (OutputStream outputStream = Files.newOutputStream(configFile)) {
                properties.store(outputStream, "Played Config");
            }
        } catch (IOException exception) {
            Played.LOGGER.warn("Could not write config file {}", configFile, exception);
        }
    }

    /**
     * Assigns every field first and then saves once, so the file is written a single time.
     */
    public static synchronized void reset() {
        trackWorlds = true;
        trackServers = true;
        showWorldPlaytime = true;
        showServerPlaytime = true;
        showTotalPlaytime = true;
        showIngamePlaytime = false;
        showEditWorldResetButton = true;
        showEditServerResetButton = true;
        sortWorldList = SortMode.DISABLED;
        sortServerList = SortMode.DISABLED;
        timeFormat = TimeFormatMode.VERBOSE;
        listPrefix = "⏱ {time}";
        mainMenuPrefix = "Playtime: {time}";
        pauseMenuPrefix = "Playtime: {time}";
        save();
        Played.LOGGER.info("Config reset to defaults.");
    }

    public static boolean shouldTrackWorlds() {
        return trackWorlds;
    }

    /**
     * Every setter rewrites the whole file, so changing several settings in a row writes the file
     * once for each change.
     */
    public static void setTrackWorlds(boolean trackWorlds) {
        PlayedConfig.trackWorlds = trackWorlds;
        save();
    }

    public static boolean shouldTrackServers() {
        return trackServers;
    }

    public static void setTrackServers(boolean trackServers) {
        PlayedConfig.trackServers = trackServers;
        save();
    }

    public static boolean shouldShowWorldPlaytime() {
        return showWorldPlaytime;
    }

    public static void setShowWorldPlaytime(boolean showWorldPlaytime) {
        PlayedConfig.showWorldPlaytime = showWorldPlaytime;
        save();
    }

    public static boolean shouldShowServerPlaytime() {
        return showServerPlaytime;
    }

    public static void setShowServerPlaytime(boolean showServerPlaytime) {
        PlayedConfig.showServerPlaytime = showServerPlaytime;
        save();
    }

    public static boolean shouldShowTotalPlaytime() {
        return showTotalPlaytime;
    }

    public static void setShowTotalPlaytime(boolean showTotalPlaytime) {
        PlayedConfig.showTotalPlaytime = showTotalPlaytime;
        save();
    }

    public static boolean shouldShowIngamePlaytime() {
        return showIngamePlaytime;
    }

    public static void setShowIngamePlaytime(boolean showIngamePlaytime) {
        PlayedConfig.showIngamePlaytime = showIngamePlaytime;
        save();
    }

    public static boolean shouldShowEditWorldResetButton() {
        return showEditWorldResetButton;
    }

    public static void setShowEditWorldResetButton(boolean showEditWorldResetButton) {
        PlayedConfig.showEditWorldResetButton = showEditWorldResetButton;
        save();
    }

    public static boolean shouldShowEditServerResetButton() {
        return showEditServerResetButton;
    }

    public static void setShowEditServerResetButton(boolean showEditServerResetButton) {
        PlayedConfig.showEditServerResetButton = showEditServerResetButton;
        save();
    }

    public static SortMode getSortWorldList() {
        return sortWorldList;
    }

    public static void setSortWorldList(SortMode sortWorldList) {
        // Null maps to DISABLED, the default, which keeps the getter non-null.
        PlayedConfig.sortWorldList = sortWorldList == null ? SortMode.DISABLED : sortWorldList;
        save();
    }

    public static SortMode getSortServerList() {
        return sortServerList;
    }

    public static void setSortServerList(SortMode sortServerList) {
        // Null maps to DISABLED here too.
        PlayedConfig.sortServerList = sortServerList == null ? SortMode.DISABLED : sortServerList;
        save();
    }

    public static TimeFormatMode getTimeFormat() {
        return timeFormat;
    }

    public static void setTimeFormat(TimeFormatMode timeFormat) {
        // Null maps to VERBOSE, so formatTime can always call storageFormat().
        PlayedConfig.timeFormat = timeFormat == null ? TimeFormatMode.VERBOSE : timeFormat;
        save();
    }

    public static String getListPrefix() {
        return listPrefix;
    }

    public static void setListPrefix(String listPrefix) {
        // Null becomes an empty string, not the default template. formatPlaytime then returns the
        // time alone.
        PlayedConfig.listPrefix = listPrefix == null ? "" : listPrefix;
        save();
    }

    public static String getMainMenuPrefix() {
        return mainMenuPrefix;
    }

    public static void setMainMenuPrefix(String mainMenuPrefix) {
        // Null becomes an empty string, as for the list prefix.
        PlayedConfig.mainMenuPrefix = mainMenuPrefix == null ? "" : mainMenuPrefix;
        save();
    }

    public static String getPauseMenuPrefix() {
        return pauseMenuPrefix;
    }

    public static void setPauseMenuPrefix(String pauseMenuPrefix) {
        // Null becomes an empty string here as well.
        PlayedConfig.pauseMenuPrefix = pauseMenuPrefix == null ? "" : pauseMenuPrefix;
        save();
    }

    /**
     * Uses the list template, e.g. "⏱ {time}" with "abc" gives "⏱ abc".
     */
    public static String formatListPlaytime(String formattedTime) {
        return formatPlaytime(listPrefix, formattedTime);
    }

    /**
     * Reads timeFormat on each call, so a changed setting takes effect on the next formatted value
     * without a reload.
     */
    public static String formatTime(long millis) {
        return PlaytimeStorage.format(millis, timeFormat.storageFormat());
    }

    /**
     * Uses the main menu template, e.g. "Playtime: {time}" with "abc" gives "Playtime: abc".
     */
    public static String formatMainMenuPlaytime(String formattedTime) {
        return formatPlaytime(mainMenuPrefix, formattedTime);
    }

    /**
     * Uses the pause menu template, which has the same default as the main menu template.
     */
    public static String formatPauseMenuPlaytime(String formattedTime) {
        return formatPlaytime(pauseMenuPrefix, formattedTime);
    }

    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key);
        // parseBoolean is true only for "true" in any case, so a stored "yes" becomes false and
        // does not use the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    private static SortMode readSortMode(Properties properties, String key, SortMode fallback) {
        String value = properties.getProperty(key);
        if (value == null) {
            return fallback;
        }

        try {
            // Trimming and upper-casing let " up_down " match UP_DOWN. A stored label such as
            // "Descending" matches no constant and falls back.
            return SortMode.valueOf(value.trim().toUpperCase());
        } catch (IllegalArgumentException exception) {
            return fallback;
        }
    }

    private static TimeFormatMode readTimeFormatMode(Properties properties, String key, TimeFormatMode fallback) {
        String value = properties.getProperty(key);
        if (value == null) {
            return fallback;
        }

        try {
            // Matches the same way as readSortMode, e.g. "clock" gives CLOCK, and an unknown name
            // keeps the fallback.
            return TimeFormatMode.valueOf(value.trim().toUpperCase());
        } catch (IllegalArgumentException exception) {
            return fallback;
        }
    }

    // Replaces the {time} placeholder, or appends the time when the template has none.
    private static String formatPlaytime(String template, String formattedTime) {
        // Null template or time counts as empty, so the result is never null.
        String safeTemplate = template == null ? "" : template;
        String safeTime = formattedTime == null ? "" : formattedTime;

        if (safeTemplate.contains("{time}")) {
            // replace swaps every occurrence, e.g. "{time} / {time}" with "abc" gives "abc / abc".
            return safeTemplate.replace("{time}", safeTime);
        }

        // E.g. "Playtime: " with "abc" gives "Playtime: abc", and an empty template gives just
        // "abc".
        return safeTemplate + safeTime;
    }
}
