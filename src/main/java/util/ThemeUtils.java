/*
 * Reads a colour attribute from the view's theme through MaterialColors, which throws when the
 * attribute does not resolve.
 */
package util;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Colours from the view's theme.
 */
public final class ThemeUtils {
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }
}
