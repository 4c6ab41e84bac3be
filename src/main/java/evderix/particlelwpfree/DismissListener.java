/*
 * Holds one Dialog and dismisses it on any click; which view was clicked is never examined.
 */
package evderix.particlelwpfree;

import android.app.Dialog;
import android.view.View;

/** Dismisses the specified dialog when clicked. */
final class DismissListener implements View.OnClickListener {
    private final Dialog dialog;
    
    DismissListener(Dialog dialogRef) {
        dialog =dialogRef;
    }
    
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
