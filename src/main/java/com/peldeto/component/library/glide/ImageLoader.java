package com.peldeto.component.library.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Loads pictures into views through Glide.
 */
public class ImageLoader {

    /**
     * Created with the class; the loader keeps no state of its own, so one instance serves every
     * caller.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstanse() {
        return INSTANCE;
    }

    /**
     * @param url a web address or a local file path
     */
    public void display(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so a load started from
        // an Activity is paused and cleared with it.
        Glide.with(context).load(url).into(imageView);
    }

    public void display(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public void display(Context context, byte[] bytes, ImageView imageView) {
        Glide.with(context).load(bytes).into(imageView);
    }

    /**
     * @param placeholder shown while loading
     * @param error       shown when the load fails
     * @param fallback    shown when url is null
     */
    public void display(Context context, String url, ImageView imageView, int placeholder, int error, int fallback) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(fallback))
                .into(imageView);
    }

    /**
     * Plays an animated GIF resource; a still picture is shown as it is.
     */
    public void displayGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Shows the file cropped to the view with rounded corners of the given radius in pixels.
     */
    public void displayRadiusCircle(Context context, File file, int radiusPx, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped picture.
        // Glide's RoundedCorners rejects a radius of 0 or less, so such radii become 1 px.
        Glide.with(context)
                .load(file)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radiusPx, 1)))
                .into(imageView);
    }

    /**
     * Loads the resource as the view's background.
     */
    public void displayViewBackGround(Context context, int resId, View view) {
        // A plain View has no image drawable, so a custom target places the result as the
        // background; it is sized to the view's measured size.
        Glide.with(context).load(resId).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            // A failed load leaves the current background as it is.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide may free the drawable after this call, so the background must let go of
                // it. No placeholder is set here, so the background is cleared.
                getView().setBackground(placeholder);
            }
        });
    }
}
