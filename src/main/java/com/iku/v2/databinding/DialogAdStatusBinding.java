/*
 * Inflates dialog_ad_status and keeps references to its QR image, progress bar and phone button,
 * each looked up once by id.
 */
package com.iku.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iku.v2.R;

public final class DialogAdStatusBinding {

    private final View rootView;
    public final ImageView ivQrcode;
    public final ProgressBar loadingProgress;
    public final TextView tvPhoneBtn;

    private DialogAdStatusBinding(View rootView) {
        this.rootView = rootView;
        ivQrcode = rootView.findViewById(R.id.iv_qrcode);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        tvPhoneBtn = rootView.findViewById(R.id.tv_phone_btn);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogAdStatusBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached and its own
        // layout_ attributes from the XML are dropped.
        return new DialogAdStatusBinding(inflater.inflate(R.layout.dialog_ad_status, null, false));
    }
}
