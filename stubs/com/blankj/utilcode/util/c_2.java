package com.blankj.utilcode.util;

import state.AppState;

/**
 * Stand-in for a utility library's helper under its obfuscated name: the app's name.
 */
public class c_2 {

    public static String b() {
        return AppState.context.getApplicationInfo().loadLabel(AppState.context.getPackageManager()).toString();
    }
}
