/*
 * Wraps the vanilla slider, which stores its position as a fraction from 0 to 1, so that callers
 * can work in a float range snapped to a step. The constructor maps the starting value into that
 * fraction. getFloatValue maps it back and snaps it, and both the label and the callback use that
 * snapped value.
 */
package com.eltavia.fancycrosshair.gui;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider reutilizable con valores float arbitrarios.
 */
public class FancySlider extends AbstractSliderButton {

    private final float min;
    private final float max;
    private final float step;
    private final String label;
    private final Consumer<Float> onChange;
    private final Function<Float, String> formatter;

    public FancySlider(int x, int y, int width, int height,
                       String label, float min, float max, float current,
                       Consumer<Float> onChange, Function<Float, String> formatter) {
        // Uses a default step of 0.01.
        this(x, y, width, height, label, min, max, current,
             0.01f, onChange, formatter);
    }

    public FancySlider(int x, int y, int width, int height,
                       String label, float min, float max, float current,
                       float step, Consumer<Float> onChange, Function<Float, String> formatter) {
        // The starting fraction is (current - min) / (max - min), so max must differ from min.
        super(x, y, width, height, Component.empty(),
              (current - min) / (max - min));
        this.min = min;
        this.max = max;
        this.step = step;
        this.label = label;
        this.onChange = onChange;
        this.formatter = formatter;
        // This call comes after the fields are set because it needs label and formatter; the
        // superclass was given an empty message.
        updateMessage();
    }

    public float getFloatValue() {
        // Example with min 0, max 1, step 1/255 and fraction 0.5: raw is 0.5, raw / step is 127.5,
        // which rounds to 128, giving 128/255 ≈ 0.502.
        float raw = min + (float)this.value * (max - min);
        // Snap al step más cercano
        return Math.round(raw / step) * step;
    }

    @Override
    protected void updateMessage() {
        float v = getFloatValue();
        // Without a formatter the value is shown with two decimals.
        String txt = formatter != null ? formatter.apply(v) : String.format("%.2f", v);
        this.setMessage(Component.literal(label + ": " + txt));
    }

    @Override
    protected void applyValue() {
        // The callback receives the snapped value, the same one the label shows.
        if (onChange != null) onChange.accept(getFloatValue());
    }
}
