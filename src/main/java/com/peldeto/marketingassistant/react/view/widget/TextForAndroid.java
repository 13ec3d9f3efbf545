package com.peldeto.marketingassistant.react.view.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Native text view the JS pages place as "RTCTextView" (TextManager).
 */
public class TextForAndroid extends AppCompatTextView {

    public TextForAndroid(Context context) {
        super(context);
    }
}
