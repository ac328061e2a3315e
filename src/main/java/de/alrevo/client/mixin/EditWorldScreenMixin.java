/*
 * When the edit-world screen's init ends and the config allows it, adds one button. Pressing it
 * zeroes this world's stored playtime and rewrites its files, with the world folder taken from the
 * screen's level access.
 */
package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.ResetPlaytimeIconButton;
import de.alrevo.client.config.PlayedConfig;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the reset-playtime button for the world being edited.
 */
@Mixin(EditWorldScreen.class)
public abstract class EditWorldScreenMixin extends Screen {

    /**
     * Mixin binds this to the screen's own field, which names the world being edited.
     */
    @Shadow
    @Final
    private LevelStorageSource.LevelStorageAccess levelAccess;

    protected EditWorldScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void played$addResetButton(CallbackInfo ci) {
        if (PlayedConfig.shouldShowEditWorldResetButton()) {
            // The root path is taken at init and captured by the lambda, so a press resets the
            // world the screen was opened for.
            Path worldDirectory = levelAccess.getLevelPath(LevelResource.ROOT);
            // The button anchors itself to the bottom-right corner, whatever position it gets here.
            addRenderableWidget(new ResetPlaytimeIconButton(0, 0, () -> PlaytimeStorage.resetWorldPlaytime(worldDirectory)));
        }
    }
}
