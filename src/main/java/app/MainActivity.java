/*
 * Starts the app by building a vertical list of three buttons and an output text view, then
 * attaching the media plug-in and fetching the system config. It sets the shared static state
 * other classes read, AppState.context and EventPoster.screen, so code using them must run after
 * onCreate. The config fetch ends in exactly one dialog. After each plug-in start, the plug-in's
 * port is polled and written to the output view.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.iku.v2.model.SourceDefine;
import com.iku.v2.model.SystemConfig;
import com.lib.net.HttpClient;

import java.util.HashMap;

import app.dialog.AppErrorDialog;
import app.dialog.ContributeDialog;
import app.dialog.MessageDialog;
import app.dialog.ProtocolDialog;
import app.plugin.MediaPlugin;
import app.server.EventPoster;
import app.server.QrCodeServer;
import callback.JsonCallback;
import config.ServerConfig;
import state.AppState;

public class MainActivity extends Activity {

    public MediaPlugin plugin = new MediaPlugin();
    public LinearLayout root;
    public TextView out;
    public int shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request, dialog or preferences read, since AppState.deviceType, UserUtils
        // and DeviceInfo all go through it.
        AppState.context = getApplicationContext();
        Utils.init(getApplication());
        QrCodeServer.getInstance();
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added in call order, so they are children 0, 1 and 2 of root and the output
        // view is child 3; AppTest.click depends on this.
        button("赞助", v -> new ContributeDialog(this, 1).show());
        button("手机输入", v -> {
            MessageDialog dialog = new MessageDialog(this, QrCodeServer.url);
            QrCodeServer.getInstance().dialog = dialog;
            dialog.show();
        });
        button("媒体插件", v -> startPlugin());
        root.addView(out = new TextView(this));
        setContentView(root);
        EventPoster.screen = out;
        plugin.onAttach(this);
        // The callback runs on the main thread. Success stores the config in AppState.config
        // before ProtocolDialog opens, and failure of any kind opens AppErrorDialog instead.
        HttpClient.get("/api/system/config", new HashMap<>(), new JsonCallback<SystemConfig>(this, SystemConfig.class) {
            @Override
            public void onSuccess(SystemConfig body) {
                AppState.config = body;
                new ProtocolDialog(MainActivity.this).show();
            }

            @Override
            public void onError(Exception e) {
                new AppErrorDialog(MainActivity.this).show();
            }
        });
    }

    public void button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    public void startPlugin() {
        SourceDefine sourceDefine = new SourceDefine();
        sourceDefine.source = ServerConfig.baseUrl + "/api/user/login";
        sourceDefine.extra = "{}";
        plugin.start(this, sourceDefine);
        // Shows each new port once, checking for ten seconds.
        out.postDelayed(new Runnable() {
            int tries;

            @Override
            public void run() {
                // shown is a field, so it outlives this Runnable, and a later start that gives the
                // same port prints nothing.
                if (plugin.port != shown) {
                    out.append("插件端口：" + (shown = plugin.port) + "\n");
                } else if (tries++ < 20) {
                    out.postDelayed(this, 500);
                }
            }
        }, 500);
    }
}
