// Stand-in for the engine's pixmap (obfuscated name kept): RGBA8888 pixels, 4 bytes each, row 0 at the top.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class k {
    private final int width;
    private final int height;
    private final m format;
    private final ByteBuffer pixels;
    private byte red, green, blue, alpha;

    public k(int width, int height, m format) {
        this.width = width;
        this.height = height;
        this.format = format;
        // Always four bytes per pixel, whatever the format; libGDX stores an RGBA4444 pixmap in
        // two bytes per pixel.
        this.pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    public k(com.badlogic.gdx.c.a file) {
        Bitmap bitmap;
        try (InputStream in = file.read()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ex) {
            throw new com.badlogic.gdx.utils.e("Couldn't read image: " + file);
        }
        if (bitmap == null) {
            throw new com.badlogic.gdx.utils.e("Couldn't decode image: " + file);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Every decoded image becomes RGBA8888 here; in libGDX a pixmap loaded from a file keeps
        // the image's own format, such as RGB888 for an opaque JPEG.
        format = m.RGBA8888;
        pixels = ByteBuffer.allocateDirect(width * height * 4);
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        for (int n = 0; n < argb.length; n++) {
            int p = argb[n];
            pixels.put(n * 4, (byte) (p >> 16));
            pixels.put(n * 4 + 1, (byte) (p >> 8));
            pixels.put(n * 4 + 2, (byte) p);
            pixels.put(n * 4 + 3, (byte) (p >>> 24));
        }
    }

    public int c() {
        return width;
    }

    public int d() {
        return height;
    }

    // The pixel as RGBA8888: red in the top byte, alpha in the low byte.
    public int a(int x, int y) {
        int n = (y * width + x) * 4;
        return (pixels.get(n) & 0xff) << 24 | (pixels.get(n + 1) & 0xff) << 16
                | (pixels.get(n + 2) & 0xff) << 8 | (pixels.get(n + 3) & 0xff);
    }

    public ByteBuffer h() {
        return pixels;
    }

    public void a(float r, float g, float b, float a) {
        red = GL10.toByte(r);
        green = GL10.toByte(g);
        blue = GL10.toByte(b);
        alpha = GL10.toByte(a);
    }

    // Fills the whole pixmap with the current colour.
    public void a() {
        for (int n = 0; n < width * height * 4; n += 4) {
            pixels.put(n, red);
            pixels.put(n + 1, green);
            pixels.put(n + 2, blue);
            pixels.put(n + 3, alpha);
        }
    }

    // Blends the top-left w x h of other over this pixmap at (0, y), source over, clipped.
    public void a(k other, int y, int w, int h) {
        for (int sy = 0; sy < h; sy++) {
            int dy = y + sy;
            if (dy < 0 || dy >= height || sy >= other.height) {
                continue;
            }
            for (int sx = 0; sx < w && sx < width && sx < other.width; sx++) {
                int s = (sy * other.width + sx) * 4;
                int d = (dy * width + sx) * 4;
                float sa = (other.pixels.get(s + 3) & 0xff) / 255f;
                float da = (pixels.get(d + 3) & 0xff) / 255f;
                float oa = sa + da * (1 - sa);
                for (int ch = 0; ch < 3; ch++) {
                    float sc = (other.pixels.get(s + ch) & 0xff) / 255f;
                    float dc = (pixels.get(d + ch) & 0xff) / 255f;
                    float oc = oa == 0 ? 0 : (sc * sa + dc * da * (1 - sa)) / oa;
                    pixels.put(d + ch, GL10.toByte(oc));
                }
                pixels.put(d + 3, GL10.toByte(oa));
            }
        }
    }

    public int e() {
        return GL10.GL_RGBA;
    }

    public int g() {
        // This is a fixed value for any format; libGDX reports GL_UNSIGNED_SHORT_4_4_4_4 for an
        // RGBA4444 pixmap.
        return GL10.GL_UNSIGNED_BYTE;
    }

    public m i() {
        return format;
    }

    public void b() {
    }
}
