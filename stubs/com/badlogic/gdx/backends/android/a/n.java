// Stand-in for the input processor type of the engine's wallpaper backend (obfuscated name kept).
package com.badlogic.gdx.backends.android.a;

public interface n extends com.badlogic.gdx.k {
}
