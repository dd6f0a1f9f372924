// Stand-in for Fabric Loader's FabricLoader: the game directory is the working directory, or the
// fabric.gameDir system property; configs live in its config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    }

    Path getGameDir();

    default Path getConfigDir() { return getGameDir().resolve("config"); }
}
