/*
 * Wallpaper service that creates a WallpaperEngine on each request, keeps every created engine in
 * a static list and forwards orientation changes to the renderer variant.
 */
package evderix.particlelwpfree;

import android.content.Intent;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;

import java.util.ArrayList;
import java.util.List;

public class MyWallpaperService extends LibdgxWallpaperService {
	WallpaperService.Engine engine;
	final String wallpaperName = "particlelivewallpaper"; 
	/**
	 * Static, so it is shared across service instances; refreshEngines walks it.
	 */
	private static List engines = new ArrayList();

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		// engine holds only the most recently created engine, which must be a WallpaperEngine for
		// the cast.
		if(engine!=null)
		{
			WallpaperEngine wallpaperEngine = (WallpaperEngine) engine;
			ParticleRenderer myRenderer = (ParticleRenderer) wallpaperEngine.getRenderer();
			if (myRenderer != null) {
				ParticleRenderer.setVariant(conf.orientation);
			}
			
		}
	}
	@Override
	public WallpaperService.Engine onCreateEngine() {
		 engine = new WallpaperEngine(this, this);
		

		engines.add(engine);
		return engine;
	}

	/** Each engine reloads its stored preferences, as WallpaperEngine.b() does. */
	static void refreshEngines() {
		for (Object engine : engines) {
			// Mode 0 is MODE_PRIVATE.
			ParticleRenderer.loadPreferences(((WallpaperEngine) engine).service.getSharedPreferences("evderix.particlelwpfree_preferences", 0));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to restart the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Removes only the latest engine from the shared list.
		engines.remove(engine);
		super.onDestroy();
	}
}
