/*
 * Wires the client lifecycle: config and storage are loaded from the game directory once the
 * client has started, the tracker is stopped and flushed on disconnect or shutdown, and it is
 * advanced at the end of every client tick.
 */
package de.alrevo.client;

import de.alrevo.client.config.PlayedConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class PlayedClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            PlayedConfig.initialize(client.gameDirectory.toPath());
            PlaytimeStorage.initialize(client.gameDirectory.toPath());
        });
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> PlaytimeTracker.stop());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> PlaytimeTracker.stop());
        ClientTickEvents.END_CLIENT_TICK.register(PlaytimeTracker::tick);
    }

}
