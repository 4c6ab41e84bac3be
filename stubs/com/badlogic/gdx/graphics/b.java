// Stand-in for the engine's colour helper (obfuscated name kept): packs a colour into float bits.
package com.badlogic.gdx.graphics;

public class b {
    // ABGR, one byte per component; the lowest alpha bit is dropped so the bits never form a NaN.
    public static float a(float r, float g, float b, float a) {
        int bits = ((int) (a * 255) << 24) | ((int) (b * 255) << 16) | ((int) (g * 255) << 8) | (int) (r * 255);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
