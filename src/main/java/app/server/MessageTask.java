/*
 * When run, posts msg as a String event on the default EventBus for its subscribers.
 */
package app.server;

import org.greenrobot.eventbus.EventBus;

public class MessageTask implements Runnable {

    public String msg;
    public int type;

    public MessageTask(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(msg);
    }
}
