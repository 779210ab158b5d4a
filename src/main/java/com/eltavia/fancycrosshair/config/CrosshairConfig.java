/*
 * Holds every crosshair setting as public fields of one shared instance, which Gson reads from and
 * writes to a pretty-printed JSON file in the loader's config folder. load() replaces the
 * instance, fills in absent values and falls back to defaults on any read error. save() writes the
 * current instance back.
 */
package com.eltavia.fancycrosshair.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;

public class CrosshairConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "fancycrosshair.json");

    /**
     * load() swaps this reference, so code that kept an earlier getInstance() result keeps the old
     * object.
     */
    private static CrosshairConfig INSTANCE = new CrosshairConfig();

    public static CrosshairConfig getInstance() { return INSTANCE; }

    public boolean enabled = true;
    public boolean crosshairNoTransparency = false;
    public boolean crosshairShowElytra = true;
    public boolean crosshairShowShield = true;
    public boolean crosshairShieldBreakAnim = true;
    public boolean crosshairShowCooldown = true;
    public float crosshairOpacity = 1.0f;
    public float crosshairTargetOpacity = 1.0f;
    public boolean hitAnimationEnabled = false;
    public boolean damageNumbersEnabled = false;
    public boolean outlineEnabled = false;
    public float outlineR = 0f;
    public float outlineG = 0f;
    public float outlineB = 0f;
    public int outlineThickness = 1;

    public int[] crosshairPixels = new int[15];
    public boolean useCustomCrosshair = false;

    public int[] crosshairTargetPixels = new int[15];
    public boolean useCustomCrosshairTarget = false;
    public boolean crosshairTargetEnabled = false;

    public int activeCrosshairPreset = 0;
    public int activeTargetPreset = 0;

    public int[] cooldownPixels = new int[15];
    public boolean useCustomCooldown = false;
    public boolean cooldownDynamicColor = true;

    public float cooldownR = 0.2f;
    public float cooldownG = 1.0f;
    public float cooldownB = 0.2f;
    /**
     * Has no default, and load() fills it from useCustomCooldown when the file lacks it.
     */
    public String cooldownMode;

    public String language = "en";

    public float crosshairR = 1.0f;
    public float crosshairG = 1.0f;
    public float crosshairB = 1.0f;
    public float crosshairScale = 1.0f;
    public boolean crosshairRainbow = false;

    public float crosshairTargetR = 1.0f;
    public float crosshairTargetG = 0.2f;
    public float crosshairTargetB = 0.2f;
    public float crosshairTargetScale = 1.0f;
    public boolean crosshairTargetRainbow = false;

    public int[] elytraPixels = {
            0x0000, 0x0000, 0x0000, 0x0FE0,
            0x3398, 0x4284, 0x4284, 0x4284,
            0x4284, 0x2288, 0x2288, 0x1450,
            0x1830, 0x0000, 0x0000, 0x0000
    };
    public int[] shieldPixels = {
            0x0000, 0x0000, 0x0000, 0x0000,
            0x01C0, 0x0630, 0x0808, 0x0808,
            0x0410, 0x0410, 0x0220, 0x0220,
            0x01C0, 0x0000, 0x0000
    };

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson creates the object through the no-argument constructor, so keys missing
                // from the file keep the field defaults above.
                INSTANCE = GSON.fromJson(reader, CrosshairConfig.class);
                // An empty file parses to null, which falls back to a fresh default instance.
                if (INSTANCE == null) INSTANCE = new CrosshairConfig();
                else {
                    if (INSTANCE.cooldownMode == null) {
                        // A missing mode is derived from the custom cooldown flag: set maps to
                        // PIXEL, otherwise VANILLA.
                        if (INSTANCE.useCustomCooldown) {
                            INSTANCE.cooldownMode = "PIXEL";
                        } else {
                            INSTANCE.cooldownMode = "VANILLA";
                        }
                    }
                    if (INSTANCE.language == null) INSTANCE.language = "en";
                    // A stored target opacity of 0.01 or less is reset to fully opaque.
                    if (INSTANCE.crosshairTargetOpacity <= 0.01f) INSTANCE.crosshairTargetOpacity = 1.0f;
                }
            } catch (Exception e) {
                // Any read or parse failure leaves defaults in memory without rewriting the file,
                // so the unreadable file stays until the next save().
                INSTANCE = new CrosshairConfig();
            }
        } else {
            // When no file exists, the defaults are written so that the file exists afterwards.
            save();
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(INSTANCE, writer);
        } catch (Exception e) {
            // Failures are printed to standard error and not rethrown, so callers cannot tell that
            // a save failed.
            System.err.println("[FancyCrosshair] Failed to save config: " + e.getMessage());
        }
    }
}
