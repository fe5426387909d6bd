package com.blankj.utilcode.util;

import java.util.Scanner;

import state.AppState;

/**
 * Stand-in for a utility library's helper under its obfuscated name: an asset file's text.
 */
public class l_2 {

    public static String b(String assetName) {
        try {
            return new Scanner(AppState.context.getAssets().open(assetName), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }
}
