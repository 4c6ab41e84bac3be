package evderix.particlelwpfree;

final class RendererRedrawRunnable implements Runnable {
    final BlobwallpaperActivity activity;
    
    RendererRedrawRunnable(BlobwallpaperActivity baseActivity) {
        activity = baseActivity;
    }
    
    /**
     * Saves a screenshot, like RendererRefreshRunnable. activity.renderer must be set.
     */
    public final void run() {
        activity.renderer.saveScreenshot();   
    }
}
