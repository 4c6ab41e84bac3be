// Stand-in for the engine's texture (obfuscated name kept): binding and filtering touch no device.
package com.badlogic.gdx.graphics;

public class p {
    /**
     * The pixmap is ignored; libGDX's Texture uploads it to the GPU.
     */
    public p(k pixmap) {
    }

    public p(k pixmap, byte unused) {
    }

    public p(int width, int height, m format) {
    }

    public void a() {
    }

    public void b() {
    }

    public void a(r min, r mag) {
    }

    // Re-creates textures lost with the GL context; the stand-in has no context to lose.
    public static void f() {
    }
}
