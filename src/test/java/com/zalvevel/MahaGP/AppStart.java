package com.zalvevel.MahaGP;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

/**
 * The start (README): launches the manifest's launcher activity on Robolectric, lets its looper
 * and background tasks run, follows the screens it opens, and prints the screen it reaches with
 * its visible texts. With -Dstart.user and -Dstart.password it types them into the login screen.
 * Not part of the test run (pom.xml leaves it out); run it with -Dtest=AppStart.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity screen = launch(SplashscreenActivity.class, null);
        for (int step = 0; step < 10; step++) {
            wait(Duration.ofSeconds(3));
            String user = System.getProperty("start.user");
            if (screen instanceof LoginActivity && user != null && ((TextView) screen.findViewById(R.id.id_userid)).length() == 0) {
                print(screen);
                ((TextView) screen.findViewById(R.id.id_userid)).setText(user);
                ((TextView) screen.findViewById(R.id.id_userpass)).setText(System.getProperty("start.password", ""));
                screen.findViewById(R.id.id_loginBtn).performClick();
                settle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = shadowOf(screen).getNextStartedActivity(); // a permission request or a browser link
            }
            if (next == null) {
                break;
            }
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== Screen: " + screen.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
