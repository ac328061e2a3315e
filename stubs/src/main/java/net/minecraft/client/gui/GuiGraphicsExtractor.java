// Stand-in for Minecraft's GuiGraphicsExtractor: instead of drawing, it records each text with its
// position and colour, in drawing order; a fully transparent colour draws nothing. Fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public record DrawnText(int x, int y, String text, int color) {
    }

    private final int width;
    private final int height;
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // dropShadow is ignored here.
        if ((color >>> 24) != 0) {
            texts.add(new DrawnText(x, y, text, color));
        }
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        text(font, text.getString(), x, y, color, dropShadow);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    /**
     * Records and draws nothing, unlike Minecraft, which fills the rectangle with the colour.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) {
    }
}
