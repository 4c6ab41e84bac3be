// Stand-in for the engine's pixmap formats (obfuscated name kept).
package com.badlogic.gdx.graphics;

public enum m {
    RGBA4444,
    RGBA8888
}
