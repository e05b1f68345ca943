/*
 * Keeps the default SharedPreferences in a static field once the application is created, so the
 * rest of the app can read and write settings through it.
 */
package com.draletro.watermarkonimage;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {

	public static SharedPreferences preferences;

	@Override
	public final void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}
}
