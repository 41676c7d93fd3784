/*
 * Each load builds a cache key from the URL, the target size and the blur flag, marks the
 * ImageView with it, and then either shows the cached bitmap at once or hands the work to a
 * three-thread pool. A worker downloads through the shared OkHttpClient, decodes at a power-of-two
 * subsample, blurs if asked, caches the result and posts back to the main thread, where the bitmap
 * is set only if the view's tag still equals the key. The cache and the pool are static, so all
 * callers share them.
 */
package com.zj.public_lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.zj.public_lib.R;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures from their URLs into ImageViews: fetched with the app's OkHttpClient off the main
 * thread, decoded no larger than needed, kept in a small memory cache. A view shows a picture only
 * if it still waits for that URL (rows are reused). An empty URL clears the view: it shows no
 * picture and waits for none.
 */
public class ImageLoader {

    /**
     * Sized in bytes, the same unit sizeOf reports, and capped at an eighth of the heap or 32 MB,
     * whichever is smaller; with a 192 MB heap the cap is 24 MB.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32 * 1024 * 1024)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    public static void display(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, false);
    }

    /** Decoded for a view of about width x height pixels. */
    public static void displayByZoom(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, width, height, false);
    }

    /** Shown blurred. */
    public static void disPlayBlur(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0, 0, true);
    }

    private static void load(Context context, final String url, final ImageView imageView, int width, int height,
                             final boolean blur) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(R.id.public_image_url, null);
            imageView.setImageDrawable(null);
            return;
        }
        // A missing width or height falls back to the screen's, so display decodes for a
        // full-screen view.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int w = width > 0 ? width : metrics.widthPixels;
        final int h = height > 0 ? height : metrics.heightPixels;
        // Size and blur are part of the key, so the same URL shown at two sizes, or blurred and
        // plain, is cached twice.
        final String key = url + " " + w + "x" + h + (blur ? " blur" : "");
        // Tagged before the cache check so that any earlier request still in flight for this view
        // sees a different key and drops its result.
        imageView.setTag(R.id.public_image_url, key);
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(url, w, h);
                if (bitmap == null) {
                    return;
                }
                if (blur) {
                    bitmap = blur(bitmap);
                }
                CACHE.put(key, bitmap);
                final Bitmap shown = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; a view since reused for another URL, or cleared
                        // by an empty URL, keeps what it has.
                        if (key.equals(imageView.getTag(R.id.public_image_url))) {
                            imageView.setImageBitmap(shown);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url, int w, int h) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        // Falls back to a new client when the shared OkHttpUtils instance is not available.
        OkHttpClient client = utils == null ? new OkHttpClient() : utils.getOkHttpClient();
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    Logutil.e("ImageLoader", url + ": HTTP " + response.code());
                    return null;
                }
                byte[] bytes = response.body().bytes();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sample = 1;
                // Doubles the subsample while the halved picture still covers both targets; a
                // 4000x3000 picture for 500x500 gives 2, then 4 (1000x750), and stops because
                // 4000/8 by 3000/8 is only 375 high, under 500.
                while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } finally {
                // Closing the response in finally releases the connection on both the failure path
                // and the decoded path.
                response.close();
            }
        } catch (Exception e) {
            // Any failure is logged and yields null, so the worker returns without caching or
            // changing the view.
            Logutil.e("ImageLoader", url + ": " + e);
            return null;
        }
    }

    /** A box blur over a picture scaled down to an eighth, which also smooths it. */
    private static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / 8);
        int h = Math.max(1, source.getHeight() / 8);
        // The copy makes a mutable ARGB_8888 bitmap so setPixels can write into it; an 800x600
        // picture becomes 100x75.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The first pass runs along rows (step 1, rows w apart), the second down columns (step w,
        // columns 1 apart), each reading the other's output.
        boxPass(pixels, out, w, h, 1, w, 3);
        boxPass(out, pixels, h, w, w, 1, 3);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** Averages each pixel with its neighbours within radius along one direction (step apart). */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so at
                // i=0 with radius 3 four pixels are averaged instead of seven.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 for colours whose top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
