/*
 * Dialog button listener that sets "facebook" to true in the activity's prefs and commits it. It
 * does not read the pressed button or dismiss the dialog itself.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FacebookPrefListener implements DialogInterface.OnClickListener {
    final BlobwallpaperActivity activity;
    
    FacebookPrefListener(BlobwallpaperActivity current) {
        activity = current;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("facebook", true);
        editor.commit();
    }
}
