/*
 * Borderless dialog that shows a sample photo, a title and tips for one kind of document. The kind
 * is chosen by the style integer that newInstance stores in the arguments. A tap outside the
 * dialog or on confirm closes it.
 */
package com.peldeto.component.ui.usercenter.realname.auth.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peldeto.library.R;

/**
 * 拍照示例说明弹窗：style 0 发票，1 营业执照，2 身份证，3 护照，4 行驶证
 */
public class PhotoPresentationDialog extends DialogFragment {

    /**
     * Argument key. The style travels in the Bundle, so it is still there when the fragment is
     * recreated from its arguments.
     */
    private static final String STYLE = "photo_style";

    public static final int STYLE_INVOICE = 0;
    public static final int STYLE_LICENSE = 1;
    public static final int STYLE_IDENTITY_CARD = 2;
    public static final int STYLE_PASSPORT = 3;
    public static final int STYLE_DRIVING_LICENSE = 4;

    /**
     * Any int is accepted. Values outside 0 to 4 fall through to the identity card layout.
     */
    public static PhotoPresentationDialog newInstance(int style) {
        PhotoPresentationDialog dialog = new PhotoPresentationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(STYLE, style);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, and that happens
        // only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // A transparent window background, so only the inflated layout's own shape and colour
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Missing arguments or a missing key both give STYLE_IDENTITY_CARD. For example,
        // newInstance(3) shows the passport sample.
        int style = getArguments() == null ? STYLE_IDENTITY_CARD : getArguments().getInt(STYLE, STYLE_IDENTITY_CARD);
        View view = inflater.inflate(R.layout.fragment_ds_photo_presentation, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivSample = view.findViewById(R.id.iv_sample);
        TextView tvContent = view.findViewById(R.id.tv_content);
        switch (style) {
            case STYLE_INVOICE:
                tvTitle.setText(R.string.ds_photo_title_invoice);
                ivSample.setImageResource(R.mipmap.ds_invoice);
                tvContent.setText(R.string.ds_photo_tips_invoice);
                break;
            // The business licence style uses the ds_permit image.
            case STYLE_LICENSE:
                tvTitle.setText(R.string.ds_photo_title_license);
                ivSample.setImageResource(R.mipmap.ds_permit);
                tvContent.setText(R.string.ds_photo_tips_license);
                break;
            case STYLE_PASSPORT:
                tvTitle.setText(R.string.ds_photo_title_passport);
                ivSample.setImageResource(R.mipmap.ds_passport);
                tvContent.setText(R.string.ds_photo_tips_passport);
                break;
            case STYLE_DRIVING_LICENSE:
                tvTitle.setText(R.string.ds_photo_title_driving_license);
                ivSample.setImageResource(R.mipmap.ds_driving_license);
                tvContent.setText(R.string.ds_photo_tips_driving_license);
                break;
            // Shares its branch with default, so an unknown style such as 7 shows the identity
            // card front.
            case STYLE_IDENTITY_CARD:
            default:
                tvTitle.setText(R.string.ds_photo_title_identity_card);
                ivSample.setImageResource(R.mipmap.ds_front);
                tvContent.setText(R.string.ds_photo_tips_identity_card);
                break;
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}
