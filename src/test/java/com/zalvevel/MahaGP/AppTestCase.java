package com.zalvevel.MahaGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalvevel.MahaGP.Dashboard.MainDashboardActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import collegeserver.CollegeServer;

/**
 * Runs the app's screens on Robolectric against the college-server stand-in, started in-process
 * on the port the app's string resources name, with its tables reloaded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final int PORT = 8093;
    private static CollegeServer server;
    protected PausedExecutorService background;

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            server = CollegeServer.start(PORT);
        } catch (BindException alreadyUp) {
            server = null; // the stand-in was started alone (README); use it as it is
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void startTasks() throws Exception {
        if (server != null) {
            server.reset();
        }
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        setUpDevice();
    }

    /**
     * The device the app runs on: a back camera (id 0) and a front one (id 1), and external
     * storage whose public folders (Documents) lie under its root, as on a phone.
     */
    private static void setUpDevice() {
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        Path root = RuntimeEnvironment.getTempDirectory().create("external-storage");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @After
    public void stopTasks() throws Exception {
        background.shutdownNow();
        stopAppThreads();
        // FileProvider keeps each authority's roots in a static map; every test has its own
        // storage directories, so the next test must look its roots up again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The app's own threads (the dashboard's attendance ring counts up for seconds) would post
     * into the next test's main looper; they end with the test that started them.
     */
    @SuppressWarnings("deprecation")
    private static void stopAppThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread == Thread.currentThread() || !thread.isAlive()) {
                continue;
            }
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith("com.zalvevel.MahaGP.")) {
                    thread.stop();
                    break;
                }
            }
        }
    }

    /** Runs the background tasks and the main looper until neither has work left. */
    protected void settle() {
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (background.runAll() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!background.hasQueuedTasks()) {
                    return;
                }
            }
        }
    }

    /** Lets the given time pass on the main looper (the splash screens wait 3 s), then settles. */
    protected void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen that {@code from} started last, created and resumed with the intent it was given. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** Logs in from the launcher through the login screen and the centre splash to the dashboard. */
    protected MainDashboardActivity login(String user, String password) {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, null);
        wait(Duration.ofSeconds(3));
        LoginActivity login = next(splash, LoginActivity.class);
        ((TextView) login.findViewById(R.id.id_userid)).setText(user);
        ((TextView) login.findViewById(R.id.id_userpass)).setText(password);
        login.findViewById(R.id.id_loginBtn).performClick();
        settle();
        Center_SplashscreenActivity centre = next(login, Center_SplashscreenActivity.class);
        wait(Duration.ofSeconds(3));
        return next(centre, MainDashboardActivity.class);
    }

    /** The texts the screen shows: every visible TextView's text, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The screen the intent starts, recreated as after a turn of the phone: the system rebuilds its fragments. */
    protected <T extends Activity> T turned(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        settle();
        screen.recreate();
        settle();
        return screen.get();
    }

    /** Takes the step while requests for the path get a gateway's error page instead of a reply. */
    protected <T> T errorPage(String path, Supplier<T> step) throws IOException {
        return gateway(path, exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        }, step);
    }

    /** Takes the step while requests for the path pass a gateway that answers them. */
    protected <T> T gateway(String path, HttpHandler answer, Supplier<T> step) throws IOException {
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", answer);
        gateway.start();
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getPath().startsWith(path)
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, gateway.getAddress())) : network.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            return step.get();
        } finally {
            ProxySelector.setDefault(network);
            gateway.stop(0);
        }
    }
}
