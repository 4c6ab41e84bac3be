// Stand-in for the engine's 3D vector (obfuscated name kept): x, y, z with the few operations the code uses.
package com.badlogic.gdx.math;

public class h {
    public float a;
    public float b;
    public float c;

    public h() {
    }

    public h(float x, float y, float z) {
        a(x, y, z);
    }

    public h a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }

    public h a(h v) {
        return a(v.a, v.b, v.c);
    }

    public h a() {
        return new h(a, b, c);
    }

    public h a(float scale) {
        return a(a * scale, b * scale, c * scale);
    }

    public float d(h v) {
        float dx = v.a - a, dy = v.b - b, dz = v.c - c;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // Squared distance to (x, y) in the xy plane.
    public float a(float x, float y) {
        float dx = x - a, dy = y - b;
        return dx * dx + dy * dy;
    }

    // Transforms as a point (w = 1), dividing by the resulting w.
    public h a(Matrix4 matrix) {
        float[] m = matrix.b;
        float w = m[3] * a + m[7] * b + m[11] * c + m[15];
        return a((m[0] * a + m[4] * b + m[8] * c + m[12]) / w,
                (m[1] * a + m[5] * b + m[9] * c + m[13]) / w,
                (m[2] * a + m[6] * b + m[10] * c + m[14]) / w);
    }
}
