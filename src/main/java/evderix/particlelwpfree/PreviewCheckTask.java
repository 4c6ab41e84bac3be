/*
 * A Runnable that calls MyWallpaperService.refreshEngines when it runs, but only if the engine it
 * holds is not showing a preview.
 */
package evderix.particlelwpfree;

final class PreviewCheckTask implements Runnable {

    PreviewCheckTask(WallpaperEngine wallpaperengine) {
        engine = wallpaperengine;
    }

    @Override
    public final void run() {
        if (!engine.isPreview())
            MyWallpaperService.refreshEngines();
    }

    final WallpaperEngine engine;
}
