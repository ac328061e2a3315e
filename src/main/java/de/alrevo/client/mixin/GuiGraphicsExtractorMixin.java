/*
 * Injects at the head of four text-drawing overloads, covering String and Component text with and
 * without a shadow flag. Each hands only the call's x, y and color to TitleScreenTextLayout before
 * drawing goes on, while font, text and shadow are ignored.
 */
package de.alrevo.client.mixin;

import de.alrevo.client.TitleScreenTextLayout;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells TitleScreenTextLayout about every text drawn, so the title screen's total stacks above the
 * version line and other mods' lines. Forms that call each other record a row twice, which is
 * harmless.
 */
@Mixin(GuiGraphicsExtractor.class)
public abstract class GuiGraphicsExtractorMixin {

    /**
     * Each descriptor selects one overload by its exact parameter list, here Font, String and
     * three ints.
     */
    @Inject(method = "text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V", at = @At("HEAD"))
    private void played$recordString(Font font, String text, int x, int y, int color, CallbackInfo ci) {
        TitleScreenTextLayout.recordText(x, y, color);
    }

    /**
     * Same form plus the shadow flag, recorded the same whether shadow is on or off.
     */
    @Inject(method = "text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)V", at = @At("HEAD"))
    private void played$recordString(Font font, String text, int x, int y, int color, boolean dropShadow, CallbackInfo ci) {
        TitleScreenTextLayout.recordText(x, y, color);
    }

    /**
     * Component forms reach the layout exactly like String ones.
     */
    @Inject(method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)V", at = @At("HEAD"))
    private void played$recordComponent(Font font, Component text, int x, int y, int color, CallbackInfo ci) {
        TitleScreenTextLayout.recordText(x, y, color);
    }

    @Inject(method = "text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)V", at = @At("HEAD"))
    private void played$recordComponent(Font font, Component text, int x, int y, int color, boolean dropShadow, CallbackInfo ci) {
        TitleScreenTextLayout.recordText(x, y, color);
    }
}
