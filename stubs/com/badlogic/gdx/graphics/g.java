// Stand-in for the engine's mesh (obfuscated name kept): holds vertices and indices; drawing rasterises nothing.
package com.badlogic.gdx.graphics;

public class g {
    private final v[] attributes;
    private float[] vertices;
    private short[] indices;

    public g(boolean isStatic, int maxVertices, int maxIndices, v... attributes) {
        this.attributes = attributes;
    }

    public void a(float[] vertices) {
        this.vertices = vertices;
    }

    public void a(short[] indices) {
        this.indices = indices;
    }

    // Draws the indexed triangles.
    public void a() {
    }

    // Draws count vertices from offset as points.
    public void a(int offset, int count) {
    }

    public void b() {
        vertices = null;
        indices = null;
    }
}
