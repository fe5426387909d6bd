/*
 * Starts a local media service for a source. start posts to the source's address; on a non-null
 * reply it parses the source's extra, gathers the external storage root and the app files
 * directory, and calls hls.load with the reply's p2p config. A non-negative result is kept in the
 * inherited port field, while a negative one, or any exception, leaves port unchanged and is only
 * logged. onAttach makes an earlier hls.load call with empty arguments.
 */
package app.plugin;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.iku.v2.model.SourceDefine;
import com.iku.v2.model.TrdLoginEntity;
import com.iku.v2.plus.Entitys;
import com.iku.v2.plus.PluginBase;
import com.pp.hls;

import java.util.Objects;

import api.ApiClient;
import callback.JsonCallback;
import common.AppLog;

public class MediaPlugin extends PluginBase {

    public MediaPlugin() {
        super("3082035b30820243a003020102020414870640300d06092a864886f70d01010b0500305d310b300906035504061302434e310b300906035504081302424a310b300906035504071302424a3110300e060355040a13076c616e6c6d616f3110300e060355040b13076c616e6c6d616f3110300e060355040313076c616e6c6d616f3020170d3234303431373135333233375a180f32313234303332343135333233375a305d310b300906035504061302434e310b300906035504081302424a310b300906035504071302424a3110300e060355040a13076c616e6c6d616f3110300e060355040b13076c616e6c6d616f3110300e060355040313076c616e6c6d616f30820122300d06092a864886f70d01010105000382010f003082010a028201010080f6f62ab486601415b5ac84cb6aa6112e3b2b983fb71fe1ef6988ef9de3d1c06c671ceb7eaf2987badadbc51832585f297f17efed757f062bb64305fb3accdb7988d75f4257e75254a3fac9efda87a4135beccdae1fa25de683dbf15e989fe596e3e059007631b95a2deb27e527226e2b7896732a92b5503682694d424e53975808898141b71e72101aa52fb44c8408e2115cf6a4e1bdaf7a05172789aad1711b4ec65f07619332acbbd2b7e188d32358f4878ca809cffb3ca660d41e722c0f7f54a0b56dc55aef818a365de9622535ffd942e8c9e983b927f803410685f79bf516ddf7b235a4abcdd7ec9fe2d9429ffbc188339992a9bee2c3cd7ad78cdcf30203010001a321301f301d0603551d0e04160414d152142c2b204b875d875fb083de069590f353fd300d06092a864886f70d01010b050003820101006bd5e2e1aac97d391130ca32560c4ab9c12c1ed7e249c04d759b2b4a0bba7573f4f0de86033d6d8541de75c8afde13005301c64c89c7ae59236217c3d67d9fcde6ce16144020683a42f0dfbc92308090a62e055dc33176c315c461d591319c6c982adbaab9a560d5dc73d66427557fe760aad68c815d363d942d6be171d62fb28fe6e0947c8bd9b282dcaddbf21db4cec5c5e00d32a3745f1961c1384b16eb7b84e06db5e84556fdc9744ac5ead2f6c8ef9cc894fd2a7648c08591319d03c82942705f711a482a4c82678cb5ff5857d713d21dc0c47c3bd5a12425e1973a201f600457184a0efad9a18ac2ce575d013829a8c2bf58a53b7146a1203b512dd227");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hls.load("", "", "", "", "", "", "");
    }

    @Override
    public void start(Context context, SourceDefine sourceDefine) {
        AppLog.log("TTT", "start");
        // hls.load is reached only from onSuccess, so the service is started only after the post
        // returns a reply.
        ApiClient.post(sourceDefine.source, "", "", new JsonCallback<TrdLoginEntity>(context, TrdLoginEntity.class) {
            @Override
            public void onSuccess(TrdLoginEntity body) {
                // A null body skips startup with nothing logged.
                if (null != body) {
                    try {
                        // Gson returns null for a null or empty extra. requireNonNull then throws,
                        // the catch below logs it, and hls is never started.
                        Entitys.Extra extra = new Gson().fromJson(sourceDefine.extra, Entitys.Extra.class);
                        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        // getExternalFilesDir can return null, for example when storage is
                        // unavailable. The resulting exception is logged the same way.
                        String cachePath = context.getExternalFilesDir("").getAbsolutePath();
                        // The parsed extra is only checked here and not read afterwards, so a
                        // missing extra stops startup even when the reply is fine.
                        Objects.requireNonNull(extra);
                        int startServer = hls.load("YOUR_APP_KEY", "com.yemao.media", "20", sdcardPath, cachePath, body.p2p_config_str, "1");
                        // A non-negative result is the port the local service listens on
                        if (startServer > -1) {
                            // port is inherited from PluginBase; because failure never writes it,
                            // an earlier value survives a failed start.
                            port = startServer;
                            AppLog.log("TTT", "野猫插件启动成功，服务运行端口：" + port);
                        } else {
                            AppLog.log("TTT", "野猫插件启动失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
