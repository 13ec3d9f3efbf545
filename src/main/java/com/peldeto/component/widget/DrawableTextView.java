package com.peldeto.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with one compound drawable at its end; {@link #setDrawable(Drawable)} replaces or
 * (with null) removes it, keeping the start, top and bottom ones.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(Drawable drawable) {
        if (drawable != null) {
            // Compound drawables set this way need explicit bounds. Without them they draw at zero
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The relative array is start, top, end, bottom. Slot 2 is the end, which is the left side
        // in right-to-left layouts.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawable, drawables[3]);
    }
}
