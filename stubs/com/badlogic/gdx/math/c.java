// Stand-in for the engine's math helpers (obfuscated name kept): upper clamp and power-of-two test.
package com.badlogic.gdx.math;

public class c {
    public static float a(float value, float max) {
        return Math.min(value, max);
    }

    public static boolean b(int value) {
        return value != 0 && (value & (value - 1)) == 0;
    }
}
