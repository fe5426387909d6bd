/*
 * Shows a timeout message with the update address and focuses the right button, whose clicks go to
 * ClickListener; the address joins the configured web URL, a download-path string resource and a
 * fixed ref parameter.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iku.v2.R;
import com.iku.v2.databinding.DialogAppErrorBinding;
import com.iku.v2.model.SystemConfig;

import listener.ClickListener;

public class AppErrorDialog extends BaseDialog {

    public static final int DEFAULT_TYPE = 0;

    public DialogAppErrorBinding binding;

    public AppErrorDialog(Context context) {
        super(context, R.style.dialog_app_update);
        // Focus starts on the right button, so key presses reach it without first moving focus.
        binding.tvRight.requestFocus();
        binding.tvRight.setOnClickListener(new ClickListener(this));
        binding.tvContent.setText("链接超时！" + "\n" + "官网更新地址：" + "\n" + SystemConfig.getWebUrl() + context.getResources().getString(R.string.customactivityoncrash_error_activity_download_url) + "?ref=" + "yemao");
    }

    @Override
    public View createView() {
        binding = DialogAppErrorBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }
}
