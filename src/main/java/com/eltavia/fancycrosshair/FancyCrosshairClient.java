/*
 * Client entry point that reads the saved settings, registers a key binding in the mod's own
 * category, and checks that key at the end of every client tick to open the crosshair menu.
 */
package com.eltavia.fancycrosshair;

import com.eltavia.fancycrosshair.config.CrosshairConfig;
import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FancyCrosshairClient implements ClientModInitializer {
    public static final String MOD_ID = "fancycrosshair";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "category"));

    private static KeyMapping configKey;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Fancy Crosshair 26.3 loaded!");
        // Runs before the tick hook is registered, so the menu never opens on settings that have
        // not been read yet.
        CrosshairConfig.load();

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.fancycrosshair.config",
                6,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each press is consumed even when a screen is already open, so that press is dropped
            // rather than opening the menu later.
            if (configKey.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.setScreenAndShow(new CrosshairMenuScreen(null));
                }
            }
        });
    }
}
