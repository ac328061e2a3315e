// Stand-in for Minecraft's WorldSelectionList: a row for each folder in <gameDir>/saves, in name order,
// showing the world's name; a row opens its Edit World screen.
package net.minecraft.client.gui.screens.worldselection;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList extends AbstractSelectionList<WorldSelectionList.WorldListEntry> {
    private final SelectWorldScreen screen;

    public WorldSelectionList(SelectWorldScreen screen, Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
        this.screen = screen;
        File[] folders = savesDirectory().toFile().listFiles(File::isDirectory);
        // Worlds are ordered by folder name here, where Minecraft loads its summaries from disk
        // and sorts them by last played.
        fillLevels("", Arrays.stream(folders == null ? new File[0] : folders).map(File::getName).sorted().map(LevelSummary::new).toList());
    }

    private Path savesDirectory() {
        return minecraft.gameDirectory.toPath().resolve("saves");
    }

    private void fillLevels(String filter, List<LevelSummary> levels) {
        clearEntries();
        for (LevelSummary level : levels) {
            if (level.getLevelId().toLowerCase(Locale.ROOT).contains(filter)) {
                addEntry(new WorldListEntry(level));
            }
        }
    }

    @Override
    public int getRowWidth() {
        return 270;
    }

    public final class WorldListEntry extends AbstractSelectionList.Entry {
        final LevelSummary summary;

        WorldListEntry(LevelSummary summary) {
            this.summary = summary;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float a) {
            // Only the folder name is drawn, where Minecraft draws an icon, the world's name, its
            // folder and a details line.
            graphics.text(WorldSelectionList.this.minecraft.font, summary.getLevelId(), getContentX() + 34, getContentY() + 1, 0xFFFFFFFF);
        }

        public void editWorld() {
            LevelStorageSource.LevelStorageAccess access = new LevelStorageSource(savesDirectory()).createAccess(summary.getLevelId());
            minecraft.gui.setScreen(EditWorldScreen.create(minecraft, access, saved -> minecraft.gui.setScreen(screen)));
        }
    }
}
