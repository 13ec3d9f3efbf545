/*
 * Read-only labelled row made of a title and a content text, inflated into this LinearLayout and
 * styled in initView from attributes read once. initView also sets the visibility and colour of
 * the underline. Taps on the inflated root go to an optional OnSelectorClickListener, which is
 * read at tap time. The content is read and replaced through getEditString and setEditString.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.library.R;

/**
 * <p>
 * 自定义带的显示文本(左-title 右- TextView)封装
 * 1、Title名称和文本内容的颜色
 * 2、是否显示下划线
 */
public class SelecterTextHelper extends LinearLayout {

    private TextView mTitleTv;
    private TextView mContentTv;
    private View mUnderLine;
    private LinearLayout mRootView;
    private OnSelectorClickListener mListener;


    public SelecterTextHelper(Context context) {
        this(context, null);
    }

    public SelecterTextHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelecterTextHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this, so the returned view is this layout and initView finds the children
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ds_view_selecter_text, this);
        initView(view, context, attrs);
    }

    private void initView(View view, Context context, AttributeSet attrs) {
        mRootView = (LinearLayout) view.findViewById(R.id.view_ds_selecter_root);
        mTitleTv = (TextView) view.findViewById(R.id.view_ds_selecter_title_tv);
        mContentTv = (TextView) view.findViewById(R.id.view_ds_selecter_content_tv);
        mUnderLine = view.findViewById(R.id.view_ds_selecter_bottom_line);
        // Each colour falls back to a resource colour when unset, and every value is read before
        // recycle().
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelecterTextHelper);
        String titleName = typedArray.getString(R.styleable.SelecterTextHelper_selectorTitleName);
        String contentName = typedArray.getString(R.styleable.SelecterTextHelper_selectorContenteName);
        int titleColor = typedArray.getColor(R.styleable.SelecterTextHelper_selectorTitleColor, ContextCompat.getColor(context, R.color.ds_gray_A3A4A4));
        int contentColor = typedArray.getColor(R.styleable.SelecterTextHelper_selectorContenteColor, ContextCompat.getColor(context, R.color.white));
        int underlineColor = typedArray.getColor(R.styleable.SelecterTextHelper_selectorUnderlineColor, ContextCompat.getColor(context, R.color.ds_gray_303131));
        boolean underlineGone = typedArray.getBoolean(R.styleable.SelecterTextHelper_selectorUnderlineGone, false);
        typedArray.recycle();

        // An unset title or content shows as empty text rather than null.
        if (titleName == null) {
            titleName = "";
        }
        if (contentName == null) {
            contentName = "";
        }

        if (underlineGone) {
            mUnderLine.setVisibility(GONE);
        }
        mTitleTv.setText(titleName);
        mTitleTv.setTextColor(titleColor);

        mContentTv.setText(contentName);
        mContentTv.setTextColor(contentColor);
        mUnderLine.setVisibility(underlineGone ? GONE : VISIBLE);
        mUnderLine.setBackgroundColor(underlineColor);
        // The listener sits on the inflated root view, and the lambda reads mListener on each tap,
        // so the listener can be set after inflation.
        mRootView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectorItemClick();
            }
        });
    }

    public void setUnderlineVisibility(int visibility) {
        mUnderLine.setVisibility(visibility);
    }

    public TextView getTitleTV() {
        return mTitleTv;
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    /**
     * Trims surrounding whitespace from the content text, so content made only of spaces reads as
     * empty.
     */
    public String getEditString() {
        return mContentTv.getText().toString().trim();
    }


    /**
     * Replaces the text set from the selectorContenteName attribute but keeps the colour chosen in
     * initView.
     */
    public void setEditString(String str) {
        mContentTv.setText(str);
    }

    public void setOnSelectorItemClickListener(OnSelectorClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSelectorClickListener {
        void onSelectorItemClick();
    }
}
