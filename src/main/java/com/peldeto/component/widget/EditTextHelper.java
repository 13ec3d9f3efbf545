/*
 * Builds a labelled input row by inflating a fixed layout into this LinearLayout: a title on the
 * left, an EditText on the right, an underline, an optional edit icon and an optional tip below.
 * The constructor chain ends in initView. initView reads each styled attribute, recycles the
 * TypedArray, then applies colours, hint, length limit, focus, margin and input mode to the child
 * views. Afterwards callers adjust the same children through the setters and getters. Clicks on
 * the EditText go to an optional listener that is looked up at click time.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.util.Util;
import com.peldeto.library.R;

/**
 * <p>
 * 自定义带的EditText(左-title 右- EditText)封装
 * 1、Title名称和文本内容的颜色
 * 2、EditText文字、hint颜色、最大长度
 * 3、EditText 是否获取焦点、弹出键盘类型
 * 4、是否显示下划线
 * 5、是否显示编辑图标和底部提示
 */
public class EditTextHelper extends LinearLayout {

    /**
     * Values of the inputType styled attribute, matched in initView's switch; 0 is also the
     * default, so an unset attribute gives plain text.
     */
    public static final int NUMBER = 1;
    public static final int NORMAL = 0;
    public static final int MULTI_LINE = 2;
    public static final int IDCARD = -1;

    private TextView mTextView;
    private EditText mEditText;
    private View mUnderLine;
    private ImageView mImageView;
    private TextView mButtonTextView;
    /**
     * Read on each click rather than captured, so it may be set or replaced after construction;
     * while it is null, clicks do nothing.
     */
    private onEditClickListener mListener;

    public EditTextHelper(Context context) {
        this(context, null);
    }

