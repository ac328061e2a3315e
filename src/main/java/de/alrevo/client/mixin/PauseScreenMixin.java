/*
 * At the end of each pause-screen frame, if the config allows it, draws the live playtime from
 * PlaytimeTracker as one white line, formatted in the configured time style and wrapped in the
 * pause-menu text.
 */
package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeTracker;
import de.alrevo.client.config.PlayedConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the current world's or server's playtime in the pause menu's bottom-left corner.
 */
@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin extends Screen {

    protected PauseScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void played$extractPlaytime(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (PlayedConfig.shouldShowIngamePlaytime()) {
            String text = PlayedConfig.formatPauseMenuPlaytime(PlayedConfig.formatTime(PlaytimeTracker.getCurrentPlaytimeMillis(minecraft)));
            // x 2 and height - 11 keep a small margin from the left and bottom edges; 0xFFFFFFFF
            // is opaque white.
            graphics.text(font, text, 2, height - 11, 0xFFFFFFFF);
        }
    }
}
