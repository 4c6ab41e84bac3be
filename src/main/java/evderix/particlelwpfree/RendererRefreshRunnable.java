package evderix.particlelwpfree;

final class RendererRefreshRunnable implements Runnable {
    final BlobwallpaperActivity activity;
    
    RendererRefreshRunnable(BlobwallpaperActivity current) {
        activity = current;
    }
    
    /**
     * Saves a screenshot. activity.renderer must be set before this runs.
     */
    public final void run() {
	activity.renderer.saveScreenshot();
    }
}
