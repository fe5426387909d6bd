/*
 * DISMISS closes the dialog whose tagged root, as BaseDialog sets it, contains the clicked view.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogClicks {

    public static final View.OnClickListener DISMISS = v -> {
        while (!(v.getTag() instanceof Dialog)) {
            v = (View) v.getParent();
        }
        ((Dialog) v.getTag()).dismiss();
    };
}
