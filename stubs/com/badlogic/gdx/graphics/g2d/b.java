// Stand-in for the engine's text bounds (obfuscated name kept): width and height.
package com.badlogic.gdx.graphics.g2d;

public class b {
    public float a;
    public float b;

    b(float width, float height) {
        a = width;
        b = height;
    }
}
