// Stand-in for the engine's intersection helper (obfuscated name kept): ray against plane.
package com.badlogic.gdx.math;

public class b {
    // Writes the hit point into out; false when the ray is parallel to the plane or points away.
    public static boolean a(com.badlogic.gdx.math.a.a ray, d plane, h out) {
        h o = ray.origin;
        h dir = ray.direction;
        h n = plane.normal;
        float denom = n.a * dir.a + n.b * dir.b + n.c * dir.c;
        // A ray lying in the plane gives false here; libGDX returns its origin as the hit.
        if (denom == 0) {
            return false;
        }
        float t = -(n.a * o.a + n.b * o.b + n.c * o.c + plane.distance) / denom;
        if (t < 0) {
            return false;
        }
        out.a(o.a + dir.a * t, o.b + dir.b * t, o.c + dir.c * t);
        return true;
    }
}
