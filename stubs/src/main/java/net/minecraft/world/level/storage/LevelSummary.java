// Stand-in for Minecraft's LevelSummary: a world in the world list, by its folder's name.
package net.minecraft.world.level.storage;

public class LevelSummary {
    private final String levelId;

    public LevelSummary(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelId() {
        return levelId;
    }
}
