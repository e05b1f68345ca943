/*
 * Holds the CornerSet whose four corners ShapedDrawable turns into rounded-rectangle radii.
 */
package shape;

import app.ui.button.CornerSet;

/**
 * The outline of a ShapedDrawable: its four corners.
 */
public final class ShapeAppearance {
    public final CornerSet corners;

    public ShapeAppearance(CornerSet corners) {
        this.corners = corners;
    }
}
