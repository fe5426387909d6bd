/*
 * Runs the app once against a live backend and prints the text of the main screen and the latest
 * dialog.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app against the backend at -DbaseUrl and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

    @Test
    public void run() throws Exception {
        // Built directly, AppTest skips its @Before, so no Backend starts and baseUrl keeps its
        // system property value.
        AppTest app = new AppTest();
        app.open();
        System.out.println(shadowOf(app.activity.getWindow().getDecorView()).innerText());
        System.out.println(shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText());
    }
}
