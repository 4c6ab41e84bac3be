// Stand-in for the engine's file access on Android: internal files are assets, external ones lie
// on external storage, absolute ones at their path.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.c.a;

import java.io.File;

public final class AndroidFiles {
    private final AssetManager assets;

    public AndroidFiles(AssetManager assets) {
        this.assets = assets;
    }

    public a b(String path) {
        return new a(new File(path), assets, null);
    }

    public a c(String path) {
        return new a(new File(path), null, Environment.getExternalStorageDirectory());
    }

    public a d(String path) {
        return new a(new File(path), null, null);
    }

    /** External storage is available. */
    public boolean b() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
