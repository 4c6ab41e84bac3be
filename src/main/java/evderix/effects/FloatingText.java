/*
 * Shows short lines of text stacked downward from a point near the middle of the width. Each line
 * is drawn over a padded box sprite, and its alpha changes every frame according to its mode. add
 * loads a font for a line, measures the text, places it below the earlier lines and builds its
 * box. draw must then be called every frame to count lifetimes down, update alpha, draw live lines
 * and release expired ones. Per-line state sits in parallel arrays indexed by slot, and count
 * marks the next free slot.
 */
package evderix.effects;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.e;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.p;

public final class FloatingText 
{
    private e batch;
    public int capacity = 15, padding = 6;
    /**
     * The arrays are sized while capacity is still 15, before the constructor lowers it to 7, so
     * add fills at most 7 of the 15 slots.
     */
    private k[] textures = new k[capacity];
    private p[] spriteTextures = new p[capacity];
    private f[] sprites = new f[capacity];
    private com.badlogic.gdx.graphics.g2d.a[] fonts = new com.badlogic.gdx.graphics.g2d.a[capacity];
    private int[] widths = new int[capacity];
    private int[] heights = new int[capacity];
    private String[] texts = new String[capacity];
    private float[] lifetimes = new float[capacity];
    private float[] alphas = new float[capacity];
    private int[] modes = new int[capacity];

    private float[] xs = new float[capacity];
    private float[] ys = new float[capacity];
    private float[] red = new float[capacity];
    private float[] green = new float[capacity];
    private float[] blue = new float[capacity];
    private int count = 0;
    /*
        modes:
            0: Fade Out
            1: Pulse
            2: Flicker
     */
    private boolean[] ascending = new boolean[capacity];
    public FloatingText()
    {

        capacity = 7;
        padding = 6;
    }
    /**
     * Returns false without loading anything once count reaches capacity, and since count never
     * drops, later calls keep failing.
     */
    public final boolean add(String _text, String _fontFile)
    {
        boolean added = false;
        if(count < capacity)
        {
            // The batch is only created on the first successful add, so draw does nothing until
            // then.
            if(batch == null) batch = new e();
            //Loading Resources
            fonts[count] = new com.badlogic.gdx.graphics.g2d.a(g.e.b("data/" + _fontFile + ".fnt"),g.e.b("data/" + _fontFile + ".png"));
            // Width and height include padding, and draw shifts the box left and down by padding/2
            // so the text sits inside it.
            widths[count] = (int) fonts[count].a(_text).a + padding;
            heights[count] = (int) fonts[count].a() + padding;

            // Position based on the font, number of strings, and padding.
            float x = fonts[count].a(_text).a / 2;
            // Each slot sits (fonts[count].a() + padding) lower than the previous one: with a
            // value of 20 and padding 6, slot 2 gets y = 20 - 52 = -32 before height/3 is added.
            float y = fonts[count].a() + (fonts[count].a() + padding) * (-count);
            float width = g.b.e();
            float height = g.b.f();
            xs[count] = width / 2 - x;
            ys[count] = y + height/3;
            //Assign the Text
            texts[count] = _text;

            //Set life length. -1 is forever.
            lifetimes[count] = 8;

            //Set the alpha
            alphas[count] = 1;

            //Set the color
            red[count] = 0.9f;
            green[count] = 0.9f;
            blue[count] = 1;

            //Set the mode
            modes[count] = 0;
            // Sizes are rounded up to powers of two, so a width of 70 becomes 128, while the
            // sprite keeps the unrounded width and height.
            textures[count] = new k(nextPowerOfTwo(widths[count]), nextPowerOfTwo(heights[count]), m.RGBA4444);
            textures[count].a(red[count]/2,green[count]/2,blue[count]/2,.25f);
            textures[count].a();
            spriteTextures[count] = new p(textures[count]);
            sprites[count] = new f(spriteTextures[count], xs[count], ys[count] , widths[count], heights[count]);
            count++;
            added = true;
        }
        return added;
    }
    /**
     * Copies the highest set bit of value - 1 into every lower bit, then adds one: 70 becomes 69,
     * smeared to 127, then 128. An exact power such as 64 returns itself, and 0 wraps to -1 and
     * back to 0.
     */
    private static int nextPowerOfTwo(int value) {
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        value++;
        return value;
    }
    public final void draw()
    {
        if(batch != null)
        {
            batch.a();
            for(int i = 0; i < count; i++)
            {
                //Update the life
                if(lifetimes[i] != -1)
                    lifetimes[i] -= g.b.g();
                // Expired entries stay in the arrays and count never drops, so their slots are not
                // reused; their pixmap, texture and font are released once.
                if((lifetimes[i] == -1 || lifetimes[i] > 0))
                {
                    // Fade Out and Flicker lines stop drawing once alpha is at or below 0.15,
                    // while Pulse lines always draw; lifetime keeps counting down for hidden
                    // lines.
                    if(modes[i] == 1 || (alphas[i] > 0.15)) {
                        switch (modes[i]) {
                            //Fade Out
                            case 0:
                                // Dividing by the remaining lifetime speeds the fade as it nears
                                // zero: 0.00125 per frame at 8, and 0.02 at 0.5.
                                alphas[i] -= 0.01 / lifetimes[i];
                                break;
                            //Pulse
                            case 1:
                                // When ascending is true, alpha goes down, and when it is false,
                                // alpha goes up. The step scales with lifetime (0.08 at 8), and
                                // ascending starts false, so a new pulse brightens first.
                                if (ascending[i]) {
                                    if (lifetimes[i] > 0)
                                        alphas[i] -= 0.01 * lifetimes[i];
                                    else
                                        alphas[i] -= 0.01;
                                } else {
                                    if (lifetimes[i] > 0)
                                        alphas[i] += 0.01 * lifetimes[i];
                                    else
                                        alphas[i] += 0.01;
                                }
                                // The flags flip at 0.15 and 0.95, bouncing alpha between them,
                                // though a large step can pass either bound.
                                if (alphas[i] < .15)
                                    ascending[i] = false;
                                if (alphas[i] > .95)
                                    ascending[i] = true;
                                break;
                            //Flicker
                            case 2:
                                alphas[i] = (float) (0.7999999999999999 * Math.random() + 0.15);
                                break;
                            default:
                                break;
                        }
                    batch.a(sprites[i], xs[i] - (padding/2), (ys[i] - heights[i] ) + padding/2, widths[i], heights[i]);
                        fonts[i].a(red[i], green[i], blue[i], alphas[i]);
                        fonts[i].a(batch, texts[i], xs[i], ys[i]);
                    }
                }
                else if(fonts[i] != null)
                {
                    // Only fonts[i] is set to null, so it alone marks the slot as released.
                    textures[i].b();
                    spriteTextures[i].b();
                    fonts[i].b();
                    fonts[i] = null;
                }
            }
            batch.c();
        }
    }
}
