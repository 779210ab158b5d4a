/*
 * Checks loading the mod, opening and closing its settings screen, and the round trip of the JSON
 * config file, including legacy, null and truncated files; each test starts from the defaults
 * ModTestSupport writes.
 */
package com.eltavia.fancycrosshair;

import static org.junit.jupiter.api.Assertions.*;

import com.eltavia.fancycrosshair.config.CrosshairConfig;
import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;
import com.eltavia.fancycrosshair.gui.OutlineMenuScreen;

import example.ExampleHost;

import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class LoadAndConfigTest extends ModTestSupport {

    /**
     * Key code 6 is ExampleHost's CONFIG_KEY; the click is followed by one end-of-tick event, the
     * point at which the screen is expected to open.
     */
    private static void pressConfigKey() {
        KeyMapping.click(6);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    @Test
    void loadingTheModCreatesTheConfigFileAndRegistersTheKey() throws Exception {
        // With the file deleted, initialising must write it again with enabled true and register
        // the key that opens the main menu.
        Files.delete(configFile());
        ExampleHost.clientEntrypoint().onInitializeClient();
        assertTrue(saved().get("enabled").getAsBoolean());

        pressConfigKey();
        assertInstanceOf(CrosshairMenuScreen.class, screen());
    }

    @Test
    void settingsOpenFromTheKeyOrModMenuAndDoneGoesBack() {
        Screen other = new OutlineMenuScreen(null);
        mc.setScreenAndShow(other);
        // The key is ignored while another screen is shown.
        pressConfigKey();
        assertSame(other, screen());

        // Done returns to the parent the screen was made with, here the outline screen; with no
        // parent it closes the screen.
        Screen menu = new ModMenuIntegration().getModConfigScreenFactory().create(other);
        mc.setScreenAndShow(menu);
        press(menu, "Done");
        assertSame(other, screen());

        mc.setScreenAndShow(null);
        pressConfigKey();
        press(screen(), "Done");
        assertNull(screen());
    }

    @Test
    void settingsAreSavedAndReadBackAtStart() throws Exception {
        cfg().crosshairScale = 2.5f;
        cfg().crosshairPixels[3] = 0x1F;
        cfg().cooldownMode = "BAR";
        CrosshairConfig.save();
        assertEquals(2.5f, saved().get("crosshairScale").getAsFloat());
        cfg().crosshairScale = 1f;

        CrosshairConfig.load();
        assertEquals(2.5f, cfg().crosshairScale);
        assertEquals(0x1F, cfg().crosshairPixels[3]);
        assertEquals("BAR", cfg().cooldownMode);
    }

    @Test
    void oldAndBrokenFilesAreMigratedOrReset() throws Exception {
        // A legacy useCustomCooldown true becomes PIXEL mode, a null language falls back to "en",
        // and a target opacity of 0.0 is reset to 1.0.
        Files.writeString(configFile(), "{\"useCustomCooldown\": true, \"crosshairTargetOpacity\": 0.0, \"language\": null}");
        CrosshairConfig.load();
        assertEquals("PIXEL", cfg().cooldownMode);
        assertEquals("en", cfg().language);
        assertEquals(1.0f, cfg().crosshairTargetOpacity);

        // A null cooldownMode becomes VANILLA, while a small nonzero opacity such as 0.02 is kept.
        Files.writeString(configFile(), "{\"cooldownMode\": null, \"crosshairTargetOpacity\": 0.02}");
        CrosshairConfig.load();
        assertEquals("VANILLA", cfg().cooldownMode);
        assertEquals(0.02f, cfg().crosshairTargetOpacity);

        // A truncated file is not used at all: the scale in it is ignored and every setting is the
        // default.
        Files.writeString(configFile(), "{\"crosshairScale\": 3.0, \"enabled\": ");
        CrosshairConfig.load();
        assertEquals(1.0f, cfg().crosshairScale);
        assertTrue(cfg().enabled);
    }
}
