/*
 * Base for saved states that wrap the state saved by the superclass.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved state that keeps the state of the class above it, superState.
 */
public abstract class AbstractSavedState implements Parcelable {
    public final Parcelable superState;

    public AbstractSavedState(Parcel parcel, ClassLoader classLoader) {
        // superState is read first, so a subclass's writeToParcel must write superState before its
        // own fields, in the same order.
        superState = parcel.readParcelable(classLoader);
    }

    public AbstractSavedState(Parcelable superState) {
        this.superState = superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
