/*
 * Gives the same radius whatever the bounds: size 4 yields 4 on both 40x30 and 400x300.
 */
package shape;

import android.graphics.RectF;

/**
 * A corner of one fixed size, whatever the bounds.
 */
public final class FixedCornerValue implements CornerValue {
    public final float size;

    public FixedCornerValue(float size) {
        this.size = size;
    }

    @Override
    public float getSize(RectF bounds) {
        return size;
    }
}
