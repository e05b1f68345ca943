/*
 * Keeps one CustomSeekBar's value, label and stored preference in step with the user's drags.
 */
package app.ui.preview;

import android.widget.SeekBar;

import com.draletro.watermarkonimage.App;
import com.draletro.watermarkonimage.CustomSeekBar;

/**
 * A CustomSeekBar's change listener: a drag by the user sets its value and label and stores the
 * value under its key; progress set by code changes nothing.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final CustomSeekBar bar;

    public SeekBarChangeListener(CustomSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are stored, so a setProgress call from code, such as restoring a saved
        // value, neither writes the preference back nor changes the label.
        if (fromUser) {
            bar.value = progress;
            bar.valueLabel.setText("" + progress);
            App.preferences.edit().putInt(bar.key, progress).commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
