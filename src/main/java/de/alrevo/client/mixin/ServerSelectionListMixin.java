package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.config.PlayedConfig;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Orders the list's rows by saved playtime. Only the rows move; the saved server list keeps its
 * order, and each update starts again from it.
 */
@Mixin(ServerSelectionList.class)
public abstract class ServerSelectionListMixin {

    @Shadow
    @Final
    private List<ServerSelectionList.OnlineServerEntry> onlineServers;

    @Inject(method = "refreshEntries", at = @At("HEAD"))
    private void played$sortByPlaytime(CallbackInfo ci) {
        PlayedConfig.SortMode sortMode = PlayedConfig.getSortServerList();
        if (sortMode == PlayedConfig.SortMode.DISABLED) {
            return;
        }
        Comparator<ServerSelectionList.OnlineServerEntry> byPlaytime = Comparator.comparingLong(
                entry -> PlaytimeStorage.getServerMillis(entry.getServerData().name, entry.getServerData().ip));
        // UP_DOWN puts the most played first, DOWN_UP the least played.
        onlineServers.sort(sortMode == PlayedConfig.SortMode.UP_DOWN ? byPlaytime.reversed() : byPlaytime);
    }
}
