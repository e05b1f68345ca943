/*
 * Adapter for the font spinner that lists names and draws each entry, both closed and dropped
 * down, in the typeface loaded from the asset named by the matching fonts entry.
 */
package app.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font spinner's adapter: shows each name in the face of its font file in assets.
 */
public final class FontSpinnerAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    public final String[] fonts;

    public FontSpinnerAdapter(Context context, Activity activity, String[] names, String[] fonts) {
        super(context, android.R.layout.simple_spinner_item, names);
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inFace(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inFace(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Both view paths route here, and simple_spinner_item's view is a TextView. fonts must have an
     * entry for every name: position 2 loads fonts[2] + ".ttf".
     */
    private View inFace(View view, int position) {
        ((TextView) view).setTypeface(FontLoader.loadTypeface(activity, fonts[position] + ".ttf"));
        return view;
    }
}
