// Stand-in for the engine's mesh (obfuscated name kept): vertices and indices go to a device that
// rasterises nothing, so none are kept.
package com.badlogic.gdx.graphics;

public class g {
    public g(boolean isStatic, int maxVertices, int maxIndices, v... attributes) {
    }

    public void a(float[] vertices) {
    }

    public void a(short[] indices) {
    }

    // Draws the indexed triangles.
    public void a() {
    }

    // Draws count vertices from offset as points.
    public void a(int offset, int count) {
    }

    public void b() {
    }
}
