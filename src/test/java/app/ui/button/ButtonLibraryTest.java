/*
 * Robolectric tests for the button helpers: background drawing and retinting, parcelling of the
 * checked state, and accessibility info. Each test builds real Material widgets under the app
 * theme and checks pixels or node info rather than internal fields.
 */
package app.ui.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.ContextThemeWrapper;

import com.draletro.watermarkonimage.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shape.ShapeAppearance;

@RunWith(RobolectricTestRunner.class)
public class ButtonLibraryTest {
    /**
     * Material widgets need a Material theme, so the application context is wrapped in AppTheme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Draws the background alone at 40x30 and reads one pixel; 0 means nothing was painted there.
     */
    private static int pixel(MaterialButton button, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        button.getBackground().setBounds(0, 0, 40, 30);
        button.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void backgroundHelperDrawsOutlineInsideInsetsAndRetints() {
        MaterialButton button = new MaterialButton(context);
        // The button's own tint would recolour any background set on it.
        button.setBackgroundTintList(null);
        CornerSet square = new CornerSet(CornerSet.zeroCorner, CornerSet.zeroCorner, CornerSet.zeroCorner, CornerSet.zeroCorner);
        ButtonBackgroundHelper helper = new ButtonBackgroundHelper(button, new ShapeAppearance(square));
        helper.cornerRadius = 4;
        helper.rippleColor = ColorStateList.valueOf(Color.RED);
        int top = button.getPaddingTop();
        // A 6-pixel top inset adds 6 to the top padding, which the next assert checks, and moves
        // the painted area down.
        helper.updateInsetPadding(6, 0);
        assertEquals(top + 6, button.getPaddingTop());
        // Row 3 lies inside the inset and stays clear, row 7 and the left edge at x = 1 are
        // painted with rippleColor, and row 18 stays clear.
        assertEquals(0, pixel(button, 20, 3));
        assertEquals(Color.RED, pixel(button, 20, 7));
        assertEquals(Color.RED, pixel(button, 1, 15));
        assertEquals(0, pixel(button, 20, 18));
        helper.rippleColor = ColorStateList.valueOf(Color.GREEN);
        // The new rippleColor takes effect only once updateTint runs, after which row 7 turns
        // green.
        helper.updateTint();
        assertEquals(Color.GREEN, pixel(button, 20, 7));
    }

    @Test
    public void checkedStateSurvivesParcel() {
        Bundle superState = new Bundle();
        superState.putString("above", "kept");
        CheckableSavedState state = new CheckableSavedState(superState);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, where reading would find nothing, so the parcel
        // is rewound first.
        parcel.setDataPosition(0);
        CheckableSavedState back = CheckableSavedState.CREATOR.createFromParcel(parcel);
        assertTrue(back.checked);
        // The Bundle's entry shows that the wrapped superState comes back with its contents.
        assertEquals("kept", ((Bundle) back.superState).getString("above"));
    }

    @Test
    public void accessibilityHelperReportsColumnAndCheckedState() {
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
        for (int i = 0; i < 3; i++) {
            group.addView(new MaterialButton(context));
        }
        // The hidden middle button is not counted, so the third button reports column 1, not 2.
        group.getChildAt(1).setVisibility(View.GONE);
        View third = group.getChildAt(2);
        third.setAccessibilityDelegate(new AccessibilityDelegateHelper(group, 0));
        assertEquals(1, third.createAccessibilityNodeInfo().getCollectionItemInfo().getColumnIndex());

        CheckableImageButton button = new CheckableImageButton(context);
        button.setCheckable(true);
        button.setChecked(true);
        // Kind 1 is used for a checkable image button, whose checkable and checked states must
        // carry into the node info.
        button.setAccessibilityDelegate(new AccessibilityDelegateHelper(button, 1));
        AccessibilityNodeInfo info = button.createAccessibilityNodeInfo();
        assertTrue(info.isCheckable());
        assertTrue(info.isChecked());
    }
}
