// Stand-in for Minecraft's ServerSelectionList: a row for each saved server, in the list's order,
// showing its name and address; a row opens its Edit Server screen.
package net.minecraft.client.gui.screens.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;

public class ServerSelectionList extends AbstractSelectionList<ServerSelectionList.OnlineServerEntry> {
    private final JoinMultiplayerScreen screen;
    private final List<OnlineServerEntry> onlineServers = new ArrayList<>();

    public ServerSelectionList(JoinMultiplayerScreen screen, Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
        this.screen = screen;
    }

    public void updateOnlineServers(ServerList servers) {
        onlineServers.clear();
        for (int index = 0; index < servers.size(); index++) {
            // Only saved servers are listed and none is pinged; Minecraft also lists LAN servers
            // and shows each one's status.
            onlineServers.add(new OnlineServerEntry(servers.get(index)));
        }
        refreshEntries();
    }

    private void refreshEntries() {
        clearEntries();
        onlineServers.forEach(this::addEntry);
    }

    public final class OnlineServerEntry extends AbstractSelectionList.Entry {
        private final ServerData serverData;

        OnlineServerEntry(ServerData serverData) {
            this.serverData = serverData;
        }

        public ServerData getServerData() {
            return serverData;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float a) {
            graphics.text(ServerSelectionList.this.minecraft.font, serverData.name, getContentX() + 34, getContentY() + 1, 0xFFFFFFFF);
            graphics.text(ServerSelectionList.this.minecraft.font, serverData.ip, getContentX() + 34, getContentY() + 12, 0xFF808080);
        }

        public void editServer() {
            // The callback ignores whether the edit was saved and writes nothing, whereas
            // Minecraft saves the server list after Done.
            minecraft.gui.setScreen(new ManageServerScreen(screen, Component.literal("Edit Server Info"), saved -> minecraft.gui.setScreen(screen), serverData));
        }
    }
}
