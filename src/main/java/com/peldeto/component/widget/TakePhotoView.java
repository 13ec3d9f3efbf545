/*
 * A compound view for a photo slot with a caption, a background image and a foreground image. The
 * constructor reads the cameraName and forHand attributes and uses forHand to inflate one of two
 * layouts into this view. It then caches three children by id, so both layouts must contain
 * dtv_id_card, iv_id_card and iv_bg. The setters then change the background, caption or image. The
 * setBitmapRes overloads load the image through ImageLoader.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldeto.component.library.base.view.NoDoubleClickListener;
import com.peldeto.component.library.glide.ImageLoader;
import com.peldeto.library.R;

import java.io.File;

public class TakePhotoView extends LinearLayout {


    private Context mContext;
    private DrawableTextView mDrawableText;
    private ImageView mImageView;
    private ImageView mImageBg;

    public TakePhotoView(Context context) {
        this(context, null);
    }


    public TakePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ds_TakePhotoView);
        String text = a.getString(R.styleable.ds_TakePhotoView_cameraName);
        boolean forHand = a.getBoolean(R.styleable.ds_TakePhotoView_forHand, false);
        // The TypedArray must not be used after recycle, so both values are read first.
        a.recycle();
        View inflate;
        if (forHand) {
            inflate = LayoutInflater.from(context).inflate(R.layout.ds_layout_realname_photo_for_hand, this);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.ds_layout_realname_photo, this);
        }
        mDrawableText = inflate.findViewById(R.id.dtv_id_card);
        mImageView = inflate.findViewById(R.id.iv_id_card);
        mImageBg = inflate.findViewById(R.id.iv_bg);
        // A missing cameraName attribute yields null, which is replaced so the caption is empty.
        if (text == null) {
            text = "";
        }
        mDrawableText.setText(text);

    }

    /**
     * @param drawableResBg 设置背景图 就这一句用于承载图片资源
     */
    public void setBgImage(int drawableResBg) {
        mImageBg.setImageResource(drawableResBg);
    }

    /**
     * @param layoutWidth  宽
     * @param layoutHeight 高
     */
    public void setBgImageLayoutparams(int layoutWidth, int layoutHeight) {
        // The cast requires iv_bg to sit in a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageBg.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        mImageBg.setLayoutParams(layoutParams);
    }

    /**
     * @param string 设置中间文案
     */
    public void setText(int string) {
        // Takes a string resource id, not literal text.
        mDrawableText.setText(string);
    }

    /**
     * 设置图片
     *
     * @param drawableResBottom
     */
    public void setImageRes(int drawableResBottom) {
        mImageView.setImageResource(drawableResBottom);
    }

    public void setBitmapRes(File drawableResBottom, NoDoubleClickListener drawableResBottomOnClickLis) {
        // The corner radius is the dp_4 dimension converted to pixels and rounded. The container
        // is made non-clickable, and the given listener is attached to the image view itself.
        ImageLoader.getInstanse().displayRadiusCircle(mContext, drawableResBottom, Math.round(mContext.getResources().getDimension(R.dimen.dp_4)), mImageView);
        setClickable(false);
        mImageView.setOnClickListener(drawableResBottomOnClickLis);
    }

    public void setBitmapRes(byte[] drawableResBottom) {
        // Unlike the File overload, this changes neither the click listener nor the clickable
        // state.
        ImageLoader.getInstanse().display(mContext, drawableResBottom, mImageView);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
