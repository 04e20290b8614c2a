package com.mivorio.dev518376.app526601;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader of the photo screens: decodes each asset photo once, off the main thread, and
 * keeps its bitmap in a memory cache shared by all its callers. Each caller gets a drawable of its
 * own, since a view sets the bounds of the drawable it shows.
 */
public final class CaptionProvider {
    private static CaptionProvider instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cap is an eighth of the heap, counted in bitmap bytes rather than entries. For example,
     * a 256 MB heap holds at most 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private CaptionProvider(Context appContext) {
        this.appContext = appContext;
    }

    /** The one loader of the application that the context belongs to. */
    public static synchronized CaptionProvider getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gets a new loader with an empty cache.
        if (instance == null || instance.appContext != appContext) {
            instance = new CaptionProvider(appContext);
        }
        return instance;
    }

    /**
     * Returns a drawable of the asset's cached bitmap; else decodes it in the background, hands
     * it to the target on the main thread and returns null.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadTarget target) {
        Bitmap cached = cache.get(assetPath);
        if (cached != null) {
            return new BitmapDrawable(appContext.getResources(), cached);
        }
        // Calls made for a path before its first decode is cached each decode it again. The later
        // put replaces the earlier bitmap.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath);
                // A failed read is only logged, and the target is then never called.
                if (bitmap != null) {
                    cache.put(assetPath, bitmap);
                    // The target sets the image on a view, so it is called on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onDrawableLoaded(new BitmapDrawable(appContext.getResources(), bitmap));
                        }
                    });
                }
            }
        });
        // Null means the target will be called later, not that the asset is missing.
        return null;
    }

    private Bitmap decode(String assetPath) {
        try (InputStream in = appContext.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("CaptionProvider", "Cannot read " + assetPath, e);
            return null;
        }
    }
}
