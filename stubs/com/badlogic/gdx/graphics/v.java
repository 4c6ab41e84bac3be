// Stand-in for the engine's vertex attribute (obfuscated name kept): usage, component count and shader alias.
package com.badlogic.gdx.graphics;

public class v {
    public final int usage;
    public final int numComponents;
    public final String alias;

    public v(int usage, int numComponents, String alias) {
        this.usage = usage;
        this.numComponents = numComponents;
        this.alias = alias;
    }
}
