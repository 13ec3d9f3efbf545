package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.peldeto.component.library.utils.KeyboardUtils;

/**
 * {@link EditTextHelper} of the car information pages, whose field can be given focus with the
 * keyboard and a changing hint.
 */
public class CarInfoEditTextHelper extends EditTextHelper {

    public CarInfoEditTextHelper(Context context) {
        super(context);
    }

    public CarInfoEditTextHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public void requestEditFocus() {
        KeyboardUtils.showSoftInput(getET());
    }

    public void setHintString(String hint) {
        // Only the hint changes. Text already typed stays, and the new hint shows whenever the
        // field is empty.
        getET().setHint(hint);
    }
}
