// Stand-in for Minecraft's ManageServerScreen, the Edit Server screen: the server's name and address
// and a Back button that answers the callback.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

public class ManageServerScreen extends Screen {
    private final BooleanConsumer callback;
    private final ServerData serverData;

    public ManageServerScreen(Screen lastScreen, Component title, BooleanConsumer callback, ServerData serverData) {
        super(title);
        this.callback = callback;
        this.serverData = serverData;
    }

    @Override
    protected void init() {
        // Minecraft's screen has name and address fields with Done and Cancel; here only Back,
        // answering false, and lastScreen is ignored.
        addRenderableWidget(Button.builder(Component.literal("Back"), button -> callback.accept(false))
                .bounds(width / 2 - 100, height / 4 + 144, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 17, 0xFFFFFFFF);
        graphics.centeredText(font, serverData.name + " (" + serverData.ip + ")", width / 2, 53, 0xFFA0A0A0);
    }
}
