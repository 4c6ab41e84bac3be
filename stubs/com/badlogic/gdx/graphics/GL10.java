// Stand-in for the engine's OpenGL ES 1.x device (real name kept): nothing is rasterised; it keeps what is read back.
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GL10 {
    public static final int GL_ONE = 1;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_FRONT_AND_BACK = 0x0408;
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_POINT_SMOOTH = 0x0B10;
    public static final int GL_LIGHTING = 0x0B50;
    public static final int GL_COLOR_MATERIAL = 0x0B57;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_PACK_ALIGNMENT = 0x0D05;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_DEPTH_BUFFER_BIT = 0x0100;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_AMBIENT = 0x1200;
    public static final int GL_DIFFUSE = 0x1201;
    public static final int GL_SPECULAR = 0x1202;
    public static final int GL_POSITION = 0x1203;
    public static final int GL_UNSIGNED_BYTE = 0x1401;
    public static final int GL_SHININESS = 0x1601;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_RGBA = 0x1908;
    public static final int GL_SMOOTH = 0x1D01;
    public static final int GL_EXTENSIONS = 0x1F03;
    public static final int GL_LIGHT0 = 0x4000;

    private static final String EXTENSIONS = "GL_OES_byte_coordinates GL_OES_fixed_point "
            + "GL_OES_single_precision GL_OES_read_format GL_OES_point_sprite";

    private float clearRed, clearGreen, clearBlue, clearAlpha;

    public void glClearColor(float red, float green, float blue, float alpha) {
        clearRed = red;
        clearGreen = green;
        clearBlue = blue;
        clearAlpha = alpha;
    }

    public void glClear(int mask) {
    }

    public void glViewport(int x, int y, int width, int height) {
    }

    public void glEnable(int cap) {
    }

    public void glDisable(int cap) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }

    public void glPointSize(float size) {
    }

    public void glMatrixMode(int mode) {
    }

    public void glLoadMatrixf(float[] m, int offset) {
    }

    public void glLoadIdentity() {
    }

    public void glLightfv(int light, int pname, float[] params, int offset) {
    }

    public void glMaterialfv(int face, int pname, float[] params, int offset) {
    }

    public void glMaterialf(int face, int pname, float param) {
    }

    public void glShadeModel(int mode) {
    }

    public void glPixelStorei(int pname, int param) {
    }

    // Every pixel of the requested area reads back as the colour last cleared to.
    public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        // x, y, format and type are ignored and four bytes per pixel are written from index 0,
        // where OpenGL honours them and returns the drawn image.
        ByteBuffer out = (ByteBuffer) pixels;
        byte r = toByte(clearRed);
        byte g = toByte(clearGreen);
        byte b = toByte(clearBlue);
        byte a = toByte(clearAlpha);
        for (int i = 0; i < width * height * 4; i += 4) {
            out.put(i, r);
            out.put(i + 1, g);
            out.put(i + 2, b);
            out.put(i + 3, a);
        }
    }

    public String glGetString(int name) {
        // Every other name gives null here, while OpenGL answers GL_VENDOR, GL_RENDERER and
        // GL_VERSION with strings.
        return name == GL_EXTENSIONS ? EXTENSIONS : null;
    }

    public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height,
            int format, int type, Buffer pixels) {
    }

    /** A colour component of 0..1 as a byte, clamped and rounded. */
    static byte toByte(float value) {
        return (byte) Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }
}
