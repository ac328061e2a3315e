// Stand-in for Minecraft's AbstractSelectionList: rows of a fixed height, centred, drawn while they
// lie inside the list; the scrollbar sits right of the rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry> extends AbstractScrollArea {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected void clearEntries() {
        children.clear();
    }

    protected void addEntry(E entry) {
        children.add(entry);
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2;
    }

    public int getRowRight() {
        return getRowLeft() + getRowWidth();
    }

    public int scrollBarX() {
        return getRowRight() + scrollbarWidth() + 2;
    }

    @Override
    protected int contentHeight() {
        return children.size() * itemHeight + 4;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (int index = 0; index < children.size(); index++) {
            int top = getY() + 2 + index * itemHeight - (int) scrollAmount();
            // Only rows wholly inside the list are drawn here; Minecraft also draws rows cut by
            // the list's edges, clipped to the list.
            if (top >= getY() && top + itemHeight <= getY() + height) {
                E entry = children.get(index);
                entry.setBounds(getRowLeft(), top, itemHeight);
                boolean hovered = mouseX >= entry.getX() && mouseY >= top && mouseX < getRowRight() && mouseY < top + itemHeight;
                entry.extractContent(graphics, mouseX, mouseY, hovered, delta);
            }
        }
        if (scrollable()) {
            graphics.fill(scrollBarX(), getY(), scrollBarX() + scrollbarWidth(), getY() + height, 0xFF808080);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
    }

    public abstract static class Entry {
        private int x;
        private int y;
        private int height;

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float a);

        void setBounds(int x, int y, int height) {
            this.x = x;
            this.y = y;
            this.height = height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getHeight() {
            return height;
        }

        public int getContentX() {
            return x + 2;
        }

        public int getContentY() {
            return y + 2;
        }
    }
}
