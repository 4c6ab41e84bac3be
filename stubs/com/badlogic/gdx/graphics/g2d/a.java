// Stand-in for the engine's bitmap font (obfuscated name kept): measures text from a text-format .fnt file.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a {
    private final Map<Integer, Integer> advances = new HashMap<>();
    private float lineHeight;

    public a(com.badlogic.gdx.c.a fntFile, com.badlogic.gdx.c.a pngFile) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(fntFile.read(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] tokens = line.trim().split("\\s+");
                if (tokens[0].equals("common")) {
                    lineHeight = Integer.parseInt(value(tokens, "lineHeight"));
                } else if (tokens[0].equals("char")) {
                    advances.put(Integer.parseInt(value(tokens, "id")), Integer.parseInt(value(tokens, "xadvance")));
                }
            }
        } catch (IOException ex) {
            throw new com.badlogic.gdx.utils.e("Couldn't read font: " + fntFile);
        }
    }

    private static String value(String[] tokens, String key) {
        for (String token : tokens) {
            if (token.startsWith(key + "=")) {
                return token.substring(key.length() + 1);
            }
        }
        return "0";
    }

    // Width is the sum of the advances (unknown characters add nothing), height one line.
    public b a(String text) {
        float width = 0;
        for (int n = 0; n < text.length(); n++) {
            // Kerning pairs are not read, so widths leave them out, while libGDX's BitmapFont adds
            // pair kerning when it measures text.
            width += advances.getOrDefault((int) text.charAt(n), 0);
        }
        return new b(width, lineHeight);
    }

    public float a() {
        return lineHeight;
    }

    // Sets the colour; nothing is rasterised.
    public void a(float r, float g, float b, float a) {
    }

    // Draws the text with its top-left at (x, y); nothing is rasterised.
    public void a(e batch, String text, float x, float y) {
    }

    // Releases the font; the stand-in loads no glyph texture.
    public void b() {
    }
}
