// Stand-in for the live-wallpaper library's service: a WallpaperService whose engines extend b.
package com.eightbitmage.gdxlw;

import android.service.wallpaper.WallpaperService;

public abstract class LibdgxWallpaperService extends WallpaperService {
}
