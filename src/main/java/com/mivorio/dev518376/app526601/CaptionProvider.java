package com.mivorio.dev518376.app526601;

import android.content.Context;
import android.content.res.Resources;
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
 * keeps it in a memory cache shared by all its callers.
 */
public final class CaptionProvider {
    private static CaptionProvider instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private CaptionProvider(Context appContext) {
        this.appContext = appContext;
    }

    /** The one loader of the application that the context belongs to. */
    public static synchronized CaptionProvider getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new CaptionProvider(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of an asset; else decodes it in the background, hands it to the
     * target on the main thread and returns null.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadTarget target) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable != null) {
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onDrawableLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        Resources resources = appContext.getResources();
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            Log.w("CaptionProvider", "Cannot read " + assetPath, e);
            return null;
        }
    }
}
