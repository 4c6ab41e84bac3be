// Stand-in for the engine's file handle (obfuscated name kept), over app assets or real storage.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class a {
    private final File file;
    /** Set for internal files, which are the app's assets. */
    private final AssetManager assets;
    /** External storage for external files; null for absolute and internal ones. */
    private final File root;

    public a(File file, AssetManager assets, File root) {
        this.file = file;
        this.assets = assets;
        this.root = root;
    }

    private File resolved() {
        return root == null ? file : new File(root, file.getPath());
    }

    /** Children; empty when there are none. */
    public a[] c() {
        String[] names;
        try {
            names = assets != null ? assets.list(file.getPath()) : resolved().list();
        } catch (IOException ex) {
            names = null;
        }
        if (names == null) {
            return new a[0];
        }
        final a[] children = new a[names.length];
        for (int i = 0; i < names.length; i++) {
            children[i] = new a(new File(file, names[i]), assets, root);
        }
        return children;
    }

    /** Name. */
    public String g() {
        return file.getName();
    }

    /** Path as given. */
    public String d() {
        return file.getPath();
    }

    /** Parent. */
    public a a() {
        final File parent = file.getParentFile();
        return new a(parent == null ? new File("") : parent, assets, root);
    }

    /** Makes the directories. */
    public void j() {
        resolved().mkdirs();
    }

    /** Stream to write the file. */
    public OutputStream i() {
        try {
            return new FileOutputStream(resolved());
        } catch (IOException ex) {
            throw new e("Error writing file: " + this);
        }
    }

    /** Stream to read the file. */
    public InputStream read() {
        try {
            return assets != null ? assets.open(file.getPath()) : new FileInputStream(resolved());
        } catch (IOException ex) {
            throw new e("Error reading file: " + this);
        }
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
