// Stand-in for the engine's rectangle (obfuscated name kept): x, y, width, height.
package com.badlogic.gdx.math;

public class g {
    public float a;
    public float b;
    public float c;
    public float d;

    public g(float width, float height) {
        c = width;
        d = height;
    }
}
