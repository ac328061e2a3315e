// Stand-in for Minecraft's Window: only its GUI-scaled size, which the `size` command sets.
package com.mojang.blaze3d.platform;

public final class Window {
    private int guiScaledWidth = 854;
    private int guiScaledHeight = 480;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        guiScaledWidth = width;
        guiScaledHeight = height;
    }
}
