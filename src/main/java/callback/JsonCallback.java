/*
 * Carries the class Gson parses a response into, plus the handlers HttpClient calls on the main
 * thread.
 */
package callback;

import android.content.Context;

import common.AppLog;

public abstract class JsonCallback<T> {

    public Context context;
    public Class<T> type;

    public JsonCallback(Context context, Class<T> type) {
        this.context = context;
        this.type = type;
    }

    public abstract void onSuccess(T body);

    public void onError(Exception e) {
        AppLog.log("TTT", "request failed: " + e);
    }
}
