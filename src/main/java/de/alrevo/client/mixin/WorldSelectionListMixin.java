package de.alrevo.client.mixin;

import de.alrevo.client.PlaytimeStorage;
import de.alrevo.client.config.PlayedConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Orders the worlds by saved playtime before the list makes its rows. The sort is stable, so equal
 * playtimes keep the game's order.
 */
@Mixin(WorldSelectionList.class)
public abstract class WorldSelectionListMixin {

    @ModifyVariable(method = "fillLevels", at = @At("HEAD"), argsOnly = true)
    private List<LevelSummary> played$sortByPlaytime(List<LevelSummary> levels) {
        PlayedConfig.SortMode sortMode = PlayedConfig.getSortWorldList();
        if (sortMode == PlayedConfig.SortMode.DISABLED) {
            return levels;
        }
        Path saves = Minecraft.getInstance().gameDirectory.toPath().resolve("saves");
        Comparator<LevelSummary> byPlaytime = Comparator.comparingLong(level -> PlaytimeStorage.getWorldMillis(saves.resolve(level.getLevelId())));
        List<LevelSummary> sorted = new ArrayList<>(levels);
        // UP_DOWN puts the most played first, DOWN_UP the least played.
        sorted.sort(sortMode == PlayedConfig.SortMode.UP_DOWN ? byPlaytime.reversed() : byPlaytime);
        return sorted;
    }
}
