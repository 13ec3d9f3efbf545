/*
 * Stand-in for the image compression library Luban (top.zibin.luban), which is not served here.
 * Only the members the app calls: with(Context), load/ignoreBy/filter/setCompressListener/launch
 * (asynchronous, results on the main thread) and get(path) (synchronous). A file at or below the
 * ignore size (KB, default 100), or one the filter refuses, is handed on unchanged; a larger one is
 * decoded, scaled so its long side is at most 1280 px, and written as a JPEG (quality 60) into the
 * app's cache folder "luban". A file that is not a picture fails with an IOException.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String path;
    private int ignoreKb = 100;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreKb = sizeKb;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses the loaded path on a worker thread; the listener hears on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnCompressListener l = listener;
        if (l != null) {
            main.post(l::onStart);
        }
        new Thread(() -> {
            try {
                final File result = compress(path);
                if (l != null) {
                    main.post(() -> l.onSuccess(result));
                }
            } catch (final IOException | RuntimeException e) {
                if (l != null) {
                    main.post(() -> l.onError(e));
                }
            }
        }, "luban").start();
    }

    /** Compresses the file at the path on the caller's thread. */
    public File get(String path) throws IOException {
        return compress(path);
    }

    private File compress(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no picture path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no picture at " + path);
        }
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        // The library picks its sample size from its own long-side bands and keeps that size; this
        // stub instead forces the long side to at most 1280 px and ignores EXIF rotation, which
        // the library applies to JPEGs.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // The library's default cache folder is "luban_disk_cache", not "luban".
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
