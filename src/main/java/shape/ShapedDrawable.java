/*
 * Draws a rounded rectangle whose corner radii come from a ShapeAppearance, filled and stroked
 * with colours resolved from ShapeState. Setters store into shapeState and call onStateChange,
 * which resolves both colour lists for the current state and caches the results. draw only reads
 * that cache and the drawable's alpha, so a value written straight into shapeState.strokeColor
 * shows only after the next onStateChange.
 */
package shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

import app.ui.button.CornerSet;

/**
 * Fills its outline with its tint for the current state and strokes it with shapeState.strokeColor
 * at shapeState.strokeWidth.
 */
public class ShapedDrawable extends Drawable implements ShapeAppearanceHolder {
    public final ShapeState shapeState = new ShapeState();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colours resolved by onStateChange and the alpha from setAlpha; both colours start at 0,
     * which equals Color.TRANSPARENT.
     */
    private int fillColor, strokeColor, alpha = 255;

    public ShapedDrawable(ShapeAppearance shapeAppearance) {
        shapeState.shapeAppearance = shapeAppearance;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearance shapeAppearance) {
        shapeState.shapeAppearance = shapeAppearance;
        invalidateSelf();
    }

    /**
     * Lets the fill take the theme's elevation overlay, where the theme turns it on.
     */
    public void attachContext(Context context) {
        shapeState.elevationOverlay = new ElevationOverlayProvider(context);
        onStateChange(getState());
    }

    public void applyElevation(float elevation) {
        shapeState.elevation = elevation;
        onStateChange(getState());
    }

    @Override
    public void setTintList(ColorStateList tint) {
        shapeState.tint = tint;
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        // Only a stateful list needs view state changes; otherwise the resolved colours never
        // vary.
        return (shapeState.tint != null && shapeState.tint.isStateful())
                || (shapeState.strokeColor != null && shapeState.strokeColor.isStateful());
    }

    /**
     * Picks the fill and stroke colours for state; true when either changed.
     */
    @Override
    public boolean onStateChange(int[] state) {
        int fill = colorFor(shapeState.tint, state);
        // The overlay exists only after attachContext, and it composites according to
        // shapeState.elevation.
        if (shapeState.elevationOverlay != null) {
            fill = shapeState.elevationOverlay.compositeOverlayIfNeeded(fill, shapeState.elevation);
        }
        int stroke = colorFor(shapeState.strokeColor, state);
        // Compared with the cached colours, so a first call with no tint and no stroke colour
        // reports no change.
        boolean changed = fill != fillColor || stroke != strokeColor;
        fillColor = fill;
        strokeColor = stroke;
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    private static int colorFor(ColorStateList colors, int[] state) {
        return colors == null ? Color.TRANSPARENT : colors.getColorForState(state, colors.getDefaultColor());
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        fillPaint.setColor(fillColor);
        // The paint colour's alpha is scaled by the drawable's alpha: fill alpha 200 at
        // setAlpha(128) gives 200*128/255 = 100 in integer division.
        fillPaint.setAlpha(Color.alpha(fillColor) * alpha / 255);
        canvas.drawPath(outline(bounds), fillPaint);
        float width = shapeState.strokeWidth;
        if (width > 0) {
            // Insetting by half the width keeps the whole stroke inside the bounds: width 2 on
            // 0,0,40,30 strokes the rect 1,1,39,29, covering pixels 0 to 2 at each edge.
            bounds.inset(width / 2, width / 2);
            strokePaint.setStrokeWidth(width);
            strokePaint.setColor(strokeColor);
            strokePaint.setAlpha(Color.alpha(strokeColor) * alpha / 255);
            canvas.drawPath(outline(bounds), strokePaint);
        }
    }

    private Path outline(RectF bounds) {
        CornerSet corners = shapeState.shapeAppearance.corners;
        float[] sizes = {corners.topLeft.getSize(bounds), corners.topRight.getSize(bounds),
                corners.bottomRight.getSize(bounds), corners.bottomLeft.getSize(bounds)};
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            // addRoundRect takes an x,y radius pair per corner, clockwise from top-left, so i/2
            // maps 0,1 to top-left, 2,3 to top-right, 4,5 to bottom-right and 6,7 to bottom-left.
            radii[i] = sizes[i / 2];
        }
        Path path = new Path();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        return path;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported translucent, since rounded corners and colours with alpha can leave
        // pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
