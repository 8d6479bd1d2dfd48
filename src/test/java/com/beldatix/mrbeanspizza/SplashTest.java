package com.beldatix.mrbeanspizza;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {

    @Test
    public void newInstallReadsTheCitiesAndGoesToLogin() throws Exception {
        splash();
        next(LoginActivity.class);
        assertEquals("[Lakeside, Riverton]", SplaceActivity.mCityLocationtData.keySet().toString());
        assertEquals(Arrays.asList("Riverton Mall", "Riverton Station"), SplaceActivity.mCityLocationtData.get("Riverton"));
        assertEquals(Arrays.asList("11", "12"), SplaceActivity.mCityLocationtStoreId.get("Riverton"));
    }

    @Test
    public void aUserGoesToChooseLocationThenToHomeOnceAStoreIsChosen() throws Exception {
        Prefrences prefrences = new Prefrences(RuntimeEnvironment.getApplication());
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
}
