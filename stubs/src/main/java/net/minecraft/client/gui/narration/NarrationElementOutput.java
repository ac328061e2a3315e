// Stand-in for Minecraft's NarrationElementOutput; the stand-in game does not narrate.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
