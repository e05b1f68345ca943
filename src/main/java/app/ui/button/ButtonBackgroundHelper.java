/*
 * Builds and updates a MaterialButton's background as a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable, with a separate shape as the ripple mask.
 * rebuildBackground creates this stack and stores it in rippleDrawable; the getters reach back
 * into it by layer index, and updateShapeAppearance, updateInsetPadding and updateTint change it
 * in place. Until rebuildBackground has run the getters return null, so the update methods then
 * skip the drawable work.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import shape.ShapeState;
import shape.ShapedDrawable;
import shape.ShapeAppearance;
import shape.ShapeAppearanceHolder;

import com.google.android.material.button.MaterialButton;
import com.draletro.watermarkonimage.R;

import compat.PaddingCompat;
import compat.ViewHelpers;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {
    public final MaterialButton button;
    public ShapeAppearance shapeAppearance;

    /**
     * Insets applied by the InsetDrawable in rebuildBackground; updateInsetPadding changes top and
     * bottom.
     */
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;
    public int cornerSize;

    public RippleDrawable rippleDrawable;

    /**
     * Applied as the stroke width of both layers.
     */
    public int cornerRadius;
    /**
     * Converted into the ripple color in rebuildBackground.
     */
    public ColorStateList strokeColor;

    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    /**
     * Applied as the stroke color of the background layer.
     */
    public ColorStateList rippleColor;
    public ShapedDrawable rippleMask;
    /**
     * When true, the other layer's stroke takes the theme's colorSurface; otherwise its color is
     * 0.
     */
    public boolean useSurfaceColor;

    /**
     * While true, updateInsetPadding records the new insets and shifts the padding but leaves the
     * background unrebuilt.
     */
    public boolean deferred = false;
    public boolean pressed = false;
    public boolean animating = false;
    public boolean visible = true;

    public int elevation;

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearance shape) {
        this.button = button;
        shapeAppearance = shape;
    }

    /**
     * Returns layer 2 when there are more than two layers, otherwise layer 1, which after
     * rebuildBackground is the ripple mask.
     */
    public final ShapeAppearanceHolder getForegroundShape() {
        LayerDrawable rd = rippleDrawable;
        if (rd != null && rd.getNumberOfLayers() > 1) {
            return (ShapeAppearanceHolder) (rippleDrawable.getNumberOfLayers() > 2
                    ? rippleDrawable.getDrawable(2)
                    : rippleDrawable.getDrawable(1));
        } else {
            return null;
        }
    }

    /**
     * Reaches through layer 0 of the ripple, the InsetDrawable, to its LayerDrawable: false gives
     * layer 1, the tinted background shape, and true gives layer 0, the stroke layer.
     */
    public final ShapedDrawable getBackgroundShape(boolean checkable) {
        LayerDrawable layerDrawable = rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (ShapedDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                    .getDrawable(!checkable ? 1 : 0);
        } else {
            return null;
        }
    }

    /**
     * The model is stored even when no background exists yet, so the next rebuildBackground uses
     * it.
     */
    public final void updateShapeAppearance(ShapeAppearance shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        if (getBackgroundShape(false) != null) {
            getBackgroundShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getBackgroundShape(true) != null) {
            getBackgroundShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getForegroundShape() != null) {
            getForegroundShape().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Padding shifts by the change in inset so the content keeps its place: with padding top 12,
     * old top inset 6 and new top inset 10, the top padding becomes 16.
     */
    public final void updateInsetPadding(int top, int bottom) {
        WeakHashMap weakHashMap = ViewHelpers.viewMap;
        MaterialButton materialButton = button;
        int paddingStart = PaddingCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = PaddingCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        if (!deferred) {
            rebuildBackground();
        }
        PaddingCompat.setPaddingRelative(materialButton,
                paddingStart,
                (paddingTop + top) - oldTop,
                paddingEnd,
                (paddingBottom + bottom) - oldBottom);
    }

    public final void rebuildBackground() {
        // Layer drawn on top: the tinted background shape with its stroke.
        ShapedDrawable backgroundShape = new ShapedDrawable(shapeAppearance);
        backgroundShape.attachContext(button.getContext());

        // Layer drawn underneath, carrying only a stroke in the surface color.
        ShapedDrawable rippleContent = new ShapedDrawable(shapeAppearance);
        tint.DrawableTint.setTintList(backgroundShape, backgroundTint);
        PorterDuff.Mode tintMode = backgroundTintMode;
        if (tintMode != null) {
            tint.DrawableTint.setTintMode(backgroundShape, tintMode);
        }
        float cornerRadius = this.cornerRadius;
        ColorStateList rippleColor = this.rippleColor;
        ShapeState backgroundConstantState = backgroundShape.shapeState;
        backgroundConstantState.strokeWidth = cornerRadius;
        backgroundShape.invalidateSelf();
        // The check is by reference, so a list equal in content but a different object still
        // counts as a change and refreshes the state.
        if (backgroundConstantState.strokeColor != rippleColor) {
            backgroundConstantState.strokeColor = rippleColor;
            backgroundShape.onStateChange(backgroundShape.getState());
        }

        // Tints the fill with 0, a fully transparent color.
        rippleContent.setTint(0);
        float cornerRadius2 = this.cornerRadius;
        int surfaceColor =
                useSurfaceColor ? util.ThemeUtils.resolveColor(button, R.attr.colorSurface) : 0;
        ShapeState rippleConstantState = rippleContent.shapeState;
        rippleConstantState.strokeWidth = cornerRadius2;
        rippleContent.invalidateSelf();
        ColorStateList color = ColorStateList.valueOf(surfaceColor);
        if (rippleConstantState.strokeColor != color) {
            rippleConstantState.strokeColor = color;
            rippleContent.onStateChange(rippleContent.getState());
        }

        rippleMask = new ShapedDrawable(shapeAppearance);
        // -1 is opaque white, so the mask covers the whole shape.
        tint.DrawableTint.setTint(rippleMask, -1);
        RippleDrawable mRippleDrawable = new RippleDrawable(
                ripple.RippleColors.toRippleColor(strokeColor),
                new InsetDrawable(
                        new LayerDrawable(new Drawable[] {rippleContent, backgroundShape}),
                        insetLeft,
                        insetTop,
                        insetRight,
                        insetBottom),
                rippleMask);
        // Must be stored before getBackgroundShape below, which reads this field.
        rippleDrawable = mRippleDrawable;
        button.setBackground(mRippleDrawable);
        ShapedDrawable backgroundShape2 = getBackgroundShape(false);
        if (backgroundShape2 != null) {
            // Elevation and the button's current drawable state go onto the new layer so it
            // matches the button at once.
            backgroundShape2.applyElevation(elevation);
            backgroundShape2.setState(button.getDrawableState());
        }
    }

    /**
     * Reapplies stroke width and stroke colors to the existing layers without rebuilding; does
     * nothing before rebuildBackground.
     */
    public final void updateTint() {
        ShapedDrawable backgroundShape = getBackgroundShape(false);
        ShapedDrawable rippleContent = getBackgroundShape(true);
        if (backgroundShape != null) {
            float cornerRadius = this.cornerRadius;
            ColorStateList rippleColor = this.rippleColor;
            ShapeState backgroundState = backgroundShape.shapeState;
            backgroundState.strokeWidth = cornerRadius;
            backgroundShape.invalidateSelf();
            if (backgroundState.strokeColor != rippleColor) {
                backgroundState.strokeColor = rippleColor;
                backgroundShape.onStateChange(backgroundShape.getState());
            }
            if (rippleContent != null) {
                float cornerRadius2 = this.cornerRadius;
                int surfaceColor =
                        useSurfaceColor
                                ? util.ThemeUtils.resolveColor(button, R.attr.colorSurface)
                                : 0;
                ShapeState rippleState = rippleContent.shapeState;
                rippleState.strokeWidth = cornerRadius2;
                rippleContent.invalidateSelf();
                ColorStateList color = ColorStateList.valueOf(surfaceColor);
                if (rippleState.strokeColor != color) {
                    rippleState.strokeColor = color;
                    rippleContent.onStateChange(rippleContent.getState());
                }
            }
        }
    }
}
