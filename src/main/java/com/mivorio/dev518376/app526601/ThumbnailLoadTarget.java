package com.mivorio.dev518376.app526601;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where CaptionProvider hands a loaded photo: its ImageView, while the view's tag still names that
 * photo's path. A view recycled for another photo in the meantime is left alone.
 */
public final class ThumbnailLoadTarget {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void onDrawableLoaded(BitmapDrawable drawable) {
        // The tag is the path the view waits for; a recycled view carries another path, or null
        // once its photo is set.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Cleared so the view no longer counts as waiting.
            view.setTag(null);
        }
    }
}
