/*
 * Defers a screenshot for the preview activity: run() reads activity.renderer only when it runs,
 * so the renderer may be assigned after this object is built.
 */
package evderix.particlelwpfree;

final class MenuScreenshotRunnable implements Runnable {
    final BlobwallpaperActivity activity;
    
    MenuScreenshotRunnable(BlobwallpaperActivity baseActivity) {
        activity = baseActivity;
    }
    
    /**
     * Saves a screenshot, like VolumeKeyScreenshotRunnable. activity.renderer must be set.
     */
    public final void run() {
        activity.renderer.saveScreenshot();   
    }
}
