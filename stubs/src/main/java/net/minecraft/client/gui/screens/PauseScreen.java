// Stand-in for Minecraft's PauseScreen: its title and the Back to Game and Disconnect buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal("Game Menu"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (showPauseMenu) {
            createPauseMenu();
        }
    }

    /**
     * Only two of Minecraft's pause menu buttons are here, without Options, Open to LAN and the
     * rest.
     */
    private void createPauseMenu() {
        addRenderableWidget(Button.builder(Component.literal("Back to Game"), button -> minecraft.gui.setScreen(null))
                .bounds(width / 2 - 102, height / 4 + 8, 204, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Disconnect"), button -> minecraft.disconnect())
                .bounds(width / 2 - 102, height / 4 + 32, 204, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 40, 0xFFFFFFFF);
    }
}
