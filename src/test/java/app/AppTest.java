/*
 * Drives the real MainActivity under Robolectric against Backend, which starts fresh on a free
 * port for each test. Requests are checked through Backend.asked and links through the next
 * started activity. Paid orders or finished ads are simulated by writing into Backend's maps.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;

import com.iku.v2.R;
import com.iku.v2.model.SourceDefine;
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.*;
import app.server.QrCodeServer;
import backend.Backend;
import config.ServerConfig;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer backend;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
        ServerConfig.baseUrl = "http://localhost:" + backend.getAddress().getPort();
        // These are static, so they are cleared here to keep one test's results out of the next.
        Backend.asked.clear();
        AppState.config = null;
        // QrCodeServer.instance is reused once created, so a port is only chosen while none
        // exists.
        if (QrCodeServer.instance == null) {
            QrCodeServer.port = freePort();
        }
    }

    @After
    public void stop() {
        backend.stop(0);
    }

    void open() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Either ProtocolDialog or AppErrorDialog follows the config request, so any dialog marks
        // the end of startup.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    /** 0 contribute, 1 phone input, 2 media plug-in */
    Dialog click(int button) {
        activity.root.getChildAt(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static int freePort() throws Exception {
        // The port is free once the socket closes, but nothing reserves it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Each round runs 10 ms of main-looper time and sleeps 10 ms so background threads can
        // post their results. The 1000 rounds cap the wait near ten seconds, and the final assert
        // fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void settle() throws Exception {
        // About 100 rounds pass before the second is up, which lets delayed posts such as the 500
        // ms plug-in checks run.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static String asked(String path) {
        // A TreeMap sorts the keys, so {did=d1, deviceType=2} always prints as {deviceType=2,
        // did=d1}.
        return new TreeMap<>(Backend.asked.get(path)).toString();
    }

    static String opened() {
        // Fails unless the next started activity is an ACTION_VIEW intent, and returns its data
        // URI.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void disclaimer() throws Exception {
        open();
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        String text = dialog.binding.content.getText().toString();
        assertTrue(text, text.startsWith("本软件《影视助手》") && text.contains("\n渠道：yemao\n"));
        assertEquals((int) activity.getResources().getDimension(R.dimen.w_1400), dialog.binding.llContent.getLayoutParams().width);
        dialog.binding.tvLeft.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkTimeout() throws Exception {
        // Nothing listens on a port freed by freePort, so the config request fails and the error
        // dialog shows.
        ServerConfig.baseUrl = "http://localhost:" + freePort();
        open();
        AppErrorDialog dialog = (AppErrorDialog) ShadowDialog.getLatestDialog();
        String address = ServerConfig.baseUrl + "/download?ref=yemao";
        assertEquals("链接超时！\n官网更新地址：\n" + address, dialog.binding.tvContent.getText().toString());
        dialog.binding.tvRight.performClick();
        assertEquals(address, opened());
    }

    @Test
    public void contribute() throws Exception {
        // The ID and token seeded here must come back as did and token in the order request, and
        // deviceType is 2 off television.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        open();
        ContributeDialog dialog = (ContributeDialog) click(0);
        waitFor(() -> !dialog.orderSn.isEmpty());
        assertEquals("{deviceType=2, did=d1, token=t1}", asked("/api/order/wxqrcode"));
        waitFor(() -> Backend.asked.containsKey("/api/order/info"));
        assertEquals("{orderSn=" + dialog.orderSn + "}", asked("/api/order/info"));
        // Marking the order paid lets the dialog's next info check close it, after which the ad
        // dialog follows.
        Backend.orders.put(dialog.orderSn, true);
        waitFor(() -> !dialog.isShowing());
        AdStatusDialog ad = adShows();
        waitFor(() -> ad.adState.scheme != null);
        ad.binding.tvPhoneBtn.performClick();
        assertEquals("adapp://scan?type=1&deviceType=2", opened());
    }

    @Test
    public void contributeBranches() throws Exception {
        open();
        // Built with the one-argument constructor and filled by calling loadPayQrcode directly,
        // outside the order flow.
        ContributeDialog dialog = new ContributeDialog(activity);
        ContributeDialog.loadPayQrcode(dialog);
        assertEquals(R.drawable.ic_wechat, shadowOf(dialog.binding.ivPayType.getDrawable()).getCreatedFromResId());
        AppState.config.payType = 2;
        ContributeDialog.loadPayQrcode(dialog);
        assertEquals(R.drawable.ic_alipay, shadowOf(dialog.binding.ivPayType.getDrawable()).getCreatedFromResId());
        dismissOpensNoAd(dialog);
        // With no pay QR code, the icon and progress bar are both hidden, and with showAdDialog
        // false, closing the dialog opens no ad dialog.
        AppState.config.payQrcode = null;
        AppState.config.showAdDialog = false;
        dialog = new ContributeDialog(activity, 1);
        ContributeDialog.loadPayQrcode(dialog);
        assertEquals(View.GONE, dialog.binding.ivPayType.getVisibility());
        assertEquals(View.GONE, dialog.binding.loadingProgress.getVisibility());
        dismissOpensNoAd(dialog);
        AppState.config.showAdDialog = true;
        // With ads back on, a D-pad up key on the contribute dialog leads to the ad dialog.
        click(0).onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdStatusDialog);
    }

    static void dismissOpensNoAd(Dialog dialog) {
        dialog.show();
        dialog.dismiss();
        // Runs whatever the dismiss posted, so an ad dialog, had one opened, would now be the
        // latest.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    static AdStatusDialog adShows() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdStatusDialog);
        AdStatusDialog dialog = (AdStatusDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.binding.ivQrcode.getDrawable() != null);
        assertEquals(View.GONE, dialog.binding.loadingProgress.getVisibility());
        return dialog;
    }

    @Test
    @Config(qualifiers = "television")
    public void adStatus() throws Exception {
        open();
        click(0).dismiss();
        AdStatusDialog dialog = adShows();
        assertEquals("{deviceType=1, type=1}", asked("/api/ad/qrcode"));
        assertEquals(View.GONE, dialog.binding.tvPhoneBtn.getVisibility());
        waitFor(() -> Backend.asked.containsKey("/api/ad/state"));
        assertEquals("{scene=" + dialog.adState.scene + "}", asked("/api/ad/state"));
        // Finishing the scene in Backend lets the dialog's state checks close it.
        Backend.scenes.put(dialog.adState.scene, true);
        waitFor(() -> !dialog.isShowing());
    }

    static WebSocket phone() throws Exception {
        WebSocket[] phone = new WebSocket[1];
        waitFor(() -> {
            try {
                // Retries until the server accepts, since it may still be binding.
                phone[0] = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create("ws://localhost:" + QrCodeServer.port), new WebSocket.Listener() {
                }).get();
            } catch (Exception ignored) {
            }
            return phone[0] != null;
        });
        return phone[0];
    }

    @Test
    public void phoneInputOnTakenPort() throws Exception {
        open();
        try (ServerSocket taken = new ServerSocket(0)) {
            // The running server is stopped and unregistered so that getInstance builds and
            // registers a new one.
            QrCodeServer.instance.stop();
            EventBus.getDefault().unregister(QrCodeServer.instance);
            QrCodeServer.instance = null;
            QrCodeServer.port = taken.getLocalPort();
            QrCodeServer failed = QrCodeServer.getInstance();
            waitFor(() -> QrCodeServer.instance != null && QrCodeServer.instance != failed);
            // After binding to the held port fails, a new instance takes the next port up.
            assertEquals(taken.getLocalPort() + 1, QrCodeServer.port);
        }
        MessageDialog dialog = (MessageDialog) click(1);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("&port=" + QrCodeServer.port + "&"));
        WebSocket first = phone();
        waitFor(() -> !dialog.isShowing());
        WebSocket second = phone();
        // A second phone connection makes the server close the first one.
        waitFor(first::isInputClosed);
        second.sendText("你好", true);
        waitFor(() -> activity.out.length() > 0);
        settle();
        assertEquals("你好\n", activity.out.getText().toString());
    }

    @Test
    public void mediaPlugin() throws Exception {
        open();
        SourceDefine sourceDefine = new SourceDefine();
        sourceDefine.source = ServerConfig.baseUrl + "/api/user/login";
        sourceDefine.extra = "";
        activity.plugin.start(activity, sourceDefine);
        // With an empty P2P config in the login answer, startPlugin must print nothing and leave
        // port at 0.
        Backend.p2pConfig = "";
        activity.startPlugin();
        settle();
        Backend.p2pConfig = "tracker=localhost";
        assertEquals(0, activity.plugin.port);
        click(2);
        waitFor(() -> activity.out.length() > 0);
        settle();
        assertEquals("插件端口：" + activity.plugin.port + "\n", activity.out.getText().toString());
        new Socket("localhost", activity.plugin.port).close();
    }
}
