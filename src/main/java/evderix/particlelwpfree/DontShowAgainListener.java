/*
 * The flag is written only when an editor was supplied. The dialog is dismissed in every case.
 */
package evderix.particlelwpfree;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores the "don't show again" flag and dismisses the dialog.
 */
final class DontShowAgainListener implements View.OnClickListener {
    private final SharedPreferences.Editor editor;
    private final Dialog dialog;
    
    DontShowAgainListener(SharedPreferences.Editor preferencesEditor, Dialog dialogRef) {
        editor = preferencesEditor;
        dialog = dialogRef;
    }
    
    public final void onClick(final View v) {
        // With a null editor nothing is stored and only the dismissal happens. commit() writes
        // synchronously before the dismissal.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
