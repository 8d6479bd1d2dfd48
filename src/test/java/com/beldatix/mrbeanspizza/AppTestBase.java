package com.beldatix.mrbeanspizza;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static ShopServer server;
    static final AtomicInteger pending = new AtomicInteger();

    /** AsyncTasks still run one by one on background threads, and are counted. */
    @Before
    public void countTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper while the app's background tasks work, until done holds or 10 s pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when no AsyncTask of the app is queued or running. */
    static boolean tasksDone() {
        return pending.get() == 0;
    }

    /** Waits for the app to start an activity of that type, then opens it as the host would. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Opens the launcher and lets its 2 s timer run out. */
    static void splash() {
        Robolectric.buildActivity(SplaceActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** User 25, with that store chosen, starts the app and reaches the home screen with its products and menus. */
    static MainActivity home(String storeId) throws InterruptedException {
        Prefrences prefrences = new Prefrences(RuntimeEnvironment.getApplication());
        prefrences.storeUserId("25");
        prefrences.storeId(storeId);
        splash();
        MainActivity main = next(MainActivity.class);
        waitFor(AppTestBase::tasksDone);
        return main;
    }

    /** Lets a drawer's animation run to its end. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }
}
