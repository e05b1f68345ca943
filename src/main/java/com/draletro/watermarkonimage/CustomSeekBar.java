/*
 * A compound control that inflates the custom_seekbar layout into this LinearLayout and wires it
 * up. The layout provides an increase image, a decrease image, a SeekBar and a value label. Both
 * images and the bar are attached to listeners that get a reference to this view.
 * initFromPreference then loads the stored value under a given key and pushes it into the bar and
 * the label, so the public fields are meant to be filled by that call.
 */
package com.draletro.watermarkonimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.preview.SeekBarChangeListener;

import app.ui.preview.SeekBarStepListener;

public class CustomSeekBar extends LinearLayout {

	public final SeekBar seekBar;
	public final TextView valueLabel;

	public String key;
	/**
	 * value holds the current setting, max the bar's upper bound, and loaded is set to 1 once
	 * initFromPreference has run.
	 */
	public int value,max,loaded;

	public CustomSeekBar(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		final LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_seekbar,this);
		ImageView imgIncrease=(ImageView) findViewById(R.id.imgIncrease);
		// The second argument separates the two step buttons: 0 is given to the increase image and
		// 1 to the decrease image.
		imgIncrease.setOnClickListener(new SeekBarStepListener(this,0));
		ImageView imgDecrease=(ImageView) findViewById(R.id.imgDecrease);
		imgDecrease.setOnClickListener(new SeekBarStepListener(this,1));
		seekBar=(SeekBar) findViewById(R.id.seekBarProgress);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		valueLabel=(TextView) findViewById(R.id.txtCurrentProgress);
	}

	/**
	 * Reads the saved int under key, falling back to defaultValue, and shows it on the bar and the
	 * label. The max is set before the progress because SeekBar clamps progress to the current
	 * max. For example, a saved 300 with maxValue 255 would be shown as 255 on the bar, while
	 * value and the label keep 300.
	 */
	public final void initFromPreference(int defaultValue,int maxValue,String key) {
		this.key=key;
		value=App.preferences.getInt(key,defaultValue);
		loaded=1;
		max=maxValue;
		seekBar.setMax(max);
		seekBar.setProgress(value);
		valueLabel.setText(""+value);
	}
}
