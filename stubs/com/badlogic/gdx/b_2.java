// Stand-in for the engine's platform type (obfuscated name kept).
package com.badlogic.gdx;

public enum b_2 {
    Android, Desktop
}
