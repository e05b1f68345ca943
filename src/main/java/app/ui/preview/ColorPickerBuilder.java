/*
 * Shows a red, green and blue picker dialog seeded from color and hands the chosen colour back to
 * the calling activity. A caller gets a builder from ColorPickerDialog.newBuilder, sets color and
 * dialogId, then calls show. The activity passed to show must implement ColorPickerListener.
 */
package app.ui.preview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.draletro.watermarkonimage.R;

/**
 * Builds the colour picker: color is the starting colour and dialogId the id handed back with the
 * chosen colour; d and g are flags that its callers set.
 */
public final class ColorPickerBuilder {
    public int color;
    public int dialogId;
    public boolean d;
    public boolean g;

    /**
     * Shows red, green and blue bars, starting from color, over a swatch; OK hands the colour to the
     * activity's ColorPickerListener.onColorSelected(dialogId, colour).
     */
    public void show(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.color_picker, null);
        View swatch = view.findViewById(R.id.viewSwatch);
        SeekBar[] bars = {view.findViewById(R.id.seekRed), view.findViewById(R.id.seekGreen), view.findViewById(R.id.seekBlue)};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        // A one-element array, so the bar listener and the OK lambda update and read the same
        // colour; OR-ing with Color.BLACK sets alpha to 255, so the first swatch is opaque.
        int[] chosen = {Color.BLACK | color};
        swatch.setBackgroundColor(chosen[0]);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Color.rgb always gives an opaque colour: bars at 255, 128 and 0 give 0xFFFF8000.
                chosen[0] = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                swatch.setBackgroundColor(chosen[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Progress is set before the listener is attached, so seeding the bars leaves chosen as
        // the seeded colour rather than recomputing it.
        for (int i = 0; i < 3; i++) {
            bars[i].setProgress(channels[i]);
            bars[i].setOnSeekBarChangeListener(listener);
        }
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((ColorPickerListener) activity).onColorSelected(dialogId, chosen[0]))
                .setNegativeButton(android.R.string.cancel, new NoOpClickListener())
                .show();
    }
}
