/*
 * Keeps the watermark preview in step with stored settings. For the position, scale and opacity
 * keys it copies the new value into the activity and rewrites the matching label; for those and
 * the font index, back color and text color keys it then re-renders the watermark text. Any other
 * key returns without changes.
 */
package app.ui.preview;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.draletro.watermarkonimage.R;
import com.draletro.watermarkonimage.WatermarkPreviewActivity;

/**
 * Listener for watermark preview preference changes.
 */
public final class PreviewPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WatermarkPreviewActivity activity;

    public PreviewPreferenceListener(WatermarkPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        WatermarkPreviewActivity activity = this.activity;
        // Keys are matched ignoring case.
        if (key.equalsIgnoreCase("PositionFromTop")) {
            // The current field value is the fallback if the key has been removed.
            activity.topOffset = preferences.getInt(key, activity.topOffset);
            ((TextView) activity.findViewById(R.id.top_label)).setText(activity.getString(R.string.from_top, activity.topOffset));
        } else if (key.equalsIgnoreCase("PositionFromLeft")) {
            activity.leftOffset = preferences.getInt(key, activity.leftOffset);
            ((TextView) activity.findViewById(R.id.left_label)).setText(activity.getString(R.string.from_left, activity.leftOffset));
        } else if (key.equalsIgnoreCase("watermarkScale")) {
            // Scale is stored as a percent: the stored value 20, which is also the default, gives
            // 0.2.
            activity.scale = ((float) preferences.getInt(key, 20)) / 100f;
            ((TextView) activity.findViewById(R.id.scale_label)).setText(activity.getString(R.string.scale_factor, activity.scale));
        } else if (key.equalsIgnoreCase("watermarkOpacity")) {
            activity.opacity = preferences.getInt(key, activity.opacity);
            ((TextView) activity.findViewById(R.id.opacity_label)).setText(activity.getString(R.string.opacity_factor, activity.opacity));
        } else if (!key.equalsIgnoreCase("watermarkFontIndex") && !key.equalsIgnoreCase("watermarkBackColor") && !key.equalsIgnoreCase("watermarkTextColor")) {
            return;
        }
        // Re-renders from the current text input so the preview reflects the new setting.
        WatermarkPreviewActivity.renderText(activity, activity.watermarkTextInput.getText());
    }
}
