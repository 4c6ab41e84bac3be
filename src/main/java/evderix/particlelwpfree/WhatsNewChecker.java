/*
 * Compares the installed versionCode with "last_version_code" in the default shared preferences
 * and, when they differ, shows a "What's new" dialog built from whatsnewlayout. Its market button
 * gets a ViewMarketListener, and its OK button gets a VersionSaveListener that records the new
 * code. Only OK records it, so closing the dialog any other way leaves the stored code unchanged,
 * and the notes show again on the next call.
 */
package evderix.particlelwpfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/** Show the release notes if the app version is different than the last known version. */
public final class WhatsNewChecker {
    Activity activity;
    
    public WhatsNewChecker(Activity activityContext) {
        activity = activityContext;
    }
    
    public final void showWhatsNew() {
        try {
            final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 
                        PackageManager.GET_ACTIVITIES);
            
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // With nothing stored, the read gives 0, so a first run shows the notes unless
            // versionCode itself is 0.
            final long lastVersionCode = preferences.getLong("last_version_code", 0);
            
            // Any difference counts, including a lower version after a downgrade, not only an
            // upgrade.
            if (packageInfo.versionCode != lastVersionCode) {
                Log.i("WhatsNewScreen", "versionCode " + packageInfo.versionCode + "is different from the last known version "
                        + lastVersionCode);
                final String message = activity.getString(R.string.whatsnew);
                
                final LayoutInflater layoutInflater = activity.getLayoutInflater();
                //create the view
                final View view = layoutInflater.inflate(R.layout.whatsnewlayout, null);
                
                //setup the market button
                final Button marketbutton = (Button) view.findViewById(R.id.dialogMarketButton);
                // The listener receives this checker so the market button can act through it while
                // the dialog is open.
                marketbutton.setOnClickListener(new ViewMarketListener(this));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                
                builder.setTitle("What's new")
                            .setView(view)
                            .setPositiveButton(android.R.string.ok, new VersionSaveListener(this, preferences, packageInfo))
                            .create().show();
                
            } else {
                Log.i("WhatsNewScreen", "versionCode " + packageInfo.versionCode + "is already known");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
