/*
 * Dialog that collects a PIN of at least six characters and reports the outcome to a
 * DialogClickListener. onCreate inflates the layout and wires the views. It also registers a text
 * watcher that recolours the confirm button once the trimmed input reaches six characters. The
 * confirm handler repeats that length check before passing the PIN and the remember-checkbox state
 * to onConfirm. Cancel, confirm and forget-PIN each call the listener and then dismiss. The public
 * setters that touch views work only after onCreate has run, because the view fields are null
 * until then.
 */
package com.peldeto.component.rc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeto.library.R;

public class PINInputDialog extends Dialog {
    private DialogClickListener clickListener;
    private EditText etPin;
    private TextView tvRcPinTips;
    private TextView tvInputAlert;
    private Button btnConfirm;
    private int alertContent;
    private TextView tvForgetPin;
    private CheckBox rcCbRem;

    /**
     * This is read only in onCreate, so it must be set through the constructor before the dialog
     * is first shown. It shows or hides the remember/forget row.
     */
    private boolean isShowForgetPinView = true;//是否显示忘记pin和记住pin的布局

    public PINInputDialog(Context context) {
        super(context);
    }

    public PINInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PINInputDialog(Context context, boolean isShowForgetPinView) {
        super(context);
        this.isShowForgetPinView = isShowForgetPinView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rc_layout_pin_input_dialog, null);
        tvRcPinTips = view.findViewById(R.id.ds_view_rc_pin_tips_tv);
        RelativeLayout llRemberPin = view.findViewById(R.id.ll_rember_pin);
        if (isShowForgetPinView) {
            llRemberPin.setVisibility(View.VISIBLE);
        } else {
            llRemberPin.setVisibility(View.GONE);
        }
        etPin = view.findViewById(R.id.rc_et_pin);
        // Turning off long click and giving the insertion handle a callback whose
        // onCreateActionMode returns false stops the copy and paste menu from opening on the PIN
        // field.
        etPin.setLongClickable(false);
        etPin.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12345 " trims to five characters and keeps the grey colour; "123456"
                // reaches six and switches the button to black_19.
                if (null != s && s.toString().trim().length() >= PIN_MAX_LENGTH) {
                    setConfirmButtonEnable(true);
                } else {
                    setConfirmButtonEnable(false);
                }
            }
        });
        tvForgetPin = view.findViewById(R.id.rc_tv_forget_pin);
        setTextViewUnderline(tvForgetPin);
        tvInputAlert = view.findViewById(R.id.tv_input_alert);
        Button btnCancel = view.findViewById(R.id.rc_bt_cancel);
        btnConfirm = view.findViewById(R.id.rc_bt_confirm);
        rcCbRem = view.findViewById(R.id.rc_cb_rem);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setClickListener must run before
                // the user can tap any button.
                clickListener.onCancel();
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinNo = etPin.getText().toString().trim();
                // The button stays clickable whatever its colour, so this guard is what blocks
                // short input. A tap with fewer than six trimmed characters does nothing, and the
                // dialog stays open.
                if (TextUtils.isEmpty(pinNo) || pinNo.length() < PIN_MAX_LENGTH) {
                    return;
                }
                // The PIN passed on is the trimmed text. Only a minimum length is checked here, so
                // longer input is passed through unchanged.
                clickListener.onConfirm(pinNo, rcCbRem.isChecked());
                dismiss();
            }
        });
        tvForgetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onForgetPinCode();
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Serves as the minimum trimmed length for both the colour change and the confirm guard.
     */
    private static final int PIN_MAX_LENGTH = 6;

    private void setTextViewUnderline(TextView tv) {
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on right after.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    public void setRcPinTipsNormal(String tipContent) {
        tvRcPinTips.setText(tipContent);
        // The normal and error tips differ only in text colour: black_19 versus
        // ds_auth_process_fail.
        tvRcPinTips.setTextColor(getContext().getResources().getColor(R.color.black_19));
    }

    public void setRcPinTipsError(String tipContent) {
        tvRcPinTips.setText(tipContent);
        tvRcPinTips.setTextColor(getContext().getResources().getColor(R.color.ds_auth_process_fail));
    }

    public void setTextContent(int resId) {
        tvInputAlert.setText(resId);
    }

    public void setPinEditEnable(boolean enable) {
        etPin.setEnabled(enable);
    }

    private void setPinCheckBoxEnable(boolean enable) {
        rcCbRem.setEnabled(enable);
    }

    private void setPinCheckBoxSelected(boolean hasSelect) {
        rcCbRem.setSelected(hasSelect);
    }


    public void setClickListener(DialogClickListener confirmListener) {
        clickListener = confirmListener;
    }

    private void setConfirmButtonEnable(boolean enable) {
        // Changes only the text colour; the button's enabled state is left as it is.
        btnConfirm.setTextColor(enable ? getContext().getResources().getColor(R.color.black_19) : getContext().getResources().getColor(R.color.ds_tr_gray_747575));
    }

    /**
     * onConfirm receives the trimmed PIN and whether the remember box was checked. The dialog
     * dismisses itself after each of the three callbacks.
     */
    public interface DialogClickListener {
        void onCancel();

        void onConfirm(String pinCode, boolean bRemember);

        void onForgetPinCode();

    }
}
