/*
 * Builds a watermark over the cropped image passed in as extraUri. onCreate loads that image,
 * fixes an output file name in Pictures/watermark, and fills the font, color, position, scale and
 * opacity controls from saved preferences. It then starts a LoadBitmapTask, and the async tasks
 * report back through PreviewActivityHolder wrapping this activity. renderText turns the typed
 * text into an image with TextRenderTask. updateWatermark blends the base and overlay bitmaps with
 * BlendTask using the current fields, and the done menu item saves through SaveImageTask once
 * textBitmap is set. Color choices and control values pass through App.preferences, and
 * prefListener is registered on those preferences.
 */
package com.draletro.watermarkonimage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import app.ui.preview.ColorPickerBuilder;
import app.ui.preview.ColorPickerDialog;
import app.ui.preview.ColorPickerListener;
import app.ui.preview.FontLoader;
import app.ui.preview.FontSelectedListener;
import app.ui.preview.FontSpinnerAdapter;
import app.ui.preview.PreviewActivityHolder;
import app.ui.preview.PreviewPreferenceListener;
import app.ui.preview.SaveImageTask;

import tasks.BlendTask;
import tasks.LoadBitmapTask;
import tasks.TextRenderTask;

public class WatermarkPreviewActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerListener {
    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly, so this
     * reference keeps the registration alive.
     */
    public final PreviewPreferenceListener prefListener = new PreviewPreferenceListener(this);
    public Spinner fontSpinner;
    public ImageView imageHolder;
    public EditText watermarkTextInput;
    /**
     * baseBitmap and overlayBitmap are the two inputs updateWatermark blends. sourceBitmap is the
     * image decoded in onCreate. textBitmap must be non-null before the done item will save.
     */
    public Bitmap baseBitmap, overlayBitmap, sourceBitmap, textBitmap = null;
    public BlendTask watermarkTask;
    public ImageView textColorView, backColorView;
    /**
     * The offsets are in pixels of the base image, and opacity runs from 0 to 255; these values
     * are also the defaults the seek bars fall back to.
     */
    public int leftOffset = 0, topOffset = 0, opacity = 255;
    /**
     * Stored on its seek bar as a percentage: 0.5 becomes 50, on a 0 to 150 range.
     */
    public float scale = 0.5f;
    public Uri sourceUri;
    public String outputPath = "";
    @Override
    public void onClick(View view) {
        int id = view.getId();
        ColorPickerBuilder builder = null;
        // The swatch and its label open the same picker. 1001 marks the text color and 1002 the
        // background, matching the ids onColorSelected() handles.
        if (id == R.id.imgTextColor || id == R.id.txtTextColor) {
            builder = ColorPickerDialog.newBuilder();
            builder.dialogId = 1001;
            builder.d = true;
            builder.g = true;
            builder.color = App.preferences.getInt("watermarkTextColor", Color.RED);
        } else if (id == R.id.imgBackColor || id == R.id.txtBackColor) {
            builder = ColorPickerDialog.newBuilder();
            builder.dialogId = 1002;
            builder.d = true;
            builder.g = true;
            builder.color = App.preferences.getInt("watermarkBackColor", Color.BLACK);
        }
        if (builder != null) {
            builder.show(this);
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.watermark_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Watermark Setting");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Creates the Pictures/watermark folder with a single mkdir, so the Pictures directory
        // itself must already exist.
        File waterMarkFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "watermark");
        if (!waterMarkFolder.exists()) {
            waterMarkFolder.mkdir();
        }
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/watermark/";
        Object[] nameParts = new Object[1];
        long currentTimeMillis = System.currentTimeMillis();
        nameParts[0] = currentTimeMillis;
        // The name is the current time in milliseconds plus ".png", for example 1234567890123.png,
        // fixed once per opening of this screen.
        File file = new File(folderPath, nameParts[0] + ".png");
        Uri fromFile = Uri.fromFile(file);
        outputPath = fromFile.getPath();
        sourceUri = (Uri) getIntent().getParcelableExtra("extraUri");
        if (sourceUri != null) {
            try {
                // Any decoding failure is swallowed and leaves sourceBitmap null, which is handled
                // by the check below.
                sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), sourceUri);
            } catch (Exception e) {
            }
        }
        if (sourceBitmap == null) {
            Toast.makeText(this, "Image could not be loaded.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        watermarkTextInput = (EditText) findViewById(R.id.txtWatermarkText);
        imageHolder = (ImageView) findViewById(R.id.image_holder);
        findViewById(R.id.convert_text_to_bmp).setOnClickListener(new ActivityClickListener(7, this));
        findViewById(R.id.viewFont).setOnClickListener(this);
        fontSpinner = (Spinner) findViewById(R.id.spinnerFont);
        String[] fontList = getResources().getStringArray(R.array.arrayFonts);
        ArrayAdapter adapter = new FontSpinnerAdapter(this, this, fontList, fontList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter);
        fontSpinner.setSelection(App.preferences.getInt("watermarkFontIndex", 0));
        fontSpinner.setOnItemSelectedListener(new FontSelectedListener());
        textColorView = (ImageView) findViewById(R.id.imgTextColor);
        textColorView.setOnClickListener(this);
        AppUtils.showColorSwatch(textColorView, App.preferences.getInt("watermarkTextColor", -65536));
        backColorView = (ImageView) findViewById(R.id.imgBackColor);
        backColorView.setOnClickListener(this);
        AppUtils.showColorSwatch(backColorView, App.preferences.getInt("watermarkBackColor", Color.BLACK));
        ((TextView) findViewById(R.id.txtBackColor)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTextColor)).setOnClickListener(this);
        int imageWidth = getImageHolderSize()[0];
        int imageHeight = getImageHolderSize()[1];
        CustomSeekBar leftSeekBar = (CustomSeekBar) findViewById(R.id.left_seek);
        // The position bars get the image holder's measured size as their max, and updateWatermark
        // later resets them to the base bitmap's width and height.
        leftSeekBar.initFromPreference(leftOffset, imageWidth, "PositionFromLeft");
        CustomSeekBar topSeekBar = (CustomSeekBar) findViewById(R.id.top_seek);
        topSeekBar.initFromPreference(topOffset, imageHeight, "PositionFromTop");
        CustomSeekBar scaleSeekBar = (CustomSeekBar) findViewById(R.id.scale_size);
        // The scale default is stored as a whole percent: 0.5f * 100 = 50.
        scaleSeekBar.initFromPreference((int) (scale * 100.0f), 150, "watermarkScale");
        CustomSeekBar opacitySeekBar = (CustomSeekBar) findViewById(R.id.opacity_seek);
        opacitySeekBar.initFromPreference(opacity, 255, "watermarkOpacity");
        ((TextView) findViewById(R.id.left_label)).setText(getString(R.string.from_left, leftOffset));
        ((TextView) findViewById(R.id.top_label)).setText(getString(R.string.from_top, topOffset));
        ((TextView) findViewById(R.id.scale_label)).setText(getString(R.string.scale_factor, scale));
        ((TextView) findViewById(R.id.opacity_label)).setText(getString(R.string.opacity_factor, opacity));
        getImageHolderSize();
        // The task is given the source Uri, a content resolver, the decoded bitmap's width and
        // height, and a callback wrapping this activity.
        LoadBitmapTask loader = new LoadBitmapTask();
        loader.mode = 3;
        loader.uri = sourceUri;
        loader.contentResolver = getContentResolver();
        loader.mode = 2;
        loader.width = sourceBitmap.getWidth();
        loader.height = sourceBitmap.getHeight();
        loader.callback = new PreviewActivityHolder(this);
        loader.execute();
        // Unregistering before registering leaves prefListener registered once; onDestroy removes
        // it again.
        App.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        App.preferences.registerOnSharedPreferenceChangeListener(prefListener);
    }
    @Override
    public final void onDestroy() {
        App.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Saving is skipped until a text bitmap has been rendered, so pressing done before that
        // only reaches the superclass.
        if (itemId == R.id.done && textBitmap != null) {
            new SaveImageTask(this).execute();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Returns {width, height} of the image holder as measured by the last layout pass; before the
     * first pass both values are 0.
     */
    public final int[] getImageHolderSize() {
        int[] size = new int[2];
        size[0] = findViewById(R.id.image_holder).getMeasuredWidth();
        size[1] = findViewById(R.id.image_holder).getMeasuredHeight();
        return size;
    }
    /**
     * Shows whichever single input exists, or blends both when both are present. With both bitmaps
     * present, the position bars are rescaled to the base size, for example 0..1200 and 0..800 for
     * a 1200x800 base. Any blend still running is cancelled, and a new BlendTask is started with
     * the current scale, offsets and opacity.
     */
    public final void updateWatermark() {
        if (baseBitmap == null || overlayBitmap == null) {
            if (baseBitmap != null) {
                imageHolder.setImageBitmap(baseBitmap);
            }
            if (overlayBitmap != null) {
                Toast.makeText(this, "Base Image required first!", Toast.LENGTH_SHORT).show();
                imageHolder.setImageBitmap(overlayBitmap);
                // With only an overlay, the overlay is shown on its own and the user is asked for
                // a base image.
                return;
            }
            return;
        }
        int width = baseBitmap.getWidth();
        int height = baseBitmap.getHeight();
        CustomSeekBar leftSeekBar = (CustomSeekBar) findViewById(R.id.left_seek);
        leftSeekBar.initFromPreference(leftOffset, width, "PositionFromLeft");
        CustomSeekBar topSeekBar = (CustomSeekBar) findViewById(R.id.top_seek);
        topSeekBar.initFromPreference(topOffset, height, "PositionFromTop");
        App.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        App.preferences.registerOnSharedPreferenceChangeListener(prefListener);
        // Only a task in RUNNING state is cancelled; a finished or pending one is just replaced.
        if (watermarkTask != null && watermarkTask.getStatus() == AsyncTask.Status.RUNNING) {
            watermarkTask.cancel(true);
        }
        watermarkTask = new BlendTask();
        watermarkTask.baseBitmap = baseBitmap;
        watermarkTask.overlayBitmap = overlayBitmap;
        watermarkTask.callback = new PreviewActivityHolder(this);
        watermarkTask.scale = scale;
        watermarkTask.top = topOffset;
        watermarkTask.left = leftOffset;
        watermarkTask.opacity = opacity;
        watermarkTask.execute();
    }
    /**
     * Called with the dialog id set in onClick: 1001 saves the text color and 1002 saves the
     * background color, while any other id is ignored. commit writes synchronously, so the swatch
     * below reads back the color just stored and the Color.RED default is not reached.
     */
    public final void onColorSelected(int dialogId, int color) {
        String key;
        ImageView imageView;
        if (dialogId != 1001) {
            if (dialogId == 1002) {
                SharedPreferences.Editor editor = App.preferences.edit();
                key = "watermarkBackColor";
                editor.putInt("watermarkBackColor", color).commit();
                imageView = backColorView;
            } else {
                return;
            }
        } else {
            SharedPreferences.Editor editor = App.preferences.edit();
            key = "watermarkTextColor";
            editor.putInt("watermarkTextColor", color).commit();
            imageView = textColorView;
        }
        AppUtils.showColorSwatch(imageView, App.preferences.getInt(key, Color.RED));
    }
    public static void renderText(WatermarkPreviewActivity activity, CharSequence text) {
        // Throws NullPointerException straight away if activity is null.
        activity.getClass();
        // Empty text renders nothing and leaves the current text bitmap in place.
        if (text.length() > 0) {
            int[] imageHolderSize = activity.getImageHolderSize();
            // The font file is the fonts array entry at the saved watermarkFontIndex with ".ttf"
            // added.
            Typeface loadTypeface = FontLoader.loadTypeface(activity, activity.getResources().getStringArray(R.array.arrayFonts)[App.preferences.getInt("watermarkFontIndex", 0)] + ".ttf");
            float holderWidth = imageHolderSize[0];
            // The size scales the holder width by density: at 480 dpi the factor is 480 / 160 =
            // 3.0, so a 1080-pixel-wide holder gives 3240.
            int textSize = (int) (activity.getResources().getDisplayMetrics().densityDpi / 160.0f * holderWidth);
            int textColor = App.preferences.getInt("watermarkTextColor", Color.RED);
            int backColor = App.preferences.getInt("watermarkBackColor", Color.BLACK);
            TextRenderTask renderTask = new TextRenderTask();
            Typeface monospace = Typeface.MONOSPACE;
            renderTask.text = text;
            renderTask.textColor = textColor;
            // The alpha is fixed at 210 out of 255, whatever the opacity setting is.
            renderTask.alpha = 210;
            renderTask.backColor = backColor;
            renderTask.textSize = textSize;
            renderTask.typeface = loadTypeface;
            renderTask.callback = new PreviewActivityHolder(activity);
            renderTask.execute();
        }
    }
}
