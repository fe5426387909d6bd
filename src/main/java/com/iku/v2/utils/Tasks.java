/*
 * Runs a task on the main thread after the delay, whatever thread calls it.
 */
package com.iku.v2.utils;

import android.os.Handler;
import android.os.Looper;

public class Tasks {

    public static void postDelayed(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }
}
