// Stand-in for Minecraft's AbstractScrollArea: a widget whose content scrolls with the mouse wheel
// and shows a scrollbar when the content does not fit.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractScrollArea extends AbstractWidget {
    private double scrollAmount;

    protected AbstractScrollArea(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    protected abstract int contentHeight();

    public int maxScrollAmount() {
        return Math.max(0, contentHeight() - height);
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    protected boolean scrollable() {
        return maxScrollAmount() > 0;
    }

    public int scrollbarWidth() {
        return 6;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scrollAmount = Math.clamp(scrollAmount - verticalAmount * 10, 0, maxScrollAmount());
        return true;
    }
}
