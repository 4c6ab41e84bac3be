// Stand-in for the engine's input processor (obfuscated name kept).
package com.badlogic.gdx;

public interface k {
    /** Key down. */
    boolean a(int keycode);

    /** Touch down. */
    boolean a(int x, int y, int pointer);

    /** Touch up. */
    boolean b(int x, int y, int pointer);

    /** Touch dragged. */
    boolean c(int x, int y, int pointer);
}
