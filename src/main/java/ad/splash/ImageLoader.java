/*
 * Fetches images from urls on a shared background executor, caches decoded bitmaps in a static map
 * keyed by url, and posts each result to the main looper to set on a view. preload runs the same
 * path with no target, so it only fills the cache.
 */
package ad.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Downloads images on a background pool and keeps them by url. A null url is ignored.
 */
public class ImageLoader {
    /**
     * Holds every bitmap that decoded, by url; all access is under synchronized(cache) because
     * pool threads read and write it.
     */
    private static final Map<String, Bitmap> cache = new HashMap<>();
    private static final ExecutorService loader = Threads.createExecutor();

    public static void preload(Context context, String url) {
        load(context, null, url);
    }

    /**
     * Sets the image on target once loaded: the bitmap of an ImageView, the background of any
     * other view.
     */
    public static void load(final Context context, final View target, final String url) {
        if (url == null) return;
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // A failed fetch or a preload ends here; views are only touched on the main thread
                // through the Handler.
                if (bitmap == null || target == null) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (target instanceof ImageView) {
                            ((ImageView) target).setImageBitmap(bitmap);
                        } else {
                            // Any view other than an ImageView gets the bitmap as a background
                            // drawable, stretched to its bounds.
                            target.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        // The lock is not held during the download, so two threads asking for the same new url may
        // both download it; the later put replaces the earlier.
        synchronized (cache) {
            if (cache.containsKey(url)) return cache.get(url);
        }
        Bitmap bitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            AppLogger.log("Image failed: " + url + " " + e.getMessage(), "ImageLoader");
        }
        // Undecodable data also yields null; nothing is cached then, so a later call for that url
        // tries again.
        if (bitmap != null) {
            synchronized (cache) {
                cache.put(url, bitmap);
            }
        }
        return bitmap;
    }
}
