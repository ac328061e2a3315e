// Stand-in for Minecraft's ClientPacketListener: the connection that the DISCONNECT event names.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
