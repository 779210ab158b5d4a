/*
 * Lets Mod Menu open the crosshair menu, passing the screen it was opened from to the menu's
 * constructor.
 */
package com.eltavia.fancycrosshair;

import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CrosshairMenuScreen::new;
    }
}
