/*
 * Unit checks that run without the shop server. They cover the drawer's menu data built from
 * string array resources, and the Prefrences store for user and store ids, which reads "0" for an
 * id never set.
 */
package com.beldatix.mrbeanspizza;

import android.app.Application;

import com.beldatix.mrbeanspizza.datasource.ExpandableListDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void menuGroupsComeFromTheStringArrays() {
        assertEquals("{Action Films=[Die Hard, Speed, Top Gun], Musicals=[Cats, Grease]}",
                ExpandableListDataSource.getData(RuntimeEnvironment.getApplication()).toString());
    }

    @Test
    public void prefrencesKeepUserAndStoreIdsWithZeroWhenUnset() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("0", new Prefrences(app).getUserId());
        assertEquals("0", new Prefrences(app).getStoreId());
        new Prefrences(app).storeUserId("25");
        new Prefrences(app).storeId("11");
        assertEquals("25", new Prefrences(app).getUserId());
        // Reading the AppUser shared preferences directly under key storeId pins the file and key
        // that Prefrences writes to.
        assertEquals("11", app.getSharedPreferences("AppUser", 0).getString("storeId", null));
    }
}
