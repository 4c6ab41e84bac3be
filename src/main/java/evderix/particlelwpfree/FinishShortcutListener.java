/*
 * Calls finish() on the held LauncherShortcut whenever any view with this listener is clicked.
 */
package evderix.particlelwpfree;

import android.view.View;

final class FinishShortcutListener implements View.OnClickListener {
    final LauncherShortcut shortcut;
    
    FinishShortcutListener(LauncherShortcut sc) {
        shortcut = sc;
    }
    
    public final void onClick(View v) {
        shortcut.finish();
    }
}
