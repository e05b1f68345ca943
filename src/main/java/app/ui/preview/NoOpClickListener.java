/*
 * Dialog click listener whose handler does nothing.
 */
package app.ui.preview;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
