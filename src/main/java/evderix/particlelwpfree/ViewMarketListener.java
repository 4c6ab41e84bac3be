/*
 * Both constructors only fill in the activity that starts the intent and an optional dialog.
 * onClick first starts the store intent and then dismisses the dialog.
 */
package evderix.particlelwpfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the full version's store page and dismisses the dialog it was given, if any. */
final class ViewMarketListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    /**
     * The Settings activity is the context that starts the store intent.
     */
    ViewMarketListener(Settings settings, Dialog dialogRef) {
        activity = settings;
        dialog = dialogRef;
    }

    /**
     * Built from WhatsNewChecker there is no dialog, so a click leaves the notes dialog showing.
     */
    ViewMarketListener(WhatsNewChecker checker) {
        activity = checker.activity;
        dialog = null;
    }

    public final void onClick(final View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=evderix.particlelwp.unlocker.pro.key.donate.full")));
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
