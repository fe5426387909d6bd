package com.iku.v2.utils;

import state.AppState;

public class UserUtils {

    public static String token() {
        return AppState.context.getSharedPreferences("user", 0).getString("token", null);
    }
}
