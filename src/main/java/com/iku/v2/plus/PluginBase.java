/*
 * Base for plug-ins: start is required, onAttach does nothing by default, and port stays 0 until a
 * subclass sets it.
 */
package com.iku.v2.plus;

import android.content.Context;

import com.iku.v2.model.SourceDefine;

public abstract class PluginBase {

    public String key;
    public int port;

    public PluginBase(String key) {
        this.key = key;
    }

    public void onAttach(Context context) {
    }

    public abstract void start(Context context, SourceDefine sourceDefine);
}
