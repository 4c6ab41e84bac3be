/*
 * Posted through the renderer's handler after a screenshot is saved. It shows a long toast using
 * the renderer's context and the saved directory and file name, so it needs a thread that can show
 * toasts.
 */
package evderix.particlelwpfree;

import android.widget.Toast;

final class ScreenshotToastRunnable implements Runnable {
    final ParticleRenderer renderer;

    ScreenshotToastRunnable(ParticleRenderer pr) {
	this.renderer = pr;
    }

    public final void run() {
	Toast.makeText(renderer.context, "Wrote screenshot to sdcard/" + renderer.screenshotDir 
	            +  "/" + renderer.screenshotName, Toast.LENGTH_LONG).show();
	}
}
