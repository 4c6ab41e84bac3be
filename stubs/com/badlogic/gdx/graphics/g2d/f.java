// Stand-in for the engine's texture region (obfuscated name kept): a rectangle of a texture, drawn
// by a batch that rasterises nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.p;

public class f {
    public f(p texture, float x, float y, float width, float height) {
    }
}
