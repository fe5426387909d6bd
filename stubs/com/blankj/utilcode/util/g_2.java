package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Stand-in for a utility library's helper under its obfuscated name: dp to px.
 */
public class g_2 {

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
