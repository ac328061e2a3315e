// Stand-in for Minecraft's EditWorldScreen: the world's name and a Back button that answers the callback.
package net.minecraft.client.gui.screens.worldselection;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelStorageSource;

public class EditWorldScreen extends Screen {
    private final LevelStorageSource.LevelStorageAccess levelAccess;
    private final BooleanConsumer callback;

    private EditWorldScreen(LevelStorageSource.LevelStorageAccess levelAccess, BooleanConsumer callback) {
        super(Component.literal("Edit World"));
        this.levelAccess = levelAccess;
        this.callback = callback;
    }

    public static EditWorldScreen create(Minecraft minecraft, LevelStorageSource.LevelStorageAccess levelAccess, BooleanConsumer callback) {
        return new EditWorldScreen(levelAccess, callback);
    }

    @Override
    protected void init() {
        // Minecraft's screen offers a name field, Save and Cancel, and backup and folder buttons;
        // here Back alone answers false.
        addRenderableWidget(Button.builder(Component.literal("Back"), button -> callback.accept(false))
                .bounds(width / 2 - 100, height / 4 + 144, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(font, title, width / 2, 15, 0xFFFFFFFF);
        graphics.centeredText(font, levelAccess.getLevelId(), width / 2, 40, 0xFFA0A0A0);
    }
}
