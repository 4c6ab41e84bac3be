// Stand-in for the engine's input on Android: hands touches and keys to the input processor.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;

import com.badlogic.gdx.k;

public final class AndroidInput {
    private k processor;

    /** Sets the input processor. */
    public void a(k inputProcessor) {
        processor = inputProcessor;
    }

    public void key(int keycode) {
        if (processor != null) {
            processor.a(keycode);
        }
    }

    /** Touch down, dragged and up, with the pointer id. */
    public void touch(MotionEvent event) {
        // Hands each event over at once, while libGDX's AndroidInput queues touches and delivers
        // them on the render thread before a frame.
        if (processor == null) {
            return;
        }
        final int index = event.getActionIndex();
        final int x = (int) event.getX(index);
        final int y = (int) event.getY(index);
        final int pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            processor.a(x, y, pointer);
            break;
        case MotionEvent.ACTION_MOVE:
            for (int i = 0; i < event.getPointerCount(); i++) {
                processor.c((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_CANCEL:
            processor.b(x, y, pointer);
            break;
        default:
            break;
        }
    }
}
