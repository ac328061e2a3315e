/*
 * After each online-server row draws its content, looks up the saved playtime for that server and
 * draws it in grey beside the row. ListPlaytimeLayout chooses the text and x from four inputs: the
 * row's right edge, the scrollbar width, whether the list can scroll and the scaled window width.
 */
package de.alrevo.client.mixin;

import de.alrevo.client.ListPlaytimeLayout;
import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.config.PlayedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.multiplayer.ServerData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws each server's saved playtime beside its row in the server list.
 */
@Mixin(ServerSelectionList.OnlineServerEntry.class)
public abstract class ServerEntryMixin extends AbstractSelectionList.Entry {

    /**
     * The list that owns this row, source of the row edge and scrollbar data.
     */
    @Shadow
    @Final
    ServerSelectionList this$0;

    @Shadow
    public abstract ServerData getServerData();

    @Inject(method = "extractContent", at = @At("TAIL"))
    private void played$extractPlaytime(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float a, CallbackInfo ci) {
        if (!PlayedConfig.shouldShowServerPlaytime()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        long millis = PlaytimeStorage.getServerMillis(getServerData().name, getServerData().ip);
        // The cast works because the accessor mixin is applied to the scroll-area class the list
        // inherits from.
        ListPlaytimeLayout.Placement placement = ListPlaytimeLayout.nextToScrollbar(minecraft.font, millis, this$0.getRowRight(),
                this$0.scrollbarWidth(), ((AbstractScrollAreaAccessor) this$0).played$scrollable(), minecraft.getWindow().getGuiScaledWidth());
        // (getHeight() - 8) / 2 centers text taken as 8 px tall, e.g. 4 px below the top of a 16
        // px row; 0xFFAAAAAA is opaque grey.
        graphics.text(minecraft.font, placement.text(), placement.x(), getY() + (getHeight() - 8) / 2, 0xFFAAAAAA);
    }
}
