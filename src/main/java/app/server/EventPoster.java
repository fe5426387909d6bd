/*
 * Appends a line to screen, which must be set before post runs.
 */
package app.server;

import android.widget.TextView;

public class EventPoster {

    public static TextView screen;

    public static void post(String text) {
        screen.append(text + "\n");
    }
}
