/*
 * Sends empty message 0 to the handler every three seconds from start until stop. Because start
 * first cancels any pending run, only one is ever queued.
 */
package com.iku.v2.utils;

import android.os.Handler;

public class Poller implements Runnable {

    public Handler handler;

    public Poller(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        stop();
        handler.postDelayed(this, 3000);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
        start();
    }
}
