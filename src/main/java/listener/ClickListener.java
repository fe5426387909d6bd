/*
 * Opens a link chosen by the dialog's type, or just dismisses any other dialog.
 */
package listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.AdStatusDialog;
import app.dialog.AppErrorDialog;

public class ClickListener implements View.OnClickListener {

    public Dialog dialog;

    public ClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String uri;
        if (dialog instanceof AdStatusDialog) {
            uri = ((AdStatusDialog) dialog).adState.scheme;
        } else if (dialog instanceof AppErrorDialog) {
            uri = ((AppErrorDialog) dialog).binding.tvContent.getText().toString().replaceAll("(?s).*\n", "");
        } else {
            dialog.dismiss();
            return;
        }
        // A null scheme opens nothing, and these two dialogs stay open either way.
        if (uri != null) {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }
}
