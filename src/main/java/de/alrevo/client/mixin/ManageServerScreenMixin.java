package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.ResetPlaytimeIconButton;
import de.alrevo.client.config.PlayedConfig;

import net.minecraft.client.gui.screens.ManageServerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the reset-playtime button to the Edit Server screen for the server being edited.
 */
@Mixin(ManageServerScreen.class)
public abstract class ManageServerScreenMixin extends Screen {

    @Shadow
    @Final
    private ServerData serverData;

    protected ManageServerScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void played$addResetButton(CallbackInfo ci) {
        if (PlayedConfig.shouldShowEditServerResetButton()) {
            // The button anchors itself to the bottom-right corner, whatever position it gets here.
            addRenderableWidget(new ResetPlaytimeIconButton(0, 0, () -> PlaytimeStorage.resetServerPlaytime(serverData.ip)));
        }
    }
}
