/*
 * Persists the font spinner's selected position under watermarkFontIndex in App.preferences.
 * commit writes synchronously, so the value is stored before onItemSelected returns, and clearing
 * the selection stores nothing.
 */
package app.ui.preview;

import android.view.View;
import android.widget.AdapterView;

import com.draletro.watermarkonimage.App;

/**
 * The font spinner's listener: stores the chosen position as watermarkFontIndex.
 */
public final class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        App.preferences.edit().putInt("watermarkFontIndex", position).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
