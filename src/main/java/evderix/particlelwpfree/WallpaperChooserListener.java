/*
 * Opens the system live wallpaper chooser by its action string through the held LauncherShortcut
 * on any click, then calls finish() on that shortcut.
 */
package evderix.particlelwpfree;

import android.content.Intent;
import android.view.View;

final class WallpaperChooserListener implements View.OnClickListener {
    final LauncherShortcut shortcut;

    WallpaperChooserListener(LauncherShortcut sc) {
        shortcut = sc;
    }

    public final void onClick(View v) {
        final Intent intent = new Intent();
        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        shortcut.startActivity(intent);
        shortcut.finish();
    }
}
