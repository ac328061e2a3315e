/*
 * Brackets each title-screen frame. At its head TitleScreenTextLayout starts a pass with the
 * screen height, and text drawn meanwhile is recorded by the graphics hook. At its tail the
 * all-time total is drawn on the next free bottom-left row, and then the pass is closed.
 */
package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.TitleScreenTextLayout;
import de.alrevo.client.config.PlayedConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the all-time total in the bottom-left corner, above whatever text the frame already put
 * there.
 */
@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {

    protected TitleScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void played$beginFrame(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Must run before the frame's first text so every row of this frame is recorded.
        TitleScreenTextLayout.beginFrame(height);
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void played$extractTotalPlaytime(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (PlayedConfig.shouldShowTotalPlaytime()) {
            String text = PlayedConfig.formatMainMenuPlaytime(PlayedConfig.formatTime(PlaytimeStorage.getAllTimeMillis()));
            graphics.text(font, text, 2, TitleScreenTextLayout.nextBottomLeftY(), 0xFFFFFFFF);
        }
        // Runs even when the total is hidden, so each beginFrame has its end.
        TitleScreenTextLayout.endFrame();
    }
}
