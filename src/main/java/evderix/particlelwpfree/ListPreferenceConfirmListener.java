package evderix.particlelwpfree;

import android.content.DialogInterface;

final class ListPreferenceConfirmListener implements DialogInterface.OnClickListener {
    final MultiStoreListPreference preference;

    ListPreferenceConfirmListener(MultiStoreListPreference pref) {
        preference = pref;
    }

    /**
     * Every button goes to followOnTwitter; which is not passed on.
     */
    public final void onClick(DialogInterface dialog, int which) {
        MultiStoreListPreference.followOnTwitter(preference);
    }
}
