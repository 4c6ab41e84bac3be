// Stand-in for the engine's camera base (obfuscated name kept): position, direction, up and the matrices built from them.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.h;

public abstract class a {
    public final h a = new h();
    public final h b = new h(0, 0, -1);
    public final h c = new h(0, 1, 0);
    public final Matrix4 d = new Matrix4();
    public final Matrix4 e = new Matrix4();
    public final Matrix4 f = new Matrix4();
    public float h = 1;
    public float i = 100;
    protected float viewportWidth;
    protected float viewportHeight;

    protected a(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    // Builds the projection, then view = look along the direction, combined = projection * view.
    public void a() {
        buildProjection();
        e.lookAlong(a, b, c);
        f.mul(d, e);
    }

    protected abstract void buildProjection();
}
