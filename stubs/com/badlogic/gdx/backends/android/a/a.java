// Stand-in for the engine's Android backend (obfuscated name kept): the wallpaper application, also
// used by AndroidApplication. It runs a listener on the main looper, a frame about every 16 ms
// while resumed, and is the engine's application and graphics.
package com.badlogic.gdx.backends.android.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.l;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final Context context;
    private final AndroidFiles files;
    private final GL10 gl = new GL10();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> queued = new ArrayList<Runnable>();
    private final Runnable frame = this::frame;
    private c_2 listener;
    private final AndroidInput input = new AndroidInput();
    private int width;
    private int height;
    private float delta;
    private long lastFrameMillis;
    private boolean created;
    private boolean running;
    private boolean paused;

    public a(Context context) {
        this.context = context;
        this.files = new AndroidFiles(context.getAssets());
    }

    /** Initialises the application with its listener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Preferences file of that name. */
    public l a(String name) {
        return new l(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Platform. */
    public b_2 a() {
        return b_2.Android;
    }

    public GL10 b() {
        return gl;
    }

    /** Width. */
    public int e() {
        return width;
    }

    /** Height. */
    public int f() {
        return height;
    }

    /** Seconds since the last frame. */
    public float g() {
        return delta;
    }

    private void makeCurrent() {
        g.a = this;
        g.b = this;
        g.d = input;
        g.e = files;
        g.f = gl;
        g.g = gl;
    }

    /** The surface has a size: creates the listener the first time, then resizes it. */
    public void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        makeCurrent();
        if (!created) {
            created = true;
            listener.a();
        }
        listener.a(newWidth, newHeight);
        schedule();
    }

    public void resume() {
        running = true;
        if (paused && created) {
            makeCurrent();
            listener.c();
        }
        paused = false;
        schedule();
    }

    public void pause() {
        running = false;
        paused = true;
        handler.removeCallbacks(frame);
    }

    /** Runs the runnable before the next frame. */
    public void post(Runnable runnable) {
        queued.add(runnable);
    }

    private void schedule() {
        if (running && created) {
            lastFrameMillis = SystemClock.uptimeMillis();
            handler.removeCallbacks(frame);
            // Frames tick on the main looper every 16 ms, whereas libGDX's Android backend renders
            // on its GL surface view's render thread.
            handler.postDelayed(frame, 16);
        }
    }

    private void frame() {
        final long now = SystemClock.uptimeMillis();
        delta = (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        makeCurrent();
        final List<Runnable> runnables = new ArrayList<Runnable>(queued);
        queued.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        listener.b();
        handler.postDelayed(frame, 16);
    }

    public void key(int keycode) {
        makeCurrent();
        input.key(keycode);
    }

    public void touch(MotionEvent event) {
        makeCurrent();
        input.touch(event);
    }
}
