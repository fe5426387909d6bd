/*
 * Shows a notice read from an asset file that the user must answer with a button, since it can't
 * be cancelled. Device types 1 and 2 get their own size, and type 2 also gets its own padding. The
 * left button uses DialogClicks.DISMISS and the right one ClickListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.iku.v2.R;
import com.iku.v2.databinding.DialogTipslBinding;
import com.iku.v2.utils.Tasks;

import listener.ClickListener;
import state.AppState;

public class ProtocolDialog extends BaseDialog {

    public static final int DEFAULT_TYPE = 0;

    public DialogTipslBinding binding;

    public ProtocolDialog(Context context) {
        super(context, R.style.dialog_protocol);
        setCancelable(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.llContent.getLayoutParams();
        // Any other device type keeps the layout's own size.
        if (AppState.deviceType() == 1) {
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.w_800);
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.w_1000);
        } else if (AppState.deviceType() == 2) {
            binding.tvTitle.setPadding(ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(10.0F));
            binding.content.setPadding(ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(20.0F), ConvertUtils.dp2px(10.0F));
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.w_1400);
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.w_700);
        }
        // Literal backslash-n pairs in the asset become real line breaks; then the app name and
        // channel name fill the format placeholders.
        String tips = ResourceUtils.readAssets2String("mianzei.text").replace("\\n", "\n");
        binding.content.setText(String.format(tips, AppUtils.getAppName(), AppState.channelName()));
        binding.tvLeft.setOnClickListener(DialogClicks.DISMISS);
        binding.tvRight.setOnClickListener(new ClickListener(this));
        // Only device type 1 preselects the right button, and the delayed task requests focus only
        // when the button is selected, so other device types get no forced focus.
        if (AppState.deviceType() == 1) {
            binding.tvRight.setSelected(true);
        }
        // The focus request runs 100 ms later instead of inside the constructor.
        Tasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding.tvRight.isSelected()) {
                    binding.tvRight.requestFocus();
                }
            }
        }, 100);
    }

    @Override
    public View createView() {
        binding = DialogTipslBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }
}
