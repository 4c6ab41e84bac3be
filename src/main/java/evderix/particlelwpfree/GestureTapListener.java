/*
 * Holds an activity reference plus tapHandled and scaleFactor. Single-tap confirmation returns
 * false, leaving the event unconsumed. No other gesture callback is overridden.
 */
package evderix.particlelwpfree;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
    final BlobwallpaperActivity activity;
    boolean tapHandled = false;
    float scaleFactor = 1f;

    GestureTapListener(BlobwallpaperActivity current) {
        activity = current;
    }
    
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
