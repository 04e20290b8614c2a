/*
 * Reads the colour scheme's index from the integer resource color_index, so the build's resources
 * choose it.
 */
package com.mivorio.dev518376.app526601;

import android.content.Context;

/**
 * The app's colour scheme.
 */
public final class ThemeColorHelper {
    private ThemeColorHelper() {
    }

    public static int getColorIndex(Context context) {
        return context.getResources().getInteger(R.integer.color_index);
    }
}
