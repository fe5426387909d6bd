/*
 * Inflates dialog_contribute and caches its QR image, pay-type icon and progress bar, each looked
 * up once by id.
 */
package com.iku.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.iku.v2.R;

public final class DialogContributeBinding {

    private final View rootView;
    public final ImageView ivQrcode;
    public final ImageView ivPayType;
    public final ProgressBar loadingProgress;

    private DialogContributeBinding(View rootView) {
        this.rootView = rootView;
        ivQrcode = rootView.findViewById(R.id.iv_qrcode);
        ivPayType = rootView.findViewById(R.id.iv_pay_type);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogContributeBinding inflate(LayoutInflater inflater) {
        // The root is returned detached because no parent is given, and an id missing from the
        // layout leaves its field null.
        return new DialogContributeBinding(inflater.inflate(R.layout.dialog_contribute, null, false));
    }
}
