// Stand-in for Minecraft's ServerList: the saved servers, kept as "name<TAB>address" lines in
// <gameDir>/servers.txt.
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private final Path file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
        this.file = minecraft.gameDirectory.toPath().resolve("servers.txt");
    }

    public void load() {
        servers.clear();
        try {
            if (Files.isRegularFile(file)) {
                for (String line : Files.readAllLines(file)) {
                    String[] parts = line.split("\t", 2);
                    servers.add(new ServerData(parts[0], parts.length > 1 ? parts[1] : ""));
                }
            }
        } catch (IOException exception) {
            // Read errors are thrown here, where Minecraft's ServerList catches and logs them, and
            // save below does the same.
            throw new UncheckedIOException(exception);
        }
    }

    public void save() {
        try {
            Files.write(file, servers.stream().map(server -> server.name + "\t" + server.ip).toList());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public int size() {
        return servers.size();
    }

    public ServerData get(int index) {
        return servers.get(index);
    }

    public void add(ServerData server) {
        servers.add(server);
    }
}
