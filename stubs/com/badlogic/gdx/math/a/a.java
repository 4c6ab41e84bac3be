// Stand-in for the engine's ray (obfuscated name kept): origin and unit direction.
package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.h;

public class a {
    public final h origin;
    public final h direction;

    public a(h origin, h direction) {
        this.origin = origin;
        this.direction = direction;
    }
}
