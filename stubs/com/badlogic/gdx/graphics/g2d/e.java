// Stand-in for the engine's sprite batch (obfuscated name kept): nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

public class e {
    public e() {
    }

    public void a() {
    }

    public void c() {
    }

    public void a(f region, float x, float y, float width, float height) {
    }
}
