/*
 * Supplies accessibility event and node details for three kinds of Material views, chosen by the
 * integer kind: a CheckableImageButton for 1, a MaterialButtonToggleGroup for 0 whose buttons are
 * described as collection items, and a NavigationMenuItemView for any other value. Each callback
 * first lets the base delegate fill in defaults and then sets the checkable, checked or collection
 * fields, so the view passed to the constructor must be the type its kind expects, because every
 * branch casts it without checking.
 */
package app.ui.button;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import accessibility.NodeInfoWrapper;

public final class AccessibilityDelegateHelper extends compat.AccessibilityDelegateBase {
    /**
     * Selects the branch in both callbacks and must match the runtime type of view.
     */
    public final int kind;
    public final View view;

    public AccessibilityDelegateHelper(View view, int kind) {
        super();
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (kind) {
            case 1:
                super.onPopulateAccessibilityEvent(host, event);
                // Copies the button's checked state into the event so the announcement reports it.
                event.setChecked(((CheckableImageButton) view).isChecked());
                break;
            default:
                super.onPopulateAccessibilityEvent(host, event);
                break;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // Stays -1 when host is not found among the group's children before the loop ends, and is
        // then used as the column index.
        int positionInfo = -1;
        AccessibilityNodeInfo nativeInfo = info.nodeInfo;
        switch (kind) {
            case 1:
                platformDelegate.onInitializeAccessibilityNodeInfo(host, nativeInfo);
                CheckableImageButton button = (CheckableImageButton) view;
                nativeInfo.setCheckable(button.isCheckable());
                nativeInfo.setChecked(button.isChecked());
                break;
            default:
                platformDelegate.onInitializeAccessibilityNodeInfo(host, nativeInfo);
                // Only the checkable flag comes from the menu item; checked state is left as the
                // base delegate set it.
                nativeInfo.setCheckable(((NavigationMenuItemView) view).getItemData().isCheckable());
                break;
            case 0:
                platformDelegate.onInitializeAccessibilityNodeInfo(host, nativeInfo);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) view;
                group.getClass();
                if (host instanceof MaterialButton) {
                    int buttonIndex = 0;
                    // The position counts only earlier children that are MaterialButtons and that
                    // are not GONE. For example, the third child gets position 1 if
                    // only the first child qualifies.
                    for (int i2 = 0; i2 < group.getChildCount(); i2++) {
                        View child = group.getChildAt(i2);
                        // Stopping at host means only children before it are counted.
                        if (child == host) {
                            positionInfo = buttonIndex;
                            break;
                        }
                        boolean isInnerButton = (group.getChildAt(i2) instanceof MaterialButton)
                                && group.getChildAt(i2).getVisibility() != View.GONE;
                        if (isInnerButton) {
                            buttonIndex++;
                        }
                    }
                }
                // Describes the button as a cell in a single row: row 0, column positionInfo,
                // spanning one row and one column, not a heading, and selected when the button is
                // checked.
                nativeInfo.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                positionInfo,
                                1,
                                false,
                                ((MaterialButton) host).isChecked()));
                break;
        }
    }
}
