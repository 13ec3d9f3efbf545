/*
 * Image view that, on its first measure with a nonzero size, turns its own RelativeLayout params
 * into a square whose side is the smaller measured dimension, and keeps that side for
 * getModifyWidth.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class GeofenceCircle extends AppCompatImageView {
    private int modifyWidth;

    public GeofenceCircle(Context context) {
        super(context);
    }

    public GeofenceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeofenceCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // modifyWidth stays 0 until a nonzero side is found, so the squaring runs once; for
        // example, a measure of 300x200 sets the params to 200x200 and modifyWidth to 200. The
        // cast below requires a RelativeLayout parent, and the new params only take effect on a
        // later layout pass.
        if (modifyWidth == 0) {
            int width = getMeasuredWidth();//矩形宽度
            int height = getMeasuredHeight();//矩形高度
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) getLayoutParams();
            if (height < width) {
                mParams.width = height;
                mParams.height = height;
                modifyWidth = height;
            } else {
                mParams.width = width;
                mParams.height = width;
                modifyWidth = width;
            }
        }
    }

    public int getModifyWidth() {
        return modifyWidth;
    }
}
