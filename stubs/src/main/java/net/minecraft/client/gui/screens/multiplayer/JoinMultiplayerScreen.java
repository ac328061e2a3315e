// Stand-in for Minecraft's JoinMultiplayerScreen: the saved servers' list and a Back button.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    protected ServerSelectionList serverSelectionList;
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.literal("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        ServerList servers = new ServerList(minecraft);
        servers.load();
        serverSelectionList = addRenderableWidget(new ServerSelectionList(this, minecraft, width, height - 96, 32, 36));
        serverSelectionList.updateOnlineServers(servers);
        // Besides Back, Minecraft's screen has Join Server, Direct Connect, Add Server, Edit,
        // Delete and Refresh buttons, none of them here.
        addRenderableWidget(Button.builder(Component.literal("Back"), button -> minecraft.gui.setScreen(lastScreen))
                .bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 20, 0xFFFFFFFF);
    }
}
