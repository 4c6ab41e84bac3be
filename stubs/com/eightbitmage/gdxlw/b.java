// Stand-in for the live-wallpaper library's engine (obfuscated name kept): runs the engine's
// wallpaper backend stand-in on this engine's surface while visible.
package com.eightbitmage.gdxlw;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.a.a;

public abstract class b extends android.service.wallpaper.WallpaperService.Engine {
    private final LibdgxWallpaperService service;
    private a application;
    private boolean visible;

    public b(LibdgxWallpaperService service, LibdgxWallpaperService outer) {
        outer.super();
        this.service = service;
    }

    /** Called when the surface exists: the subclass hands the application its listener. */
    protected abstract void a(a target);

    /** Takes the wallpaper listener; the application runs it, so nothing more is kept here. */
    public void a(com.eightbitmage.gdxlw.a listener) {
    }

    /** Resume. */
    public void b() {
        visible = true;
        if (application != null) {
            application.resume();
        }
    }

    /** Pause. */
    public void a() {
        visible = false;
        if (application != null) {
            application.pause();
        }
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
        super.onCreate(holder);
        setTouchEventsEnabled(true);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        application = new a(service);
        a(application);
        if (visible) {
            application.resume();
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        application.resize(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            b();
        } else {
            a();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        application.touch(event);
    }
}
