/*
 * Shows a tips dialog with no title and a transparent window background. Tapping outside the
 * dialog or pressing back closes it, and so does tapping the confirm text.
 */
package com.peldeto.component.ui.usercenter.realname.auth.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peldeto.library.R;

public class PhototipsDialogFragment extends DialogFragment {

    public static PhototipsDialogFragment newInstance() {
        PhototipsDialogFragment dialogFragment = new PhototipsDialogFragment();
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the returned view becomes the dialog's content, which is the only point
        // where a window feature request still takes effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // The transparent background lets the layout's own shapes show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout is inflated with a null parent, so the container argument is not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ds_phototips, null);
        TextView confirmTV = view.findViewById(R.id.confirmTV);
        TextView tipsTV = view.findViewById(R.id.tipsTV);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing closes the dialog and sends no result back to whoever showed it.
                dismiss();

            }
        });

        return view;
    }
}
