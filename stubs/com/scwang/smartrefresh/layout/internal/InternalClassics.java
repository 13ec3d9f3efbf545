/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
 * the common part of the classic header and footer, one centred line of text that follows the
 * layout's state.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics extends LinearLayout {

    protected final TextView mTitleText;

    protected InternalClassics(Context context, AttributeSet attrs, int heightDp) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                getResources().getDisplayMetrics()));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.GRAY);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text shown in the state, or null to keep the current one. */
    protected abstract String textOf(RefreshState state);

    public void onStateChanged(RefreshState state) {
        String text = textOf(state);
        if (text != null) {
            mTitleText.setText(text);
        }
    }

    public CharSequence getTitle() {
        return mTitleText.getText();
    }
}
