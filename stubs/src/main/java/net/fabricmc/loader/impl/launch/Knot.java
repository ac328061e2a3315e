// Stand-in for Fabric Loader's launcher. It reads every fabric.mod.json on the class path, boots
// sponge-mixin with KnotMixinService, and loads the game, Fabric API and the mods through this class
// loader, which hands each class's bytes to the mixin transformer; then FabricLoader takes over.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Knot extends ClassLoader {
    /** Libraries and the launcher itself come from the application class loader, untransformed. */
    private static final List<String> PARENT_FIRST = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.", "net.fabricmc.loader.impl.launch.");

    static final Knot INSTANCE = new Knot();
    static IMixinTransformer transformer;

    private Knot() {
        super("knot", Knot.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        Map<String, List<String>> entrypoints = new HashMap<>();
        List<String> mixinConfigs = new ArrayList<>();
        for (URL url : Collections.list(Knot.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                // Only plain class-name strings are read here, and a missing entrypoints or mixins
                // member fails. Fabric Loader also accepts entrypoint objects with an adapter and
                // a value, and treats both members as optional.
                mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> entry.getValue().getAsJsonArray()
                        .forEach(name -> entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(name.getAsString())));
                // Fabric Loader also accepts a mixin entry as an object with a config and an
                // environment; here each entry must be a string.
                mod.getAsJsonArray("mixins").forEach(config -> mixinConfigs.add(config.getAsString()));
            }
        }

        MixinBootstrap.init();
        mixinConfigs.forEach(Mixins::addConfiguration);
        // Mixin only leaves its start-up phases through this internal call.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(INSTANCE);
        Class.forName("net.fabricmc.loader.api.FabricLoader", true, INSTANCE)
                .getMethod("launch", Map.class, String[].class).invoke(null, entrypoints, args);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (PARENT_FIRST.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = classBytes(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream stream = Knot.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return stream == null ? null : stream.readAllBytes();
        } catch (IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }
}
