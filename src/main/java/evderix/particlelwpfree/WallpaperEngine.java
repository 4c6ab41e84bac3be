/*
 * A wallpaper engine that ties a ParticleRenderer to the libgdx wallpaper service. Setup in
 * a(target) creates the renderer, loads its settings from the
 * "evderix.particlelwpfree_preferences" file, subscribes to changes in that file and passes the
 * renderer to the target. If the unlocker package is missing, setup also posts a PreviewCheckTask
 * to run 30 seconds later. After that, every preference change is forwarded to
 * ParticleRenderer.applyPreferences, and b() reloads the settings. onDestroy removes the
 * subscription.
 */
package evderix.particlelwpfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.eightbitmage.gdxlw.LibdgxWallpaperService;

public final class WallpaperEngine extends com.eightbitmage.gdxlw.b
    implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {

    public WallpaperEngine(MyWallpaperService wallpaperservice, LibdgxWallpaperService libdgxwallpaperservice) {
        super(wallpaperservice, libdgxwallpaperservice);
        service = wallpaperservice;
    }

    @Override
    protected final void a(com.badlogic.gdx.backends.android.a.a target) {
        // new Handler() binds to the looper of the thread that runs setup, so PreviewCheckTask
        // runs on that thread after 30000 ms.
        if (isUnlockerMissing())
            (new Handler()).postDelayed(new PreviewCheckTask(this), 30000L);
        renderer = new ParticleRenderer();
        a(renderer);
        android.content.SharedPreferences sharedpreferences = service.getSharedPreferences("evderix.particlelwpfree_preferences", 0);
        ParticleRenderer.loadPreferences(sharedpreferences);
        // Register only after the renderer exists and has loaded settings.
        sharedpreferences.registerOnSharedPreferenceChangeListener(this);
        // The renderer is registered with the engine and handed to the target only after its
        // settings have been loaded.
        target.a(renderer);
    }

    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        renderer.f();
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public final void b() {
        super.b();
        android.content.SharedPreferences sharedpreferences = service.getSharedPreferences("evderix.particlelwpfree_preferences", 0);
        // Before a(target) has run, renderer is null, so both the reload and the paused check are
        // skipped.
        if (renderer != null) {
            ParticleRenderer.loadPreferences(sharedpreferences);
        }
        if (renderer != null && renderer.isPaused())
            MyWallpaperService.refreshEngines();
    }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public final void onSharedPreferenceChanged(android.content.SharedPreferences sharedpreferences, String key) {
        ParticleRenderer.applyPreferences(sharedpreferences);
    }

    @Override
    public final void onDestroy() {
        // This removes the listener added during setup. It must match that registration, or the
        // destroyed engine keeps receiving change callbacks.
        service.getSharedPreferences("evderix.particlelwpfree_preferences", 0).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    public final BaseRenderer getRenderer() {
        return renderer;
    }

    // True when the unlocker package is not installed
    private boolean isUnlockerMissing() {
        Context context = service.getApplicationContext();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch below turns that into true. The null comparison covers a null return.
            return context.getPackageManager().getPackageInfo("evderix.particlelwp.unlocker.pro.key.donate.full", 0) == null;
        } catch (android.content.pm.PackageManager.NameNotFoundException notFound) {
            return true;
        }
    }

    final MyWallpaperService service;
    private ParticleRenderer renderer;
}
