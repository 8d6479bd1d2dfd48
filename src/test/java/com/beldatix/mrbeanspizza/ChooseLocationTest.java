/*
 * Checks that changing the outlet from the home screen reloads the app for the new store. After
 * picking the second city and its second outlet, the stored store id becomes 12. The new home
 * screen then shows that store's single menu group and single product.
 */
package com.beldatix.mrbeanspizza;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChooseLocationTest extends AppTestBase {

    @Test
    public void afterARestartLocationListsTheOutletsAndSubmitOpensTheOtherOne() throws Exception {
        MainActivity main = home("11");
        shadowOf(main).clickMenuItem(R.id.location);
        ChooseLocation choose = next(ChooseLocation.class);
        Spinner city = (Spinner) choose.findViewById(R.id.spinner1);
        Spinner outlet = (Spinner) choose.findViewById(R.id.spinner2);
        assertEquals(2, city.getCount());
        city.setSelection(1);
        // Choosing a city fills the outlet spinner through a posted callback, so the main looper
        // must run before the outlets are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Riverton Station", outlet.getItemAtPosition(1));
        outlet.setSelection(1);
        choose.findViewById(R.id.btnLogin).performClick();
        main = next(MainActivity.class);
        assertEquals("12", new Prefrences(RuntimeEnvironment.getApplication()).getStoreId());
        waitFor(AppTestBase::tasksDone);
        ExpandableListAdapter drawer = ((ExpandableListView) main.findViewById(R.id.navList)).getExpandableListAdapter();
        assertEquals(1, drawer.getGroupCount());
        assertEquals("Deals", drawer.getGroup(0));
        assertEquals(1, main.gridView.getCount());
        assertEquals("Veggie Supreme", ((Pizza) main.gridView.getItemAtPosition(0)).getName());
    }
}
