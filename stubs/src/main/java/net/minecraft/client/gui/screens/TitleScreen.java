// Stand-in for Minecraft's TitleScreen: the Singleplayer and Multiplayer buttons and the version line
// in the bottom-left corner.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    public TitleScreen() {
        super(Component.literal("Title Screen"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Singleplayer"), button -> minecraft.gui.setScreen(new SelectWorldScreen(this)))
                .bounds(width / 2 - 100, height / 4 + 48, 200, 20).build());
        // Only these two of the title screen's buttons exist here; Options, Quit and the rest are
        // left out.
        addRenderableWidget(Button.builder(Component.literal("Multiplayer"), button -> minecraft.gui.setScreen(new JoinMultiplayerScreen(this)))
                .bounds(width / 2 - 100, height / 4 + 72, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.text(this.font, "Minecraft 26.2", 2, this.height - 10, 0xFFFFFFFF);
    }
}
