package de.alrevo.client.mixin;

import net.minecraft.client.gui.components.AbstractScrollArea;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Whether a list shows its scrollbar, which the game keeps protected.
 */
@Mixin(AbstractScrollArea.class)
public interface AbstractScrollAreaAccessor {
    @Invoker("scrollable")
    boolean played$scrollable();
}
