/*
 * Immutable holder for four corner values of a shape, with zeroCorner as a shared fixed value of
 * 0.
 */
package app.ui.button;

import shape.CornerValue;
import shape.FixedCornerValue;

public final class CornerSet {
    public final static FixedCornerValue zeroCorner = new FixedCornerValue(0);

    public final CornerValue bottomLeft;
    public final CornerValue bottomRight;
    public final CornerValue topRight;
    public final CornerValue topLeft;

    /**
     * Arguments run top-left, top-right, bottom-left, bottom-right, unlike the field declaration
     * order.
     */
    public CornerSet(
            CornerValue topLeft,
            CornerValue topRight,
            CornerValue bottomLeft,
            CornerValue bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.topRight = topRight;
    }
}
