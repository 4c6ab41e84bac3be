/*
 * Application subclass whose only addition is a private flag starting false.
 */
package evderix.particlelwpfree;

import android.app.Application;

public class ParticleLWPApp extends Application {
	private boolean initialized = false;
}
