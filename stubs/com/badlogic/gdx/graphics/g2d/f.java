// Stand-in for the engine's texture region (obfuscated name kept): a texture and a rectangle on it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class f {
    private final p texture;
    private final float x, y, width, height;

    public f(p texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
