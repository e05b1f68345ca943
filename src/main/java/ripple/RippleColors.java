/*
 * Converts a colour list with Material's RippleUtils for use as a RippleDrawable colour; no state
 * is kept.
 */
package ripple;

import android.content.res.ColorStateList;

import com.google.android.material.ripple.RippleUtils;

/**
 * Ripple colours for a RippleDrawable.
 */
public final class RippleColors {
    public static ColorStateList toRippleColor(ColorStateList rippleColor) {
        return RippleUtils.convertToRippleDrawableColor(rippleColor);
    }
}
