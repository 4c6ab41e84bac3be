// Stand-in for the engine's application listener (obfuscated name kept).
package com.badlogic.gdx;

/**
 * Declares no pause or dispose callback, both of which libGDX's ApplicationListener has.
 */
public interface c_2 {
    /** Create. */
    void a();

    /** Render a frame. */
    void b();

    /** Resume. */
    void c();

    /** Resize. */
    void a(int width, int height);
}
