/*
 * Runs a payment flow and closes once the order is paid. loadQrcode posts the token, device id and
 * device type to create an order. OrderCallback keeps the order's orderSn, shows the configured
 * pay QR code and starts the poller, whose handler asks for that order's info while showing is
 * true. OrderInfoCallback dismisses once the order is paid, and dismissal stops polling and, in
 * mode 1, may open an AdStatusDialog of type 1 when the system config allows it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.iku.v2.R;
import com.iku.v2.databinding.DialogContributeBinding;
import com.iku.v2.model.OrderEntity;
import com.iku.v2.model.OrderInfoEntity;
import com.iku.v2.model.SystemConfig;
import com.iku.v2.utils.Poller;
import com.iku.v2.utils.UserUtils;
import com.lib.net.HttpClient;

import java.util.HashMap;

import callback.JsonCallback;
import common.DeviceInfo;
import state.AppState;

public class ContributeDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    public DialogContributeBinding binding;

    public int mode;
    /**
     * Empty until OrderCallback stores the created order's number; the poller is started only
     * after that assignment.
     */
    public String orderSn = "";
    public boolean showing;
    public boolean adShown;
    // Polls the order status while the dialog is showing
    public Poller poller = new Poller(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (showing) {
                OrderInfoCallback callback = new OrderInfoCallback(ContributeDialog.this, context, OrderInfoEntity.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("orderSn", "" + orderSn);
                HttpClient.get("/api/order/info", map, callback);
            }
        }
    });

    public ContributeDialog(Context context) {
        super(context, R.style.dialog_login);
        loadQrcode();
    }

    /**
     * Mode 1 enables the ad dialog after dismissal; the one-argument constructor leaves mode at 0,
     * which never opens it.
     */
    public ContributeDialog(@NonNull Context context, int mode) {
        super(context, R.style.dialog_login);
        this.mode = mode;
        loadQrcode();
    }

    /**
     * Unlike AdStatusDialog, this dialog can be cancelled by an outside touch; the order number
     * arrives later, in OrderCallback.
     */
    public final void loadQrcode() {
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        binding.loadingProgress.setVisibility(View.VISIBLE);
        OrderCallback callback = new OrderCallback(this, context, OrderEntity.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", "" + UserUtils.token());
        map.put("did", DeviceInfo.deviceId());
        map.put("deviceType", "" + AppState.deviceType());
        HttpClient.post("/api/order/wxqrcode", map, callback);
    }

    @Override
    public View createView() {
        binding = DialogContributeBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Polling stops on every dismissal, whether paid, cancelled or closed by a key, before the
        // ad dialog check.
        showing = false;
        poller.stop();
        SystemConfig systemConfig = AppState.systemConfig();
        // The ad dialog opens only when adShown is false, mode is 1, a system config exists and
        // its showAdDialog is set; a null config skips it.
        if (!adShown && mode == 1 && systemConfig != null && systemConfig.showAdDialog) {
            new AdStatusDialog(context, 1).show();
        }
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Any key closes the dialog before normal key handling runs, so the first key press also
        // stops polling.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The image comes from the system config, not from the order reply. With no config or an empty
     * payQrcode, the bundled image is shown and the pay-type icon is left as laid out. Otherwise
     * the bundled image is the placeholder, and payType 1 or 2 picks the WeChat or Alipay icon;
     * any other value shows the icon with its layout image.
     */
    public static void loadPayQrcode(ContributeDialog dialog) {
        if (AppState.systemConfig() == null || TextUtils.isEmpty(AppState.systemConfig().payQrcode)) {
            Glide.with(dialog.context)
                    .load(R.drawable.ic_qrpay30)
                    .into(dialog.binding.ivQrcode);
        } else {
            Glide.with(dialog.context)
                    .load(AppState.systemConfig().payQrcode)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_qrpay30))
                    .into(dialog.binding.ivQrcode);
            dialog.binding.ivPayType.setVisibility(View.VISIBLE);
            if (AppState.systemConfig().payType == 1) {
                dialog.binding.ivPayType.setImageResource(R.drawable.ic_wechat);
            } else if (AppState.systemConfig().payType == 2) {
                dialog.binding.ivPayType.setImageResource(R.drawable.ic_alipay);
            }
        }
        // The spinner is hidden in both branches.
        dialog.binding.loadingProgress.setVisibility(View.GONE);
    }

    public static class OrderCallback extends JsonCallback<OrderEntity> {

        public ContributeDialog dialog;

        public OrderCallback(ContributeDialog dialog, Context context, Class<OrderEntity> type) {
            super(context, type);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(OrderEntity body) {
            // Stored before the poller starts, so each status request names this order.
            dialog.orderSn = body.orderSn;
            ContributeDialog.loadPayQrcode(dialog);
            dialog.poller.start();
        }
    }

    public static class OrderInfoCallback extends JsonCallback<OrderInfoEntity> {

        public ContributeDialog dialog;

        public OrderInfoCallback(ContributeDialog dialog, Context context, Class<OrderInfoEntity> type) {
            super(context, type);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(OrderInfoEntity body) {
            // An unpaid reply leaves the dialog open, and polling continues.
            if (body.paid) {
                dialog.dismiss();
            }
        }
    }
}
