// Stand-in for the engine's texture filters (obfuscated name kept).
package com.badlogic.gdx.graphics;

public enum r {
    Linear
}
