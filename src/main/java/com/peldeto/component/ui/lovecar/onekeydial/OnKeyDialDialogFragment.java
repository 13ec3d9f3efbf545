/*
 * Dialog that fetches the call-centre number from the backend as soon as its view is created. It
 * shows that number, or a "none" text when the request fails or the answer is empty. Only a
 * non-empty number enables the dial button, which opens the phone dialer with it. Either button
 * closes the dialog. The request's subscription is kept so it can be cancelled when the view is
 * destroyed.
 */
package com.peldeto.component.ui.lovecar.onekeydial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldeto.component.apiservice.VelSerivce;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.net.base.BaseHttpRequest;
import com.peldeto.component.library.net.observer.CommonSubscriber;
import com.peldeto.component.library.rx.RxUtil;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.library.R;

import rx.Subscription;

/**
 * 一键呼叫: asks the backend for the call-centre number and, on "dial", hands it to the dialer.
 * The dial button stays disabled until a number has arrived.
 */
public class OnKeyDialDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView tvDialNumber;
    private Button btDial;
    private String mNumber;
    private Subscription mSubscription;

    public static OnKeyDialDialogFragment newInstance() {
        return new OnKeyDialDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ds_dialog_one_key_dial_lovecar, container, false);
        tvDialNumber = view.findViewById(R.id.tv_dial_number);
        btDial = view.findViewById(R.id.bt_dial);
        // Stays disabled until onSuccess has stored a number, so a tap cannot build a dial URI
        // from a null mNumber.
        btDial.setEnabled(false);
        btDial.setOnClickListener(this);
        view.findViewById(R.id.bt_dial_cancel).setOnClickListener(this);
        // Started only after the views are bound, because both callbacks write to tvDialNumber and
        // btDial.
        queryCallCenterNumber();
        return view;
    }

    private void queryCallCenterNumber() {
        mSubscription = BaseHttpRequest.getInstance().createApi(VelSerivce.class).getCallCenterNumber()
                .compose(RxUtil.apply())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        tvDialNumber.setText(R.string.ds_dial_number_none);
                    }

                    @Override
                    protected void onSuccess(String number) {
                        // An empty answer is treated like an error: the "none" text is shown and
                        // the button stays disabled.
                        if (EmptyUtils.isEmpty(number)) {
                            tvDialNumber.setText(R.string.ds_dial_number_none);
                            return;
                        }
                        mNumber = number;
                        tvDialNumber.setText(number);
                        btDial.setEnabled(true);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_dial) {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CustomToast.showShort(getString(R.string.ds_dial_unavailable));
            }
        }
        // Runs for both the dial and the cancel button, so any tap closes the dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the request if it is still running, so a late answer does not write into views
        // of a destroyed layout.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
