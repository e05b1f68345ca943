/*
 * Stand-in for the crop library's crop screen (com.yalantis.ucrop, not served). It shows the picture
 * under InputUri with the given toolbar title and colours; its Done action writes the whole picture
 * to OutputUri in CompressionFormatName at CompressionQuality and returns RESULT_OK with OutputUri.
 * A picture that can't be read or written returns RESULT_ERROR with the Throwable under Error.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    public static final String EXTRA = "com.yalantis.ucrop.";
    public static final int RESULT_ERROR = 96;
    public static final int DONE = Menu.FIRST;

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra(EXTRA + "InputUri"))) {
            picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("Can not read the picture");
            }
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        toolbar.setBackgroundColor(intent.getIntExtra(EXTRA + "ToolbarColor", 0));
        toolbar.setTitleTextColor(intent.getIntExtra(EXTRA + "UcropToolbarWidgetColor", -1));
        getWindow().setStatusBarColor(intent.getIntExtra(EXTRA + "StatusBarColor", 0));
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(toolbar);
        layout.addView(image);
        setContentView(layout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(intent.getStringExtra(EXTRA + "UcropToolbarTitleText"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, DONE, Menu.NONE, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != DONE) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(EXTRA + "OutputUri");
        // With no CompressionFormatName this throws before the try, whereas the library falls back
        // to JPEG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(EXTRA + "CompressionFormatName"));
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            picture.compress(format, intent.getIntExtra(EXTRA + "CompressionQuality", 90), out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return true;
        }
        // The library also returns the crop's aspect ratio, size and offsets here; this stub
        // returns only OutputUri.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA + "OutputUri", output));
        finish();
        return true;
    }

    private void fail(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA + "Error", error));
        finish();
    }
}
