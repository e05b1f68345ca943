/*
 * Loads typefaces from the app's assets by file name and keeps each one in a static map, so later
 * calls for the same name reuse it.
 */
package app.ui.preview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public abstract class FontLoader {
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String fontFileName) {
        Typeface loadedTypeface = (Typeface) FontLoader.typefaceCache.get(fontFileName);
        if (loadedTypeface == null) {
            try {
                loadedTypeface = Typeface.createFromAsset(context.getAssets(), fontFileName);

            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call tries again.
                return null;
            }
            FontLoader.typefaceCache.put(fontFileName, loadedTypeface);
        }
        return loadedTypeface;
    }
}
