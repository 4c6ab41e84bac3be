// Stand-in for the engine's plane (obfuscated name kept): unit normal and distance, n.p + distance = 0 on the plane.
package com.badlogic.gdx.math;

public class d {
    final h normal;
    final float distance;

    public d(h p1, h p2, h p3) {
        float ux = p2.a - p1.a, uy = p2.b - p1.b, uz = p2.c - p1.c;
        float vx = p3.a - p1.a, vy = p3.b - p1.b, vz = p3.c - p1.c;
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        normal = new h(nx / len, ny / len, nz / len);
        distance = -(normal.a * p1.a + normal.b * p1.b + normal.c * p1.c);
    }
}
