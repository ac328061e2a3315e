/*
 * Gives Mod Menu the PlayedConfigScreen constructor as the factory for this mod's config screen.
 */
package de.alrevo.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class PlayedModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PlayedConfigScreen::new;
    }
}
