// Stand-in for the engine's Android activity: hosts a listener in a view through the backend
// stand-in (com.badlogic.gdx.backends.android.a.a), which runs its frames while resumed.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.a.a;
import com.badlogic.gdx.c_2;

public class AndroidApplication extends Activity {
    private a backend;

    public void initialize(c_2 listener, AndroidApplicationConfiguration config) {
        // The config is ignored here, while libGDX's AndroidApplication reads options such as
        // useAccelerometer from it.
        setContentView(initializeForView(listener));
    }

    public View initializeForView(c_2 listener) {
        backend = new a(this);
        backend.a(listener);
        return new View(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                backend.resize(w, h);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                backend.touch(event);
                return true;
            }
        };
    }

    /** Runs the runnable on the render side before the next frame. */
    public void a(Runnable runnable) {
        backend.post(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backend.resume();
    }

    @Override
    protected void onPause() {
        backend.pause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        backend.key(keycode);
        return super.onKeyDown(keycode, event);
    }
}
