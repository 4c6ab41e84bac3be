/*
 * Does the same work as MenuScreenshotRunnable as a class of its own: it holds the activity, and
 * run() calls the renderer's saveScreenshot().
 */
package evderix.particlelwpfree;

final class VolumeKeyScreenshotRunnable implements Runnable {
    final BlobwallpaperActivity activity;
    
    VolumeKeyScreenshotRunnable(BlobwallpaperActivity current) {
        activity = current;
    }
    
    /**
     * Saves a screenshot. activity.renderer must be set before this runs.
     */
    public final void run() {
	activity.renderer.saveScreenshot();
    }
}
