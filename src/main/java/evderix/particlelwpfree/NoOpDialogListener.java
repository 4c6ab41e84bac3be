/*
 * Dialog button listener whose onClick does nothing, so pressing the button only triggers the
 * dialog's default handling.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final BlobwallpaperActivity activity;
    
    NoOpDialogListener(BlobwallpaperActivity baseActivity) {
        activity = baseActivity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        
    }}
