// Stand-in for the engine's runtime exception (obfuscated name kept).
package com.badlogic.gdx.utils;

public class e extends RuntimeException {
    public e(String message) {
        super(message);
    }
}
