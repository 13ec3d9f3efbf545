/*
 * Inflates a title-and-value cell layout into a vertical, centred LinearLayout and sets the title
 * text once, from the gridTitle XML attribute; it keeps the value TextView so callers can change
 * the value later through setTextData.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeto.library.R;

/**
 * Report cell: a value over its title (attribute gridTitle).
 */
public class CustomGridView extends LinearLayout {

    private final TextView mTvData;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.ds_view_custom_grid, this);
        mTvData = findViewById(R.id.ds_tv_grid_data);
        TextView title = findViewById(R.id.ds_tv_grid_title);
        // With attrs null (the one-argument constructor), the TypedArray holds no gridTitle and
        // the title is set to null, which shows no text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomGridView);
        title.setText(typedArray.getString(R.styleable.CustomGridView_gridTitle));
        typedArray.recycle();
    }

    public void setTextData(String data) {
        mTvData.setText(data);
    }
}
