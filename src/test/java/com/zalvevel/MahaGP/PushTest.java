package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;
import com.zalvevel.MahaGP.Services.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTestCase {

    @After
    public void stopRecording() {
        ResponseCache.setDefault(null);
    }

    @Test
    public void aNewTokenIsSentWithTheNextLogin() throws Exception {
        final List<String> logins = new ArrayList<>();
        // Every GET the app makes passes the JDK's response cache first: it records the login calls.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                String url = uri.toString();
                if (url.contains("/api/login/")) {
                    logins.add(URLDecoder.decode(url.substring(url.indexOf("/api/login/") + 11), StandardCharsets.UTF_8));
                }
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) throws IOException {
                return null;
            }
        });
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("fcm-token-2612");

        login("gpp.student", "Student@26");
        assertTrue(logins.toString(), !logins.isEmpty());
        assertEquals("fcm-token-2612", new JSONObject(logins.get(0)).getString("TokenID"));
    }

    @Test
    public void aDataMessageRaisesANotificationThatOpensTheDashboard() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm.googleapis.com")
                .addData("data", "{\"title\":\"Fees due\",\"message\":\"Second instalment is due on 15-01-2027\",\"image\":\"\"}")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Fees due", shadowOf(notification).getContentTitle().toString());
        assertEquals("Second instalment is due on 15-01-2027", shadowOf(notification).getContentText().toString());
        assertNotNull("Android 8+ shows a notification only on a channel", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertTrue("Android 12+ refuses a pending intent without a mutability flag",
                shadowOf(notification.contentIntent).isImmutable());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainDashboardActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataMessageWithACommaInAnotherValueStillRaisesItsNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm.googleapis.com")
                .addData("data", "{\"title\":\"Holiday\",\"message\":\"College closed on 26-01-2027\",\"image\":\"\"}")
                .addData("module", "Notice, Holiday")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Holiday", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
