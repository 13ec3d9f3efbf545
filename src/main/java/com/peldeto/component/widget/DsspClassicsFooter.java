package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.peldeto.library.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Load-more footer of the component's lists, with its own "all loaded" text.
 */
public class DsspClassicsFooter extends ClassicsFooter {

    public DsspClassicsFooter(Context context) {
        this(context, null);
    }

    public DsspClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the base class's nothing-more text, so that state shows the component's own
        // string.
        mTextNothing = context.getString(R.string.ds_footer_load_finish);
    }

    /**
     * Shows the "all loaded" text now.
     */
    public void setFootFinishTextString() {
        // Writes the title directly. The footer's own state changes can set other text over it
        // afterwards.
        mTitleText.setText(mTextNothing);
    }

    /**
     * @param colorId a colour resource
     */
    public void setTextColor(@ColorRes int colorId) {
        mTitleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }
}
