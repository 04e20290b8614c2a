package com.mivorio.dev518376.app526601;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Glide target for an ImageView that applies an optional color matrix to placeholders and loaded
 * drawables.
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c {
    /**
     * Handed to every drawable via a(alpha); -1 stays as the value since nothing shown changes it.
     */
    private int alpha = -1;
    private com.bumptech.glide.load.resource.a.b drawable;
    private ColorMatrix colorMatrix;
    
    public ColorMatrixTarget( ImageView view, ColorMatrix matrix)
    {
        super(view);
        colorMatrix = matrix;
    }
    
    @Override public void a(Object arg0, com.bumptech.glide.f.a.c arg1) {
        a((com.bumptech.glide.load.resource.a.b)arg0, arg1);
    }
    @Override public final void a(Object arg0) {
        setDrawable((com.bumptech.glide.load.resource.a.b)arg0);
    }
    @Override public final void b() {
        if (drawable != null) {
            drawable.start();
        }
    }
    @Override public final void c() {
        if (drawable != null) {
            drawable.stop();
        }
    }
    @Override public void a(Drawable placeholder)
    {
        super.a(placeholder);
    }
    
    @Override public void a(Exception e, Drawable errorDrawable)
    {
        super.a(e, errorDrawable);
    }
    @Override public final void b(Drawable placeholder) {
        super.b(placeholder);
    }
    /**
     * Placeholders are mutated before filtering, so the filter does not change a drawable shared
     * elsewhere.
     */
    @Override public final void c(Drawable loadingDrawable) {
        if (loadingDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            loadingDrawable.mutate();
            loadingDrawable.setColorFilter(filter);
        }
        ((ImageView)h).setImageDrawable(loadingDrawable);
    }
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> animation) {
        
        // Near-square images in a near-square view (both ratios within 0.05 of 1, such as 100x103)
        // are wrapped with the view width.
        if (!resource.a()) {
            float viewWidthToHeight = 
                (float)((ImageView)h).getWidth() / ((ImageView)h).getHeight();
            float aspectWidthToHeight = 
                (float)resource.getIntrinsicWidth() / resource.getIntrinsicHeight();  
            if (Math.abs(viewWidthToHeight - 1)
                    <= 0.05F
                    && Math.abs(aspectWidthToHeight - 1)
                            <= 0.05F) {
                resource = new com.bumptech.glide.f.b.h(resource, 
                        ((ImageView)h).getWidth());
            }
        }
        
        if (resource != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            resource.mutate();
            resource.setColorFilter(filter);
        }
        
        super.a(resource, animation);
        // Kept so start/stop and setColorMatrix can act on the shown drawable.
        drawable = resource;
        resource.a(alpha);
        resource.start();
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b d) {
        ((ImageView)h).setImageDrawable(d);
    }
    /**
     * A new matrix is applied to the current drawable at once; a null matrix leaves its present
     * filter as it is.
     */
    public final void setColorMatrix(ColorMatrix cm) {
        colorMatrix = cm;
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix );
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.a(alpha);
            setDrawable(drawable);
        }
    }
}
