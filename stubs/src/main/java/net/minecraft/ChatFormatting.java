// Stand-in for Minecraft's ChatFormatting: only the colours the mod uses; the stand-in prints no styles.
package net.minecraft;

public enum ChatFormatting {
    GREEN,
    RED
}
