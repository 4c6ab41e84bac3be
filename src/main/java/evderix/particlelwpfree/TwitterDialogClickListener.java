package evderix.particlelwpfree;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Any dialog button sets the "twitter" flag, because the button index which is ignored.
 */
final class TwitterDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The owning preference supplies the context that is used to reach the default shared
     * preferences.
     */
    TwitterDialogClickListener(MultiStoreListPreference owner) {
        preference = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.content.SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(preference.context).edit();
        editor.putBoolean("twitter", true);
        // commit writes the flag synchronously on the calling thread, and its boolean result is
        // not checked.
        editor.commit();
    }

    final MultiStoreListPreference preference;
}
