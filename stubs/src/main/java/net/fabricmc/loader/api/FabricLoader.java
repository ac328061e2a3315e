// Stand-in for Fabric Loader's FabricLoader. Loaded inside Knot's class loader: it makes the mods'
// entrypoints, runs the `main` ones, then the `client` ones, keeps the rest and starts the stand-in game.
package net.fabricmc.loader.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.main.Main;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().map(type::cast).toList();
    }

    /** Called by Knot with the entrypoint class names of every fabric.mod.json, by key. */
    public static void launch(Map<String, List<String>> entrypointClasses, String[] args) throws Exception {
        for (Map.Entry<String, List<String>> entry : entrypointClasses.entrySet()) {
            List<Object> instances = new ArrayList<>();
            for (String className : entry.getValue()) {
                instances.add(Class.forName(className).getDeclaredConstructor().newInstance());
            }
            INSTANCE.entrypoints.put(entry.getKey(), instances);
        }
        INSTANCE.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Main.main(args);
    }
}
