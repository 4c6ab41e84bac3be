// Stand-in for the engine's preferences (obfuscated name kept), over an Android preferences file.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public final class l {
    private final SharedPreferences preferences;

    public l(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String a(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean a(String key) {
        return preferences.getBoolean(key, false);
    }
}
