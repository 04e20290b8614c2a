package com.mivorio.dev518376.app526601;

import android.app.Activity;
import android.content.Intent;

/**
 * The apps that can take a picture as the wallpaper.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /** True when an app takes an image through "set picture as" (ACTION_ATTACH_DATA). */
    public static boolean isAttachDataSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /** True when the system's wallpaper chooser is there. */
    public static boolean hasWallpaperChooser() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showWallpaperChooser(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles this intent;
        // hasWallpaperChooser tells beforehand.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Uses the application context, so this must not run before MivorioApplication.onCreate.
        // Null means no app handles the intent.
        return intent.resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }
}
