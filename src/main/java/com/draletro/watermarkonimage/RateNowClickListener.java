/*
 * Handles the positive button of MainActivity's rate prompt.
 */
package com.draletro.watermarkonimage;

import android.content.DialogInterface;

/**
 * The rate prompt's "Rate Now": stores rated, so the prompt stops for good, and opens the app's
 * store page.
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes before the store opens, so leaving the app for the store cannot lose the
        // flag that keeps the prompt from showing again.
        App.preferences.edit().putBoolean("rated", true).commit();
        AppUtils.openStorePage(activity, activity.getPackageName());
    }
}
