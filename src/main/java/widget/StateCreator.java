/*
 * Rebuilds a CheckableSavedState from a Parcel, with or without a class loader, and makes arrays
 * of it.
 */
package widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.button.CheckableSavedState;

/**
 * Rebuilds a CheckableSavedState (kind 7) from a Parcel.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator<CheckableSavedState> {
    /**
     * kind is not read: this creator makes CheckableSavedState only.
     */
    public StateCreator(int kind) {
    }

    @Override
    public CheckableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new CheckableSavedState(parcel, classLoader);
    }

    @Override
    public CheckableSavedState createFromParcel(Parcel parcel) {
        // With no loader, null is passed on, so superState is read with the default class loader.
        return new CheckableSavedState(parcel, null);
    }

    @Override
    public CheckableSavedState[] newArray(int size) {
        return new CheckableSavedState[size];
    }
}
