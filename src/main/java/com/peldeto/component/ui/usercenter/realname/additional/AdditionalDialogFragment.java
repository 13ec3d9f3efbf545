/*
 * Dialog that cannot be cancelled; it tells the user which supplementary document is needed and,
 * on confirm, opens the matching upload screen. The type code is passed through newInstance as a
 * fragment argument and read back in onCreate. getTitle then uses it to pick the message text, and
 * startAdditionalActivity uses it to pick the screen to open. Back key, outside touches and cancel
 * are all blocked, so the dialog only dismisses itself when its confirm text is tapped.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peldeto.component.ui.usercenter.realname.additional.drivinglicence.AdditionalDrivingLicenceActivity;
import com.peldeto.component.ui.usercenter.realname.additional.identitycard.AdditionalIdentityCardActivity;
import com.peldeto.component.ui.usercenter.realname.additional.invoice.AddtionalInvoiceActivity;
import com.peldeto.component.ui.usercenter.realname.additional.license.AddtionalLicenseActivity;
import com.peldeto.component.ui.usercenter.realname.additional.secondhand.AddtionalSecondHandEnterpriseLicenseActivity;
import com.peldeto.library.R;

public class AdditionalDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the type code; values in the arguments Bundle are restored when the
     * fragment is recreated, unlike a field set directly.
     */
    private static final String TYPE = "additionalType";
    private int type;

    /**
     * Pass one of the AdditionalType codes; AdditionalType.convertStatusToType produces one from
     * an activation status.
     */
    public static AdditionalDialogFragment newInstance(int type){
        AdditionalDialogFragment fragment = new AdditionalDialogFragment();
        Bundle b = new Bundle();
        b.putInt(TYPE,type);
        fragment.setArguments(b);
        return fragment;
    }

    public AdditionalDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, which getTitle shows as the driving-license text and which
            // startAdditionalActivity ignores.
            type = getArguments().getInt(TYPE,0);
        }
        Log.d("test","type--->"+type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window settings are applied while the view is built: no title bar, no cancel by back or
        // outside touch, and a transparent background, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated without a parent, so layout_* attributes on the layout's root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ds_additional, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getTitle(type));
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);

        // Returning true for the back key consumes both its down and up events, so nothing else
        // reacts to them.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 去掉返回键的操作
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Maps a type code to its message string. Codes 70 and 80 have no case here, so they fall to
     * the default driving-license text, and so does 0.
     */
    private int getTitle(int type) {
        int res;
        switch (type) {
            case AdditionalType.TYPE_ADDITIONAL_VEHICLE_LICENSE:
                res = R.string.ds_additional_driving_license;
                break;
            case AdditionalType.TYPE_ADDITIONAL_IDENTITY_CARD:
                res = R.string.ds_additional_identity_card;
                break;
            case AdditionalType.TYPE_ADDITIONAL_PASSPORT:
                res = R.string.ds_additional_passport;
                break;
            case AdditionalType.TYPE_ADDITIONAL_PERMIT:
                res = R.string.ds_additional_permit;
                break;
            case AdditionalType.TYPE_ADDITIONAL_INVOICE:
                res = R.string.ds_additional_invoice;
                break;
            case AdditionalType.TYPE_ADDITIONAL_PERMIT_INVOICE:
                res = R.string.ds_additional_permit_invoice;
                break;
            default:
                res = R.string.ds_additional_driving_license;
                break;
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            startAdditionalActivity(type);
        }
        dismiss();
    }

    /**
     * Example: 60 opens AddtionalLicenseActivity with true, and 40 opens it with false. 20 and 30
     * both open AdditionalIdentityCardActivity, with "IDCARD" or "PASSPORT". 70 and 80 open the
     * second-hand screen with false or true. Any other code, including 0, opens nothing.
     */
    private void startAdditionalActivity(int additionalType) {
        switch (additionalType) {
            case AdditionalType.TYPE_ADDITIONAL_INVOICE:
                AddtionalInvoiceActivity.launch(getActivity());
                break;
            case AdditionalType.TYPE_ADDITIONAL_VEHICLE_LICENSE:
                AdditionalDrivingLicenceActivity.launch(getActivity());
                break;
            case AdditionalType.TYPE_ADDITIONAL_PERMIT_INVOICE:
                AddtionalLicenseActivity.launch(getActivity(), true);
                break;
            case AdditionalType.TYPE_ADDITIONAL_IDENTITY_CARD:
                AdditionalIdentityCardActivity.launch(getActivity(), "IDCARD");
                break;
            case AdditionalType.TYPE_ADDITIONAL_PASSPORT:
                AdditionalIdentityCardActivity.launch(getActivity(), "PASSPORT");
                break;
            case AdditionalType.TYPE_ADDITIONAL_PERMIT:
                AddtionalLicenseActivity.launch(getActivity(), false);
                break;
            case AdditionalType.TYPE_ADDITIONAL_SECONDHAND_PERMIT:
                AddtionalSecondHandEnterpriseLicenseActivity.launch(getActivity(), false);
                break;
            case AdditionalType.TYPE_ADDITIONAL_SECONDHAND_VEHICLE_LICENSE_PERMIT:
                AddtionalSecondHandEnterpriseLicenseActivity.launch(getActivity(), true);
                break;
            default:
                break;
        }

    }
}
