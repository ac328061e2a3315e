// Stand-in for Minecraft's LocalPlayer: the player; the stand-in game has one while a world or server is played.
package net.minecraft.client.player;

public class LocalPlayer {
}
