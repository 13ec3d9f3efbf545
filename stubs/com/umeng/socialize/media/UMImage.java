// Stand-in for the Umeng share SDK (com.umeng.socialize), not available here: an image from the
// app's resources.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The SDK can also build images from URLs, files and bitmaps.
 */
public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
