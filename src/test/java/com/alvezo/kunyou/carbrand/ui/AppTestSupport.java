package com.alvezo.kunyou.carbrand.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alvezo.kunyou.carbrand.util.OkHttpUtils;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.OkHttpClient;

/**
 * Starts the app as its launcher does, with the API stand-in behind it: started here on a free
 * port, unless -Dhttp.proxyPort points at one that is already running.
 */
public class AppTestSupport {
    static {
        if (System.getProperty("http.proxyPort") == null) {
            try {
                int port = ApiServer.start(0).getAddress().getPort();
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The view of page 0, 1 or 2 of the main pager. */
    static View page(MainActivity activity, int index) {
        activity.pager.setCurrentItem(index);
        idle();
        return activity.list.get(index).requireView();
    }

    /** Opens the screen that from last started, as Android would. */
    static <T extends FragmentActivity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the steps with the API out of reach, as on a device that is offline. */
    static void offline(ThrowingRunnable steps) throws Throwable {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the API's answer has been handled. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            Thread.sleep(20);
            idle();
        }
    }
}
