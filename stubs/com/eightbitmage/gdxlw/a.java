// Stand-in for the live-wallpaper library's listener type (obfuscated name kept).
package com.eightbitmage.gdxlw;

public interface a {
}
