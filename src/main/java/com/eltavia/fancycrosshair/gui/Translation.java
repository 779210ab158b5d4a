/*
 * Maps string keys to two-element arrays of English and Spanish UI text, filled once in a static
 * initializer, and resolves each lookup against the language field of the CrosshairConfig
 * instance. get is the single lookup path, and comp and tooltip wrap its result as a literal
 * Component or a Tooltip for screen widgets. The language is read on every call, so changing it
 * affects the next label built, with no rebuild of the map. Unknown keys are returned unchanged,
 * so a missing entry shows its raw key on screen instead of throwing.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * Centralized translation system supporting English and Spanish for all GUI elements.
 */
public class Translation {

    /**
     * Every value array holds English at index 0 and Spanish at index 1; get depends on that order
     * and on both entries being present. The map is written only in the static block below and
     * only read afterwards.
     */
    private static final Map<String, String[]> MAP = new HashMap<>();

    static {
        // ══════════ Main Menu ══════════
        MAP.put("menu.title", new String[]{"Fancy Crosshair Settings", "Ajustes de Retícula Personalizada"});
        MAP.put("menu.enabled", new String[]{"Enabled", "Activado"});
        // Keys ending in ".desc" hold the longer explanation that goes with the label key of the
        // same prefix, here "menu.enabled".
        MAP.put("menu.enabled.desc", new String[]{"Enable or disable the custom crosshair rendering.", "Activa o desactiva las retículas personalizadas."});
        MAP.put("menu.elytra", new String[]{"Show Elytra Icon", "Mostrar Icono de Elytra"});
        MAP.put("menu.elytra.desc", new String[]{"Displays an elytra icon next to the crosshair when you are wearing an elytra.", "Muestra un icono de elytra al lado de la retícula si llevas una elytra equipada."});
        MAP.put("menu.shield", new String[]{"Show Shield Icon", "Mostrar Icono de Escudo"});
        MAP.put("menu.shield.desc", new String[]{"Displays a shield icon when looking at an opponent who is blocking.", "Muestra un icono de escudo al apuntar a un oponente que se está cubriendo con escudo."});
        MAP.put("menu.pulse", new String[]{"Hit Pulse", "Pulso al Golpear"});
        MAP.put("menu.pulse.desc", new String[]{"Slightly expands the crosshair scale when you land a successful attack.", "Expande ligeramente el tamaño de la retícula al asestar un golpe."});
        MAP.put("menu.outline", new String[]{"Outline Settings →", "Ajustes de Borde →"});
        MAP.put("menu.outline.desc", new String[]{"Customize the border outline thickness and colors.", "Personaliza el grosor y los colores del contorno de la retícula."});
        MAP.put("menu.cooldown", new String[]{"Cooldown Settings →", "Ajustes de Cooldown →"});
        MAP.put("menu.cooldown.desc", new String[]{"Choose between vanilla, custom bar, or pixel-art cooldown indicators.", "Elige entre el cooldown de Minecraft, una barra de color o forma pixelada."});
        MAP.put("menu.editor", new String[]{"✏ Pixel Icon Editor", "✏ Editor de Píxeles"});
        MAP.put("menu.editor.desc", new String[]{"Open the pixel editor to draw your own custom crosshairs.", "Abre el editor de píxeles para dibujar tu propia retícula personalizada."});
        MAP.put("menu.target", new String[]{"Target Crosshair", "Retícula de Objetivo"});
        MAP.put("menu.target.desc", new String[]{"Changes shape/color when looking at an opponent within attack range.", "Cambia la retícula al apuntar a un oponente dentro del rango de ataque."});
        MAP.put("menu.color", new String[]{"🎨 Color & Size →", "🎨 Color y Tamaño →"});
        MAP.put("menu.color.desc", new String[]{"Configure normal and target crosshair colors, scale, opacity, and rainbow effect.", "Configura los colores, tamaño, opacidad y efecto arcoíris de la retícula."});
        // Each slot names its own language, so get returns "Language: English" while English is
        // active and "Idioma: Español" while "es" is set, letting the button show the current
        // choice.
        MAP.put("menu.language", new String[]{"Language: English", "Idioma: Español"});
        MAP.put("menu.language.desc", new String[]{"Click to change the mod settings language.", "Haz clic para cambiar el idioma de la configuración del mod."});

        // ══════════ Color & Size Screen ══════════
        MAP.put("color.title", new String[]{"Crosshair Settings", "Ajustes de la Retícula"});
        MAP.put("color.tab.normal", new String[]{"Normal", "Normal"});
        MAP.put("color.tab.target", new String[]{"Target", "Objetivo"});
        MAP.put("color.normal_label", new String[]{"Normal Crosshair", "Retícula Normal"});
        MAP.put("color.target_label", new String[]{"Target Crosshair", "Retícula de Objetivo"});
        MAP.put("color.scale", new String[]{"Scale", "Tamaño"});
        MAP.put("color.opacity", new String[]{"Opacity", "Opacidad"});
        MAP.put("color.rainbow", new String[]{"Rainbow", "Arcoíris"});
        MAP.put("color.target_scale", new String[]{"Target Scale", "Tamaño Objetivo"});
        MAP.put("color.target_rainbow", new String[]{"Target Rainbow", "Arcoíris Objetivo"});

        // ══════════ Outline Screen ══════════
        MAP.put("outline.title", new String[]{"Outline Settings", "Ajustes de Borde"});
        MAP.put("outline.enabled", new String[]{"Outline", "Borde"});
        MAP.put("outline.thickness", new String[]{"Thickness", "Grosor"});

        // ══════════ Cooldown Screen ══════════
        MAP.put("cooldown.title", new String[]{"Cooldown Settings", "Ajustes de Cooldown"});
        MAP.put("cooldown.bar", new String[]{"Cooldown Bar", "Barra de Cooldown"});
        MAP.put("cooldown.mode", new String[]{"Mode", "Modo"});
        // Each cooldown mode has its own full label key instead of combining "cooldown.mode" with
        // a suffix, so a caller selects the key that matches the current mode.
        MAP.put("cooldown.mode.vanilla", new String[]{"Mode: Vanilla", "Modo: Vanilla"});
        MAP.put("cooldown.mode.bar", new String[]{"Mode: Custom Bar", "Modo: Barra de Color"});
        MAP.put("cooldown.mode.pixel", new String[]{"Mode: Pixel Art", "Modo: Pixel Art"});
        MAP.put("cooldown.mode.desc", new String[]{"Toggles between vanilla indicator, solid colored bar, or custom pixel-art shape.", "Cambia entre el indicador original, barra sólida de color o forma pixelada."});
        MAP.put("cooldown.dynamic", new String[]{"Dynamic Color", "Color Dinámico"});
        MAP.put("cooldown.dynamic.desc", new String[]{"Changes bar color automatically based on cooldown progress.", "Cambia el color de la barra automáticamente según el progreso."});
        MAP.put("cooldown.editor", new String[]{"✏ Cooldown Pixel Editor", "✏ Editor de Cooldown"});
        MAP.put("cooldown.editor.desc", new String[]{"Edit the custom pixel art shape for the cooldown indicator.", "Edita la forma pixelada personalizada del indicador de cooldown."});
        MAP.put("cooldown.editor.title", new String[]{"Cooldown Pixel Editor", "Editor de Píxeles de Cooldown"});
        MAP.put("cooldown.editor.info", new String[]{"Fills left to right | LClick=paint RClick=erase", "Se llena de izquierda a derecha | ClickIzq=dibujar ClickDer=borrar"});

        // ══════════ Pixel Editor ══════════
        MAP.put("editor.title", new String[]{"Pixel Icon Editor", "Editor de Píxeles"});
        // Values ending in a space, such as "Mode: ", "Use Custom " and "Preset: ", are prefixes
        // that callers extend with more text.
        MAP.put("editor.mode", new String[]{"Mode: ", "Modo: "});
        MAP.put("editor.clear", new String[]{"Clear", "Limpiar"});
        MAP.put("editor.save", new String[]{"Save & Close", "Guardar y Cerrar"});
        MAP.put("editor.custom", new String[]{"Use Custom ", "Usar Custom "});
        MAP.put("editor.preset", new String[]{"Preset: ", "Diseño: "});
        MAP.put("editor.preset.none", new String[]{"None (Editable)", "Ninguno (Editable)"});
        MAP.put("editor.info", new String[]{"LClick=paint  RClick=erase  Drag=fill", "ClickIzq=dibujar  ClickDer=borrar  Arrastrar=rellenar"});
    }

    /**
     * Falls back to returning the key itself when it has no entry; otherwise it picks index 1 for
     * Spanish and index 0 for everything else.
     */
    public static String get(String key) {
        String[] val = MAP.get(key);
        if (val == null) return key;
        // Calling equalsIgnoreCase on the literal means "ES" or "Es" also select Spanish, and a
        // null or any other language value selects English.
        boolean es = "es".equalsIgnoreCase(CrosshairConfig.getInstance().language);
        return es ? val[1] : val[0];
    }

    /**
     * The text is resolved when this is called and stored as a literal, so a component built
     * before a language change keeps the old text until it is created again.
     */
    public static Component comp(String key) {
        return Component.literal(get(key));
    }

    /**
     * Same resolution as comp: the tooltip text is fixed at creation, so widgets need new tooltips
     * after the language changes.
     */
    public static Tooltip tooltip(String key) {
        return Tooltip.create(Component.literal(get(key)));
    }
}
