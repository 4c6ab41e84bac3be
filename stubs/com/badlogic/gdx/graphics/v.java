// Stand-in for the engine's vertex attribute (obfuscated name kept): usage, component count and
// shader alias, which the stand-in mesh does not need.
package com.badlogic.gdx.graphics;

public class v {
    public v(int usage, int numComponents, String alias) {
    }
}
