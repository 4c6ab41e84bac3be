// Stand-in for the engine's globals (obfuscated name kept): set by the backend before it calls the listener.
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL10;

public final class g {
    /** The running backend as application and graphics. */
    public static com.badlogic.gdx.backends.android.a.a a;
    public static com.badlogic.gdx.backends.android.a.a b;
    public static AndroidInput d;
    public static AndroidFiles e;
    public static GL10 f;
    public static GL10 g;
}
