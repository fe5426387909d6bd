/*
 * Dialogs whose content comes from createView, with the content root tagged with its own dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs before subclass field initializers, so createView must not rely on subclass fields.
        View view = createView();
        // DialogClicks finds the dialog of a clicked view by this tag.
        view.setTag(this);
        setContentView(view);
    }

    public abstract View createView();
}
