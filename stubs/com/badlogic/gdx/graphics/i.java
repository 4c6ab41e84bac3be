// Stand-in for the engine's orthographic camera (obfuscated name kept): screen/world conversion and pick rays.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.h;

public class i extends a {
    public i(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        h = 0;
    }

    @Override
    protected void buildProjection() {
        // No zoom is applied here; libGDX's OrthographicCamera scales both half-extents by its
        // zoom.
        d.ortho(-viewportWidth / 2, viewportWidth / 2, -viewportHeight / 2, viewportHeight / 2, h, i);
    }

    // Screen point (x, y from the top, z depth 0..1) to world coordinates, in place.
    public h a(h v, float screenWidth, float screenHeight) {
        a();
        Matrix4 inverse = new Matrix4();
        System.arraycopy(f.b, 0, inverse.b, 0, 16);
        inverse.b();
        v.a(2 * v.a / screenWidth - 1, 1 - 2 * v.b / screenHeight, 2 * v.c - 1);
        return v.a(inverse);
    }

    // Ray from the near to the far plane through the screen point.
    public com.badlogic.gdx.math.a.a a(float screenX, float screenY) {
        float w = com.badlogic.gdx.g.b.e();
        float ht = com.badlogic.gdx.g.b.f();
        h near = a(new h(screenX, screenY, 0), w, ht);
        h far = a(new h(screenX, screenY, 1), w, ht);
        float dx = far.a - near.a;
        float dy = far.b - near.b;
        float dz = far.c - near.c;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        return new com.badlogic.gdx.math.a.a(near, new h(dx / len, dy / len, dz / len));
    }

    public void b(float x, float y, float z) {
        a.a(a.a + x, a.b + y, a.c + z);
    }
}
