// Stand-in for Minecraft's ClientLevel: the client's level; the stand-in game has one while a world or server is played.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
