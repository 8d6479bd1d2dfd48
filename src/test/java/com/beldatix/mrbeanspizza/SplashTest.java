/*
 * Checks where the splash screen sends the app and what it reads from the server. The next screen
 * depends on the stored user id and store id, and the city data ends up in static maps on
 * SplaceActivity. Tests that stop the server start it again in a finally block, so the tests after
 * them still get answers.
 */
package com.beldatix.mrbeanspizza;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {

    @Test
    public void newInstallReadsTheCitiesAndGoesToLogin() throws Exception {
        splash();
        next(LoginActivity.class);
        // The key order in this string comes from the map's own iteration order, so a map type
        // that orders keys differently fails this line.
        assertEquals("[Lakeside, Riverton]", SplaceActivity.mCityLocationtData.keySet().toString());
        assertEquals(Arrays.asList("Riverton Mall", "Riverton Station"), SplaceActivity.mCityLocationtData.get("Riverton"));
        // Store ids are kept per city in a second map, next to the outlet names.
        assertEquals(Arrays.asList("11", "12"), SplaceActivity.mCityLocationtStoreId.get("Riverton"));
    }

    @Test
    public void aUserGoesToChooseLocationThenToHomeOnceAStoreIsChosen() throws Exception {
        Prefrences prefrences = new Prefrences(RuntimeEnvironment.getApplication());
        // A user id of "1" still leads to login here, while "25" below goes on to choosing a
        // location.
        prefrences.storeUserId("1");
        splash();
        next(LoginActivity.class);
        prefrences.storeUserId("25");
        splash();
        next(ChooseLocation.class);
        prefrences.storeId("11");
        splash();
        next(MainActivity.class);
    }

    @Test
    public void serverDownShowsTheToast() throws Exception {
        server.stop();
        try {
            splash();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("Couldn't get data from server. Check internet connection!", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }

    @Test
    public void aServerWithNoCitiesStillLetsTheAppGoOn() throws Exception {
        server.stop();
        // Binds the same proxy port that the app's requests go to, and answers every path with one
        // menus entry that holds no cities.
        HttpServer noCities = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        noCities.createContext("/", ex -> {
            byte[] reply = "[{\"menus\":[]}]".getBytes();
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        noCities.start();
        try {
            splash();
            next(LoginActivity.class);
        } finally {
            noCities.stop(0);
            startServer();
        }
    }
}
