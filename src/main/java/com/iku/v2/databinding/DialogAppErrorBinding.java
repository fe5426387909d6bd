/*
 * Inflates dialog_app_error and holds its content text and right-hand button; ClickListener reads
 * the content's last line as a link.
 */
package com.iku.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iku.v2.R;

public final class DialogAppErrorBinding {

    private final View rootView;
    public final TextView tvContent;
    public final TextView tvRight;

    private DialogAppErrorBinding(View rootView) {
        this.rootView = rootView;
        tvContent = rootView.findViewById(R.id.tv_content);
        tvRight = rootView.findViewById(R.id.tv_right);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogAppErrorBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root comes back unattached and its XML layout_ attributes are
        // dropped.
        return new DialogAppErrorBinding(inflater.inflate(R.layout.dialog_app_error, null, false));
    }
}
