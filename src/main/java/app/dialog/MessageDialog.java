/*
 * An AlertDialog that shows just the given message, with no title or buttons set.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
