package i;

import android.view.View;
import android.widget.AdapterView;

import com.draletro.watermarkonimage.App;

/**
 * The font spinner's listener: stores the chosen position as watermarkFontIndex. The kind is the
 * one that the preview passes, 2.
 */
public final class g2_2 implements AdapterView.OnItemSelectedListener {
    /**
     * The minifier's merged-class kind; this class is one kind only, so it needs neither argument.
     */
    public g2_2(int kind, Object activity) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        App.preferences.edit().putInt("watermarkFontIndex", position).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
