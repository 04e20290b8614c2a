/*
 * Shows Glide drawables in an ImageView and can apply a color matrix to them as a color filter.
 * When a resource arrives, a static image that is nearly square in a nearly square view is wrapped
 * to fill the view's width. The filter is then set on a mutated copy, the image is shown, and it
 * is started with the configured loop count. The last resource is kept so that onStart and onStop
 * can start and stop its animation, and so that setColorMatrix can filter it again in place.
 */
package com.mivorio.dev518376.app526601;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorMatrixTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    /**
     * Handed to every drawable via setLoopCount(loopCount); LOOP_FOREVER stays as the value since nothing shown changes it.
     */
    private int loopCount = com.bumptech.glide.load.resource.drawable.GlideDrawable.LOOP_FOREVER;
    private com.bumptech.glide.load.resource.drawable.GlideDrawable drawable;
    private ColorMatrix colorMatrix;
    
    public ColorMatrixTarget( ImageView view, ColorMatrix matrix)
    {
        super(view);
        colorMatrix = matrix;
    }
    
    /**
     * The untyped Glide callback casts to GlideDrawable and forwards to the typed overload below,
     * so a resource of any other type fails with ClassCastException.
     */
    @Override public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
        onResourceReady((com.bumptech.glide.load.resource.drawable.GlideDrawable)resource, animation);
    }
    @Override public final void setResource(Object resource) {
        setDrawable((com.bumptech.glide.load.resource.drawable.GlideDrawable)resource);
    }
    @Override public final void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }
    @Override public final void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }
    @Override public void onLoadStarted(Drawable placeholder)
    {
        super.onLoadStarted(placeholder);
    }
    
    @Override public void onLoadFailed(Exception e, Drawable errorDrawable)
    {
        super.onLoadFailed(e, errorDrawable);
    }
    @Override public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }
    /**
     * The filter is applied only when both the drawable and the matrix exist; a null drawable
     * still reaches the view and clears it.
     */
    @Override public final void setDrawable(Drawable loadingDrawable) {
        if (loadingDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            // mutate lets the filter change only this drawable's own state, not state it may share
            // with other drawables loaded from the same source.
            loadingDrawable.mutate();
            loadingDrawable.setColorFilter(filter);
        }
        ((ImageView)view).setImageDrawable(loadingDrawable);
    }
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
        
        // Animated resources skip squaring. Example: a 200x198 view (ratio about 1.01) and a
        // 100x100 image (1.0) are both within 0.05 of 1, so the image is wrapped in a
        // SquaringDrawable sized to the 200-pixel width. A 300x200 view (1.5) is left alone. An
        // unmeasured view of height 0 gives Infinity or NaN, which fails the test.
        if (!resource.isAnimated()) {
            float viewWidthToHeight = 
                (float)((ImageView)view).getWidth() / ((ImageView)view).getHeight();
            float aspectWidthToHeight = 
                (float)resource.getIntrinsicWidth() / resource.getIntrinsicHeight();  
            if (Math.abs(viewWidthToHeight - 1)
                    <= 0.05F
                    && Math.abs(aspectWidthToHeight - 1)
                            <= 0.05F) {
                resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, 
                        ((ImageView)view).getWidth());
            }
        }
        
        if (resource != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            resource.mutate();
            resource.setColorFilter(filter);
        }
        
        // The resource is handed to the base class to be shown, then remembered so that onStart,
        // onStop and setColorMatrix can reach it.
        super.onResourceReady(resource, animation);
        drawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    private void setDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable d) {
        ((ImageView)view).setImageDrawable(d);
    }
    /**
     * The new matrix is stored even when nothing is loaded, so the next resource picks it up. A
     * null matrix leaves the current drawable's filter as it was.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.setLoopCount(loopCount);
            setDrawable(drawable);
        }
    }
}
