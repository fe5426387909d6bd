/*
 * Static app-wide state; config stays null until the config request succeeds.
 */
package state;

import android.content.Context;
import android.content.res.Configuration;

import com.iku.v2.model.SystemConfig;

public class AppState {

    public static Context context;
    public static SystemConfig config;

    public static int deviceType() {
        // Only the UI-mode type bits are compared, so television gives 1 and every other type,
        // phone or desk included, gives 2.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION ? 1 : 2;
    }

    public static String channelName() {
        return "yemao";
    }

    public static SystemConfig systemConfig() {
        return config;
    }
}
