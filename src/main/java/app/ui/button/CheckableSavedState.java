/*
 * Saved view state that adds one checked flag after the inherited super state, written as an int,
 * 1 for true and 0 for false, and read back in the same order.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import widget.StateCreator;

public final class CheckableSavedState extends state.AbstractSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new StateCreator(7);
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        // Any value other than 1 reads as unchecked.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(superState, i);
        parcel.writeInt(checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
