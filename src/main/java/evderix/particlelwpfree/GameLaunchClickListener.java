/*
 * Handles a preference click by launching the mGame activity in this package with extras that
 * describe another wallpaper to show: an icon, two lines of text and a package name.
 */
package evderix.particlelwpfree;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.Preference;

import evderix.waterads.mGame;

final class GameLaunchClickListener
    implements android.preference.Preference.OnPreferenceClickListener {

    GameLaunchClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settings.getApplicationContext(), mGame.class);
        intent.setAction("android.intent.action.VIEW");
        intent.setPackage("evderix.particlelwpfree");
        // The explicit component names this package and the mGame class, so the intent is
        // delivered only to that activity.
        intent.setComponent(new ComponentName("evderix.particlelwpfree", "evderix.waterads.mGame"));
        intent.putExtra("adicon", R.drawable.freshwatericon);
        intent.putExtra("text", "Fresh Water S3 Live Wallpaper");
        intent.putExtra("packagename", "evderix.waterLWPfree");
        intent.putExtra("text2", "Click here to get it from the Play Store");
        settings.startActivity(intent);
        // Returning false means the click is not reported as handled, so the preference still runs
        // its own click handling.
        return false;
    }

    final Settings settings;
}
