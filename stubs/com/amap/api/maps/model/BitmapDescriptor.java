/* Stand-in for AMap (com.amap.api.maps): the map SDK cannot run on a JVM; only the members this app calls. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** A marker image: a rendered bitmap, a resource read when first drawn, or a default pin of a hue. */
public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resId, float hue) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.hue = hue;
    }

    /**
     * AMap's getBitmap takes no context. This stub needs one to read a resource image on first
     * use, and with a null context a resource descriptor draws the default pin instead.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0 && context != null) {
            Drawable d = ContextCompat.getDrawable(context, resId);
            if (d != null) {
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(bitmap));
            }
        }
        if (bitmap == null) {
            bitmap = pin(hue);
        }
        return bitmap;
    }

    private static Bitmap pin(float hue) {
        int w = 36, h = 48;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.9f}));
        c.drawCircle(w / 2f, w / 2f, w / 2f - 1, p);
        Path tail = new Path();
        tail.moveTo(w * 0.2f, w * 0.75f);
        tail.lineTo(w / 2f, h);
        tail.lineTo(w * 0.8f, w * 0.75f);
        tail.close();
        c.drawPath(tail, p);
        p.setColor(Color.WHITE);
        c.drawCircle(w / 2f, w / 2f, w / 6f, p);
        return b;
    }
}
