/*
 * Decodes image assets off the main thread and keeps them in a process-wide memory cache.
 * getInstance lazily builds the single instance from the application's resources. getBitmap
 * answers from the LruCache at once, or queues a decode on the one worker thread, which stores the
 * result and posts it to the main thread for the ImageLoadCallback. Because the single executor
 * runs tasks in order, decodes finish in the order they were requested.
 */
package com.mivorio.dev623844.app673866;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded assets, keyed by asset path.
 */
final class BitmapCache {

    /**
     * Shared by every caller; it is set once, under the class lock, in getInstance.
     */
    private static BitmapCache instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();

    // Sized in kilobytes: an eighth of what the VM may use.
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        // Weighs each entry in kilobytes to match the capacity's unit; the +1 keeps a tiny bitmap
        // from weighing zero. For example, a 120×120 bitmap at 4 bytes per pixel is 57600 bytes,
        // so 56 + 1 = 57.
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount() / 1024 + 1;
        }
    };

    private BitmapCache(Context context) {
        // Keeps only the application's resources, so the singleton holds no reference to the
        // activity that first asked for it.
        resources = context.getApplicationContext().getResources();
    }

    /**
     * Synchronized so two threads cannot both see null and build two caches; the context matters
     * only on the first call.
     */
    static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context);
        }

        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a background decode of the asset, which
     * is cached and handed to the callback on the main thread.
     */
    BitmapDrawable getBitmap(final String path, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);

        // On a miss the caller gets null now and the image later; a second miss for the same path
        // before the first decode ends queues another decode.
        if (cached == null) {
            decoder.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = decode(path);

                    // A failed open yields null: nothing is cached and the callback is never
                    // called, so the view keeps what it showed.
                    if (drawable != null) {
                        cache.put(path, drawable);
                        // Posted so the callback touches its view only on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }

        return cached;
    }

    /**
     * Returns null when the asset cannot be opened; the finally block closes the stream whether or
     * not decoding succeeded.
     */
    private BitmapDrawable decode(String path) {
        InputStream in = null;

        try {
            in = resources.getAssets().open(path);
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
