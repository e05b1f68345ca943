/*
 * Shares one listener class between two screens and chooses the action by kind.
 */
package com.draletro.watermarkonimage;

import android.view.View;

/**
 * Click listeners: kind 6, MainActivity's ad placeholder, opens the app's store page; kind 7,
 * WatermarkPreviewActivity's Convert, renders the typed text.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public ActivityClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 6 takes the preview branch, so activity must be a MainActivity for 6
        // and a WatermarkPreviewActivity otherwise, or the cast throws.
        if (kind == 6) {
            MainActivity main = (MainActivity) activity;
            AppUtils.openStorePage(main, main.getPackageName());
        } else {
            WatermarkPreviewActivity preview = (WatermarkPreviewActivity) activity;
            WatermarkPreviewActivity.renderText(preview, preview.watermarkTextInput.getText());
        }
    }
}
