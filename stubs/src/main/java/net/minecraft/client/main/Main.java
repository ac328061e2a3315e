// Stand-in for Minecraft's client main: takes --gameDir, starts the client, and runs the commands typed
// on standard input, one a line (the table in the README). After each command it prints the open
// screen's name and every text drawn on it, one line each, as "x,y text".
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;

public final class Main {
    private Main() {
    }

    /**
     * Only --gameDir is read, unlike Minecraft's main, which also parses many other options such
     * as --username, --width and --height.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        File gameDirectory = new File(".");
        for (int index = 0; index + 1 < args.length; index++) {
            if (args[index].equals("--gameDir")) {
                gameDirectory = new File(args[index + 1]);
            }
        }
        gameDirectory.mkdirs();
        Minecraft minecraft = new Minecraft(gameDirectory.getAbsoluteFile());
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(minecraft);
        minecraft.gui.setScreen(new TitleScreen());
        print(minecraft);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The game advances only inside the wait command, unlike Minecraft, whose client keeps
        // ticking in its own loop while it runs.
        while ((line = input.readLine()) != null && !line.strip().equals("quit")) {
            if (!line.isBlank()) {
                try {
                    run(minecraft, line);
                } catch (RuntimeException exception) {
                    System.out.println("! " + exception);
                }
                print(minecraft);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(minecraft);
    }

    private static void run(Minecraft minecraft, String line) throws InterruptedException {
        String command = line.split(" ", 2)[0];
        String rest = line.length() > command.length() ? line.substring(command.length() + 1) : "";
        Screen screen = minecraft.gui.screen();
        switch (command) {
            case "world" -> minecraft.playWorld(minecraft.gameDirectory.toPath().resolve("saves").resolve(rest.strip()));
            case "server" -> {
                String[] parts = rest.split(" ", 2);
                ServerList servers = new ServerList(minecraft);
                servers.load();
                ServerData server = null;
                for (int index = 0; index < servers.size(); index++) {
                    if (servers.get(index).ip.equals(parts[1])) {
                        server = servers.get(index);
                    }
                }
                if (server == null) {
                    server = new ServerData(parts[0], parts[1]);
                    servers.add(server);
                    servers.save();
                }
                minecraft.playServer(server);
            }
            case "wait" -> {
                // Each tick sleeps 50 ms to match Minecraft's 20 ticks a second, so "wait 0.5"
                // runs 10 ticks and "wait 0.01" rounds to 0 ticks.
                long ticks = Math.round(Double.parseDouble(rest.strip()) * 20);
                for (long tick = 0; tick < ticks; tick++) {
                    Thread.sleep(50);
                    minecraft.tick();
                }
            }
            case "pause" -> {
                if (minecraft.level != null) {
                    minecraft.gui.setScreen(new PauseScreen(true));
                }
            }
            case "resume" -> {
                if (screen instanceof PauseScreen) {
                    minecraft.gui.setScreen(null);
                }
            }
            case "leave" -> minecraft.disconnect();
            case "open" -> minecraft.gui.setScreen(switch (rest.strip()) {
                case "title" -> new TitleScreen();
                case "worlds" -> new SelectWorldScreen(screen);
                case "servers" -> new JoinMultiplayerScreen(screen);
                case "mods" -> FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst()
                        .getModConfigScreenFactory().create(screen);
                default -> throw new IllegalArgumentException("open title|worlds|servers|mods");
            });
            case "edit" -> {
                AbstractSelectionList.Entry row = screen.children().stream().filter(AbstractSelectionList.class::isInstance)
                        .map(list -> ((AbstractSelectionList<?>) list).children().get(Integer.parseInt(rest.strip()) - 1))
                        .findFirst().orElseThrow(() -> new IllegalStateException("no list on this screen"));
                if (row instanceof WorldSelectionList.WorldListEntry world) {
                    world.editWorld();
                } else {
                    ((ServerSelectionList.OnlineServerEntry) row).editServer();
                }
            }
            case "click" -> {
                AbstractWidget widget = screen.children().stream()
                        .filter(candidate -> candidate.visible && candidate.getMessage().getString().startsWith(rest))
                        .findFirst().orElseThrow(() -> new IllegalStateException("no widget " + rest));
                screen.mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
            }
            case "type" -> {
                String[] parts = rest.split(" ", 2);
                List<EditBox> fields = screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
                fields.get(Integer.parseInt(parts[0]) - 1).setValue(parts.length > 1 ? parts[1] : "");
            }
            case "scroll" -> screen.mouseScrolled(screen.width / 2.0, screen.height / 2.0, 0, Double.parseDouble(rest.strip()));
            case "size" -> {
                String[] parts = rest.strip().split(" +");
                minecraft.getWindow().setGuiScaledSize(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                if (screen != null) {
                    screen.init(minecraft, minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight());
                }
            }
            default -> throw new IllegalArgumentException("unknown command " + command);
        }
    }

    private static void print(Minecraft minecraft) {
        Screen screen = minecraft.gui.screen();
        System.out.println("== " + (screen == null ? "in game" : screen.getClass().getSimpleName()) + " ==");
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
            screen.extractRenderState(graphics, -1, -1, 0);
            for (GuiGraphicsExtractor.DrawnText text : graphics.texts()) {
                System.out.println(text.x() + "," + text.y() + " " + text.text());
            }
        }
        System.out.flush();
    }
}
