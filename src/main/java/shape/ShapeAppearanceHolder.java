/*
 * Implemented by ShapedDrawable, which redraws when its outline is replaced.
 */
package shape;

/**
 * A drawable whose outline can be replaced.
 */
public interface ShapeAppearanceHolder {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