    public EditTextHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this makes the inflated row a child of this layout; the returned view is
        // this layout itself, which initView searches for the child ids.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ds_view_edit_text, this);
        initView(view, context, attrs);
    }

    private void initView(View view, Context context, AttributeSet attrs) {
        mTextView = (TextView) view.findViewById(R.id.tv_name);
        mEditText = (EditText) view.findViewById(R.id.et_des);
        mUnderLine = view.findViewById(R.id.v_line_gray);
        mImageView = (ImageView) view.findViewById(R.id.iv_edit);
        mButtonTextView = (TextView) view.findViewById(R.id.view_auth_bottom_tips_tv);
        // Every attribute is read into a local before recycle(), since the TypedArray must not be
        // used after that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextHelper);
        String textName = typedArray.getString(R.styleable.EditTextHelper_textName);
        String hintName = typedArray.getString(R.styleable.EditTextHelper_hintName);
        String bottomTips = typedArray.getString(R.styleable.EditTextHelper_bottomTips);
        int textColor = typedArray.getColor(R.styleable.EditTextHelper_textColor, ContextCompat.getColor(context, R.color.ds_gray_A3A4A4));
        int editColor = typedArray.getColor(R.styleable.EditTextHelper_editColor, ContextCompat.getColor(context, R.color.gray_D1));
        int hintColor = typedArray.getColor(R.styleable.EditTextHelper_hintColor, ContextCompat.getColor(context, R.color.gray_D1));
        int underlineColor = typedArray.getColor(R.styleable.EditTextHelper_underlineColor, ContextCompat.getColor(context, R.color.ds_gray_303131));
        int inputNum = typedArray.getInt(R.styleable.EditTextHelper_inputType, 0);
        // With Integer.MAX_VALUE as the default, the LengthFilter below sets no practical limit
        // when maxLength is unset.
        int maxLength = typedArray.getInt(R.styleable.EditTextHelper_maxLength, Integer.MAX_VALUE);
        // Defaults to true, so the field is editable unless the layout sets hasFocus to false.
        boolean hasFocus = typedArray.getBoolean(R.styleable.EditTextHelper_hasFocus, true);
        boolean editImageVisible = typedArray.getBoolean(R.styleable.EditTextHelper_editImageVisible, false);
        boolean focusableInTouchMode = typedArray.getBoolean(R.styleable.EditTextHelper_focusableInTouchMode, true);
        boolean underlineGone = typedArray.getBoolean(R.styleable.EditTextHelper_underlineGone, false);
        int editMarginStart = typedArray.getDimensionPixelSize(R.styleable.EditTextHelper_editMarginStart,
                getResources().getDimensionPixelSize(R.dimen.dp_80));
        typedArray.recycle();

        // An unset title shows as empty text instead of null.
        if (textName == null) {
            textName = "";
        } else if (hintName == null) {
            hintName = "";
        }

        if (underlineGone) {
            mUnderLine.setVisibility(GONE);
        }
        if (editImageVisible) {
            mImageView.setVisibility(VISIBLE);
        }
        setBottomTipsContent(bottomTips);
        mEditText.setTextColor(editColor);
        mTextView.setText(textName);
        mTextView.setTextColor(textColor);
        mUnderLine.setBackgroundColor(underlineColor);
        mEditText.setHint(hintName);
        mEditText.setHintTextColor(hintColor);
        // Replaces any filters from the layout with a single LengthFilter; calling
        // setEditTextInhibitInputSpeChat on this field later would replace this filter in turn.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // setFocusable(false) also clears focusableInTouchMode, so focusableInTouchMode is applied
        // after it, and only when hasFocus is true, since setting it to true also sets focusable.
        mEditText.setFocusable(hasFocus);
        mEditText.setFocusableInTouchMode(hasFocus && focusableInTouchMode);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Copies the current params into RelativeLayout params, so the EditText must sit in a
        // RelativeLayout; the start margin is 80dp unless editMarginStart is set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mEditText.getLayoutParams());
        layoutParams.setMarginStart(editMarginStart);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mEditText.setLayoutParams(layoutParams);
        // Any value other than the four constants leaves the input type from the layout unchanged.
        switch (inputNum) {
            case NUMBER:
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NORMAL:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case MULTI_LINE:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case IDCARD:
                // IDCARD installs a key listener instead of an input type: getInputType asks the
                // soft keyboard for its phone layout, while getAcceptedChars decides which typed
                // characters are kept.
                mEditText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        //身份证号只允许输入数字和X
                        char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X', 'x'};
                        return numberChars;
                    }
                });
                break;
            default:
                break;
        }
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEditClick();
                }
            }
        });
    }

    /**
     * Works on any EditText passed in, not only this row's, and makes the filter from
     * Util.setSpeFilter() its whole filter list.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        editText.setFilters(new InputFilter[]{Util.setSpeFilter()});
    }

    public void setUnderlineVisibility(int visibility) {
        mUnderLine.setVisibility(visibility);
    }

    public void setImageVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }


    public TextView getTV() {
        return mTextView;
    }

    public EditText getET() {
        return mEditText;
    }

    public ImageView getIV() {
        return mImageView;
    }

    /**
     * Returns the text with leading and trailing whitespace removed, so input made only of spaces
     * reads as an empty string.
     */
    public String getEditString() {
        return mEditText.getText().toString().trim();
    }

    public void setEditString(String str) {
        mEditText.setText(str);
    }

    /**
     * Sets both flags to the same value, unlike initView, which can leave touch-mode focus off
     * while focusable is on.
     */
    public void setEditFocus(boolean hasFocus) {
        mEditText.setFocusable(hasFocus);
        mEditText.setFocusableInTouchMode(hasFocus);
    }

    public void setMaxSize(int length) {
        // setMaxEms bounds the view's width in ems, not the number of characters; the character
        // cap comes from the maxLength attribute's LengthFilter.
        mEditText.setMaxEms(length);
    }

    /**
     * 设置输入框的类型
     *
     * @param type InputType 的取值
     */
    public void setEditType(int type) {
        // Takes raw InputType flags such as InputType.TYPE_CLASS_NUMBER, not this class's NUMBER
        // or NORMAL constants.
        mEditText.setInputType(type);
    }

    /**
     * 设置输入框光标的位置
     */
    public void setSelection(int number) {
        mEditText.setSelection(number);
    }

    /**
     * Also called from initView with the bottomTips attribute; when StringUtils.isEmpty reports
     * the text as empty, the tip is both hidden and cleared.
     */
    public void setBottomTipsContent(String tipsContent) {
        if (StringUtils.isEmpty(tipsContent)){
            mButtonTextView.setVisibility(GONE);
            mButtonTextView.setText("");
        }else {
            mButtonTextView.setVisibility(VISIBLE);
            mButtonTextView.setText(tipsContent);
        }

    }

    public void setonEditClickListener(onEditClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Single-method callback fired from the EditText click listener that initView sets up.
     */
    public interface onEditClickListener {
        void onEditClick();
    }
}
