package com.mivorio.dev518376.app526601;

import android.app.WallpaperManager;

/**
 * What this device allows the app to do.
 */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /** True when the device or its policy does not let the app set the wallpaper. */
    public static boolean isWallpaperDisabled() {
        // Needs the context that MivorioApplication sets, so this cannot run before the
        // application's onCreate.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
