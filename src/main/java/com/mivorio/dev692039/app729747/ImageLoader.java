/*
 * Loads images from the app's assets on a background pool and keeps them in one size-limited
 * memory cache per application. getInstance hands out the shared loader and rebuilds it when the
 * application context changes. loadDrawable answers from the cache at once, or else decodes on
 * AsyncTask.THREAD_POOL_EXECUTOR, stores the result and posts it to the callback through a
 * main-looper Handler. The decoding itself is done by BitmapLoader.
 */
package com.mivorio.dev692039.app729747;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads asset images off the main thread into a memory cache shared by the application.
 */
public final class ImageLoader {

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit is an eighth of the heap in bytes, since sizeOf counts each bitmap's bytes: with a
     * 256 MB heap, about 32 MB of images stay cached before the least recently used are dropped.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the loader, and its cache goes with it.
        if (instance == null || instance.context != application) {
            instance = new ImageLoader(application);
        }
        return instance;
    }

    /**
     * Returns a cached image at once; else returns null and hands the image to the callback on
     * the main thread once decoded. A missing asset gives no callback.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final Callback callback) {
        // Two calls for the same path made before the first decode ends both decode; the later put
        // replaces the earlier entry.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream stream = new BufferedInputStream(context.getAssets().open(assetPath));
                    // The bounds pass reads the stream, so the decode pass resets to the start.
                    stream.mark(Integer.MAX_VALUE);
                    Bitmap bitmap = BitmapLoader.decodeSampledStream(stream);
                    stream.close();

                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // The image is cached before the callback is posted, so a later call finds it
                    // even if the callback has not run yet.
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    Log.w("ImageLoader", "Cannot load " + assetPath, e);
                }
            }
        });
        return null;
    }
}
