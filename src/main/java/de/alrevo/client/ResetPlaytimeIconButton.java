/*
 * A 20x20 button that shows a stopwatch glyph in red with a Reset Playtime tooltip and runs the
 * supplied callback when pressed. It re-pins itself to the bottom-right corner before each render
 * and each hover test, so the x and y given to the constructor are only a starting position.
 */
package de.alrevo.client;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NonNull;

public final class ResetPlaytimeIconButton extends AbstractButton {

    public static final int SIZE = 20;

    private static final int MARGIN = 4;
    private static final Component MESSAGE = Component.literal("⏱");
    private static final Component TOOLTIP = Component.literal("Reset Playtime");
    private static final int RED = 0xFFFF4444;
    private static final int RED_HOVERED = 0xFFFF6666;

    private final Runnable onPress;

    public ResetPlaytimeIconButton(int x, int y, Runnable onPress) {
        super(x, y, SIZE, SIZE, Objects.requireNonNull(MESSAGE, "message"));
        this.onPress = Objects.requireNonNull(onPress, "onPress");
        setTooltip(Tooltip.create(Objects.requireNonNull(TOOLTIP, "tooltip")));
    }

    @Override
    public void onPress(@NonNull InputWithModifiers input) {
        onPress.run();
    }

    @Override
    protected void extractContents(@NonNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Anchoring on every frame keeps the button in the corner after the window is resized.
        anchorTo(context.guiWidth(), context.guiHeight());
        extractDefaultSprite(context);
        int color = isHoveredOrFocused() ? RED_HOVERED : RED;
        // The glyph is centered horizontally and drawn 6 px below the top edge, and it brightens
        // while the button is hovered or focused.
        context.centeredText(Minecraft.getInstance().font, Objects.requireNonNull(MESSAGE, "message"), getX() + width / 2, getY() + 6, color);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        Minecraft client = Minecraft.getInstance();
        // Re-anchors using the window's GUI-scaled size before the hit test, so a click after a
        // resize is checked against the current corner, not the last drawn position.
        anchorTo(client.getWindow().getGuiScaledWidth(), client.getWindow().getGuiScaledHeight());
        return super.isMouseOver(mouseX, mouseY);
    }

    @Override
    protected void updateWidgetNarration(@NonNull NarrationElementOutput narration) {
        defaultButtonNarrationText(narration);
    }

    // Keeps the button pinned to the bottom-right corner of the screen
    private void anchorTo(int screenWidth, int screenHeight) {
        // e.g. a 427x240 screen puts the button at x 403, y 216.
        setX(screenWidth - SIZE - MARGIN);
        setY(screenHeight - SIZE - MARGIN);
    }

}
