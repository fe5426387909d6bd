package com.iku.v2.model;

import config.ServerConfig;

/**
 * Config fields filled by Gson; getWebUrl reads ServerConfig.baseUrl at call time.
 */
public class SystemConfig {

    public boolean showAdDialog;
    public String payQrcode;
    public int payType;

    public static String getWebUrl() {
        return ServerConfig.baseUrl;
    }
}
