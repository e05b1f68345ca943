/*
 * Hands out a fresh, unconfigured ColorPickerBuilder for each picker shown.
 */
package app.ui.preview;

/**
 * The colour picker dialog.
 */
public final class ColorPickerDialog {
    public static ColorPickerBuilder newBuilder() {
        return new ColorPickerBuilder();
    }
}
