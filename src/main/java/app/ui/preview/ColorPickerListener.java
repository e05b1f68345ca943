/*
 * Callback an activity implements to receive colours from ColorPickerBuilder's OK button.
 */
package app.ui.preview;

/**
 * Receives the colour that the colour picker dialog with dialogId sets.
 */
public interface ColorPickerListener {
    void onColorSelected(int dialogId, int color);
}
