/*
 * Returns the ANDROID_ID secure setting, read through AppState.context, which must already be set.
 */
package common;

import android.provider.Settings;

import state.AppState;

public class DeviceInfo {

    public static String deviceId() {
        return Settings.Secure.getString(AppState.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
