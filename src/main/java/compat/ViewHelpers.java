/*
 * Views are weak keys, so an entry goes away when its view is collected; the map is not
 * synchronized.
 */
package compat;

import android.view.View;

import java.util.WeakHashMap;

/**
 * State kept for views without holding them.
 */
public final class ViewHelpers {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
