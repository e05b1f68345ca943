/*
 * Plain mutable fields that ShapedDrawable reads. tint, strokeColor and elevation are resolved on
 * each state change, strokeWidth on each draw, and elevationOverlay stays null until
 * attachContext.
 */
package shape;

import android.content.res.ColorStateList;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * What a ShapedDrawable draws: its outline, fill tint, stroke and elevation.
 */
public final class ShapeState {
    public ShapeAppearance shapeAppearance;
    public ColorStateList tint;
    public ColorStateList strokeColor;
    public float strokeWidth;
    public float elevation;
    public ElevationOverlayProvider elevationOverlay;
}
