/*
 * Starts the game in an empty folder and expects the load message, the title screen and a
 * generated 14-key config with track_servers true. An edited value must then survive a second
 * start with the key count unchanged.
 */
package de.alrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @Test
    void startingCreatesTheConfigAndKeepsAnEditedValue(@TempDir Path game) throws Exception {
        String output = Game.run(game);
        assertTrue(output.contains("Played loaded."), output);
        assertTrue(output.contains("== TitleScreen =="), output);
        Properties config = Game.read(game.resolve(Game.CONFIG));
        assertEquals(14, config.size());
        assertEquals("true", config.getProperty("track_servers"));

        // Only this key changes; the others keep their generated values.
        Game.write(game.resolve(Game.CONFIG), "track_servers", "false");
        Game.run(game);
        assertEquals("false", Game.read(game.resolve(Game.CONFIG)).getProperty("track_servers"));
        assertEquals(14, Game.read(game.resolve(Game.CONFIG)).size());
    }
}
