/*
 * Dialog button listener that calls openFacebookPage on the held BlobwallpaperActivity for any
 * button, ignoring both the dialog and which.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;

final class ActivityActionListener implements DialogInterface.OnClickListener {
    final BlobwallpaperActivity activity;
    
    ActivityActionListener(BlobwallpaperActivity baseActivity) {
        activity = baseActivity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        activity.openFacebookPage();
    }
}
