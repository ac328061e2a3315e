// Stand-in for Minecraft's LevelStorageSource: the saves folder, and access to one world's folder in it.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

public class LevelStorageSource {
    private final Path baseDirectory;

    public LevelStorageSource(Path baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    /**
     * Unlike Minecraft, no session lock is taken and no IOException can be thrown.
     */
    public LevelStorageAccess createAccess(String levelId) {
        return new LevelStorageAccess(levelId);
    }

    public class LevelStorageAccess {
        private final String levelId;

        LevelStorageAccess(String levelId) {
            this.levelId = levelId;
        }

        public String getLevelId() {
            return levelId;
        }

        public Path getLevelPath(LevelResource resource) {
            return baseDirectory.resolve(levelId).resolve(resource.id());
        }
    }
}
