/*
 * OK-button listener for the release-notes dialog. It stores the installed versionCode under
 * "last_version_code", commits it, and closes the dialog, so WhatsNewChecker treats this version
 * as already seen.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

final class VersionSaveListener implements DialogInterface.OnClickListener {
    final WhatsNewChecker owner;
    private final PackageInfo packageInfo;
    private final SharedPreferences preferences;
    
    VersionSaveListener(final WhatsNewChecker whatsnewchecker, SharedPreferences prefs, PackageInfo pinfo) {
        this.owner = whatsnewchecker;
        this.preferences = prefs;
        this.packageInfo = pinfo;
    }
    
    public final void onClick(DialogInterface dialog, int which) {        
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as a long because WhatsNewChecker reads it with getLong; an int stored under this
        // key would make that read throw ClassCastException.
        editor.putLong("last_version_code", packageInfo.versionCode);
        editor.commit();

        dialog.dismiss();
    }

}
