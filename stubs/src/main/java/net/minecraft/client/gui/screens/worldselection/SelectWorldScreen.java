// Stand-in for Minecraft's SelectWorldScreen: the world list and a Back button.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    protected final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.literal("Select World"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // No search box is added here, unlike Minecraft's screen, which filters the list through
        // one.
        addRenderableWidget(new WorldSelectionList(this, minecraft, width, height - 112, 48, 36));
        addRenderableWidget(Button.builder(Component.literal("Back"), button -> minecraft.gui.setScreen(lastScreen))
                .bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 20, 0xFFFFFFFF);
    }
}
