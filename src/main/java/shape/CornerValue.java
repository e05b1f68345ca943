/*
 * Lets a corner's radius depend on the bounds it is drawn in.
 */
package shape;

import android.graphics.RectF;

/**
 * The size of one corner of a shape drawn in bounds.
 */
public interface CornerValue {
    float getSize(RectF bounds);
}
