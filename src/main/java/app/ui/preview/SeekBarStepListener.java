/*
 * Handles clicks on step buttons beside a CustomSeekBar: direction 0 steps the value up and any
 * other value steps it down, by the bar's loaded amount. After each click it moves the seek bar,
 * rewrites the value label and commits the value to shared preferences under the bar's key, in
 * that order.
 */
package app.ui.preview;

import android.view.View;

import com.draletro.watermarkonimage.App;
import com.draletro.watermarkonimage.CustomSeekBar;

public final class SeekBarStepListener implements View.OnClickListener {
    public final int direction;
    public final CustomSeekBar scale;

    public SeekBarStepListener(CustomSeekBar scale, int direction) {
        this.direction = direction;
        this.scale = scale;
    }

    @Override
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                // At or above max the value is pinned to max; below it one step is added, so value
                // 40 with step 10 becomes 50.
                if (this.scale.value >= this.scale.max) {
                    this.scale.value = this.scale.max;
                } else if (this.scale.value < this.scale.max) {
                    this.scale.value = this.scale.value + this.scale.loaded;
                }
                this.scale.seekBar.setProgress(this.scale.value);
                this.scale.valueLabel.setText(this.scale.value + "");
                // commit() writes synchronously and blocks until the value is stored.
                App.preferences.edit().putInt(this.scale.key, this.scale.value).commit();
                return;
            default:
                // A step is taken only while the value is positive; at 0 it stays 0.
                if (this.scale.value != 0 && this.scale.value > 0) {
                    this.scale.value = this.scale.value - this.scale.loaded;
                }
                this.scale.seekBar.setProgress(this.scale.value);
                this.scale.valueLabel.setText(this.scale.value + "");
                App.preferences.edit().putInt(this.scale.key, this.scale.value).commit();
                return;
        }
    }
}
