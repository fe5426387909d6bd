/*
 * Shows an ad QR code and closes itself once the server reports the ad scene finished. The
 * constructor requests the QR code. QrCodeCallback then stores the returned state, draws the image
 * and starts the poller, whose handler asks for the state of adState.scene while showing is true.
 * StateCallback dismisses the dialog when the state says finished. On device type 2, loadScheme
 * also fetches a scheme into the same adState, and dismissal clears showing and stops the poller.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.iku.v2.R;
import com.iku.v2.databinding.DialogAdStatusBinding;
import com.iku.v2.model.AdStateEntity;
import com.iku.v2.utils.Poller;
import com.lib.net.HttpClient;

import java.util.HashMap;

import callback.JsonCallback;
import listener.ClickListener;
import state.AppState;

public class AdStatusDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Set by QrCodeCallback before the poller starts and before loadScheme runs, so it is already
     * assigned when the polling handler reads scene and when SchemeCallback writes scheme.
     */
    public AdStateEntity adState;
    public int type;
    /**
     * True only between show() and dismissal; the poll handler skips its request while false, so a
     * QR code that arrives before show() starts the poller without any request going out.
     */
    public boolean showing;
    public DialogAdStatusBinding binding;

    // Polls the ad state while the dialog is showing
    public Poller poller = new Poller(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (showing) {
                StateCallback callback = new StateCallback(AdStatusDialog.this, context, AdStateEntity.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("scene", adState.scene);
                HttpClient.get("/api/ad/state", map, callback);
            }
        }
    });

    /**
     * Sets the flags, shows the spinner and asks for the QR code; binding is read right after
     * super, so it must already be assigned by createView at that point.
     */
    public AdStatusDialog(Context context, int type) {
        super(context, R.style.dialog_login);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        this.type = type;
        binding.loadingProgress.setVisibility(View.VISIBLE);
        QrCodeCallback callback = new QrCodeCallback(this, this.context, AdStateEntity.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + this.type);
        map.put("deviceType", "" + AppState.deviceType());
        HttpClient.get("/api/ad/qrcode", map, callback);
    }

    @Override
    public View createView() {
        binding = DialogAdStatusBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing showing first makes any poll message still delivered after dismissal send no
        // further request.
        showing = false;
        poller.stop();
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

    /**
     * Shows the phone button and fetches a scheme for the same type and device type; the result is
     * merged into the existing adState, so this must run after QrCodeCallback has stored it.
     */
    public static void loadScheme(AdStatusDialog dialog) {
        dialog.binding.tvPhoneBtn.setVisibility(View.VISIBLE);
        dialog.binding.tvPhoneBtn.setOnClickListener(new ClickListener(dialog));
        SchemeCallback callback = new SchemeCallback(dialog, dialog.context, AdStateEntity.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + dialog.type);
        map.put("deviceType", "" + AppState.deviceType());
        HttpClient.get("/api/ad/scheme", map, callback);
    }

    public static class QrCodeCallback extends JsonCallback<AdStateEntity> {

        public AdStatusDialog dialog;

        public QrCodeCallback(AdStatusDialog dialog, Context context, Class<AdStateEntity> type) {
            super(context, type);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(AdStateEntity body) {
            dialog.adState = body;
            Glide.with(dialog.context).load(body.qrcode).into(dialog.binding.ivQrcode);
            dialog.binding.loadingProgress.setVisibility(View.GONE);
            dialog.poller.start();
            if (AppState.deviceType() == 2) {
                AdStatusDialog.loadScheme(dialog);
            }
        }
    }

    public static class StateCallback extends JsonCallback<AdStateEntity> {

        public AdStatusDialog dialog;

        public StateCallback(AdStatusDialog dialog, Context context, Class<AdStateEntity> type) {
            super(context, type);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(AdStateEntity body) {
            // A reply without finished leaves the dialog open, and the next poll asks again.
            if (body.finished) {
                dialog.dismiss();
            }
        }
    }

    public static class SchemeCallback extends JsonCallback<AdStateEntity> {

        public AdStatusDialog dialog;

        public SchemeCallback(AdStatusDialog dialog, Context context, Class<AdStateEntity> type) {
            super(context, type);
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(AdStateEntity body) {
            dialog.adState.scheme = body.scheme;
        }
    }
}
