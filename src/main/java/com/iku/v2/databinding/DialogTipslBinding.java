/*
 * Inflates dialog_tipsl and caches its content container, title, text and left and right buttons.
 * ProtocolDialog exposes this binding, and AppTest reads the text and llContent's width and clicks
 * tvLeft.
 */
package com.iku.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iku.v2.R;

public final class DialogTipslBinding {

    private final View rootView;
    public final LinearLayout llContent;
    public final TextView tvTitle;
    public final TextView content;
    public final TextView tvLeft;
    public final TextView tvRight;

    private DialogTipslBinding(View rootView) {
        this.rootView = rootView;
        llContent = rootView.findViewById(R.id.ll_content);
        tvTitle = rootView.findViewById(R.id.tv_title);
        content = rootView.findViewById(R.id.content);
        tvLeft = rootView.findViewById(R.id.tv_left);
        tvRight = rootView.findViewById(R.id.tv_right);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogTipslBinding inflate(LayoutInflater inflater) {
        // Passing no parent leaves the root detached, but llContent is a child, so its width still
        // comes from the XML.
        return new DialogTipslBinding(inflater.inflate(R.layout.dialog_tipsl, null, false));
    }
}
