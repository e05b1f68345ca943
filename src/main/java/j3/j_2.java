package j3;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.draletro.watermarkonimage.R;

import app.ui.preview.NoOpClickListener;

/**
 * Builds the colour picker: b is the starting colour and c the dialog id handed back with the
 * chosen colour; d and g are flags that its callers set.
 */
public final class j_2 {
    public int b;
    public int c;
    public boolean d;
    public boolean g;

    /**
     * Shows red, green and blue bars, starting from b, over a swatch; OK hands the colour to the
     * activity's l_2.t(c, colour).
     */
    public void a(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.color_picker, null);
        View swatch = view.findViewById(R.id.viewSwatch);
        SeekBar[] bars = {view.findViewById(R.id.seekRed), view.findViewById(R.id.seekGreen), view.findViewById(R.id.seekBlue)};
        int[] channels = {Color.red(b), Color.green(b), Color.blue(b)};
        int[] color = {Color.BLACK | b};
        swatch.setBackgroundColor(color[0]);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                color[0] = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                swatch.setBackgroundColor(color[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i].setProgress(channels[i]);
            bars[i].setOnSeekBarChangeListener(listener);
        }
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((l_2) activity).t(c, color[0]))
                .setNegativeButton(android.R.string.cancel, new NoOpClickListener())
                .show();
    }
}
