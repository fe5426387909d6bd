/*
 * Reads the saved token from the user preferences, or null when none is stored.
 */
package com.iku.v2.utils;

import android.content.Context;

import state.AppState;

public class UserUtils {

    public static String token() {
        return AppState.context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null);
    }
}
