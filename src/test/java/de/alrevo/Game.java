/*
 * Test helper that runs bash with the start script and a game folder, writes the commands then
 * quit to standard input, and returns the merged output once the process exits with code 0. The
 * file helpers merge keys into properties files and seed worlds and servers in the layout the mod
 * reads. This lets tests prepare state before a run and inspect it after.
 */
package de.alrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

// Runs the README's start command on a game folder, and reads and writes the files kept there.
public final class Game {
    /**
     * Paths relative to the game folder; WORLD_FILE lives in each world folder.
     */
    public static final String CONFIG = "modauthor.example/Played/config.properties";
    public static final String STORE = "modauthor.example/Played/playtime.properties";
    public static final String WORLD_FILE = "played_playtime.properties";

    private Game() {
    }

    public static String run(Path gameDirectory, String... commands) throws IOException, InterruptedException {
        // Standard error is merged into the output so failures show in assertion messages.
        Process process = new ProcessBuilder("bash", "start", gameDirectory.toString()).redirectErrorStream(true).start();
        try (OutputStream input = process.getOutputStream()) {
            input.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        // Output is read in full before waitFor, so the process cannot stall on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    // [1] is the title screen shown at the start.
    public static String[] screens(String output) {
        return output.split("\n== ");
    }

    public static String lastScreen(String output) {
        // With no screen marker lastIndexOf gives -1 and substring throws.
        return output.substring(output.lastIndexOf("\n== "));
    }

    public static Properties read(Path file) {
        Properties properties = new Properties();
        try (InputStream stream = Files.newInputStream(file)) {
            properties.load(stream);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return properties;
    }

    public static void write(Path file, String... keysAndValues) throws IOException {
        // keysAndValues is read in pairs; existing keys stay, so one config value can change
        // without losing the rest.
        Properties properties = Files.exists(file) ? read(file) : new Properties();
        for (int index = 0; index < keysAndValues.length; index += 2) {
            properties.setProperty(keysAndValues[index], keysAndValues[index + 1]);
        }
        Files.createDirectories(file.getParent());
        try (OutputStream stream = Files.newOutputStream(file)) {
            properties.store(stream, null);
        }
    }

    public static void seedWorld(Path gameDirectory, String name, long millis) throws IOException {
        write(gameDirectory.resolve("saves").resolve(name).resolve(WORLD_FILE), "playtime_millis", Long.toString(millis));
    }

    public static void seedServer(Path gameDirectory, String name, String address, long millis) throws IOException {
        Path servers = gameDirectory.resolve("servers.txt");
        Files.writeString(servers, (Files.exists(servers) ? Files.readString(servers) : "") + name + "\t" + address + "\n");
        // The key uses the trimmed, lowercased address, the form the storage looks up.
        write(gameDirectory.resolve(STORE), "server." + address.trim().toLowerCase(), Long.toString(millis));
    }

    public static long millis(Path file, String key) {
        return Long.parseLong(read(file).getProperty(key, "0"));
    }
}
