// Stand-in for the engine's perspective camera (obfuscated name kept): field of view, look-at, move and turn.
package com.badlogic.gdx.graphics;

public class j extends a {
    public float o = 67;

    public j(float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
    }

    @Override
    protected void buildProjection() {
        d.perspective(o, viewportWidth / viewportHeight, h, i);
    }

    // Points the direction at (x, y, z).
    public void a(float x, float y, float z) {
        // Only the direction changes here, and a target at the position gives NaN; libGDX's lookAt
        // skips a zero-length target and also re-orthogonalises the up vector.
        float dx = x - a.a;
        float dy = y - a.b;
        float dz = z - a.c;
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        b.a(dx / len, dy / len, dz / len);
    }

    public void b(float x, float y, float z) {
        a.a(a.a + x, a.b + y, a.c + z);
    }

    // Turns the direction around the up axis (the up vector itself is unchanged by that turn).
    public void a(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float len = (float) Math.sqrt(c.a * c.a + c.b * c.b + c.c * c.c);
        float kx = c.a / len, ky = c.b / len, kz = c.c / len;
        float vx = b.a, vy = b.b, vz = b.c;
        float dot = kx * vx + ky * vy + kz * vz;
        b.a(vx * cos + (ky * vz - kz * vy) * sin + kx * dot * (1 - cos),
                vy * cos + (kz * vx - kx * vz) * sin + ky * dot * (1 - cos),
                vz * cos + (kx * vy - ky * vx) * sin + kz * dot * (1 - cos));
    }
}
