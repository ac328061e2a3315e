// Stand-in for Minecraft's client: the game folder, the window, the open screen, and the world or
// server being played. A singleplayer game is paused while the pause menu is open.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public ClientLevel level;
    public LocalPlayer player;
    private final Window window = new Window();
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public boolean isPaused() {
        // Only PauseScreen pauses here; in Minecraft any screen whose isPauseScreen is true pauses
        // a singleplayer game that is not opened to LAN.
        return singleplayerServer != null && gui.screen() instanceof PauseScreen;
    }

    public void tick() {
        // Only the end-of-tick event fires and nothing is ticked, whereas Minecraft's tick also
        // fires the start event and ticks the world and the screen.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Plays the singleplayer world in the given folder, made if missing. */
    public void playWorld(Path worldDirectory) {
        disconnect();
        try {
            Files.createDirectories(worldDirectory);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        singleplayerServer = new IntegratedServer(worldDirectory);
        join();
    }

    public void playServer(ServerData server) {
        disconnect();
        currentServer = server;
        join();
    }

    private void join() {
        level = new ClientLevel();
        player = new LocalPlayer();
        gui.setScreen(null);
    }

    /** Ends the running session, if any, and shows the title screen. */
    public void disconnect() {
        if (level != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), this);
        }
        level = null;
        player = null;
        singleplayerServer = null;
        currentServer = null;
        gui.setScreen(new TitleScreen());
    }
}
