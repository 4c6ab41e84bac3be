/*
 * Item listener for a MultiStoreListPreference list that records the tapped index, forwards a
 * click to the preference and closes the dialog.
 */
package evderix.particlelwpfree;

import android.content.DialogInterface;

final class ListPreferenceSelectListener implements DialogInterface.OnClickListener {
    final MultiStoreListPreference preference;

    ListPreferenceSelectListener(MultiStoreListPreference multiStoreListPreference) {
        preference = multiStoreListPreference;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The index must be stored first so the preference's onClick, called with -1
        // (BUTTON_POSITIVE), sees the new choice.
        preference.selectedIndex = which;
        preference.onClick(dialog, -1);
        dialog.dismiss();
    }
}
