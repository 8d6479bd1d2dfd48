/*
 * Exercises the home screen for user 25 at store 11 against the test server. It checks what the
 * screen shows once loaded, and which screens and URL extras the products, menus, promo, banner
 * and option items open. It also checks the account drawer's four entries and the toast for a
 * store whose reply is not JSON. Each click is checked by taking the next started intent, so
 * clicks and checks must stay in the same order.
 */
package com.beldatix.mrbeanspizza;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * This is the base of the pages that products, menus and promos open. The account pages below
     * use https on the same host.
     */
    static final String PAGES = "http://store.shop.example/m2/";

    /**
     * Each call consumes one started intent from the queue, so every click must be followed by
     * exactly one check of what it started.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> type, String url) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
    }

    @Test
    public void homeShowsTheStoresBannersPromoProductsAndMenus() throws Exception {
        MainActivity main = home("11");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Two medium pizzas for the price of one", ((TextView) main.findViewById(R.id.msg)).getText().toString());
        // The second cell is built straight from the adapter, so the check does not depend on the
        // grid having laid out its rows.
        View cell = main.gridView.getAdapter().getView(1, null, main.gridView);
        assertEquals("Pepperoni", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        assertEquals("RS. 850", ((TextView) cell.findViewById(R.id.price)).getText().toString());
        assertEquals(2, main.gridView.getCount());
        ExpandableListView menus = (ExpandableListView) main.findViewById(R.id.navList);
        assertEquals(2, menus.getExpandableListAdapter().getGroupCount());
        assertEquals("Drinks", menus.getExpandableListAdapter().getGroup(0));
        assertEquals("Cold drinks", menus.getExpandableListAdapter().getChild(0, 0));
        ImageView banner2 = (ImageView) main.findViewById(R.id.imgBanner2);
        // The second banner image arrives asynchronously, so the test polls until a drawable is
        // set.
        waitFor(() -> banner2.getDrawable() != null);
        assertNotNull(banner2.getDrawable());
    }

    @Test
    public void productsMenusPromoAndOptionsOpenTheirScreens() throws Exception {
        MainActivity main = home("11");
        main.gridView.performItemClick(null, 0, 0);
        assertStarted(DetailActivity.class, PAGES + "item.php?id=101");
        ExpandableListView menus = (ExpandableListView) main.findViewById(R.id.navList);
        // With group 0 collapsed and group 1 expanded, the flat positions run header 0 at 0,
        // header 1 at 1, then its children at 2 and 3. Position 3 is therefore the second child of
        // group 1.
        menus.expandGroup(1);
        menus.performItemClick(null, 3, 0);
        assertStarted(DetailActivity.class, PAGES + "cat.php?id=3");
        main.findViewById(R.id.msg).performClick();
        assertStarted(Webview_login.class, PAGES + "promo.php?id=4");
        main.findViewById(R.id.imgBanner2).performClick();
        assertStarted(Webview_login.class, PAGES + "promo.php?id=5");
        shadowOf(main).clickMenuItem(R.id.location);
        assertEquals(ChooseLocation.class.getName(), started().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.cart);
        // The cart URL carries store 11 and user 25, read from Prefrences as home() stored them.
        assertStarted(DetailActivity.class, "http://shop.example/pizzastore/m2/Cart.php?storeid2=11&userid=25");
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        shadowOf(main).clickMenuItem(R.id.menu2);
        settle(drawer);
        // The first menu2 click opens the right-hand drawer and the second closes it. settle runs
        // the slide so that isDrawerOpen reports the end state.
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        shadowOf(main).clickMenuItem(R.id.menu2);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void theAccountDrawerOpensProfileTrackOrderAboutUsAndLogin() throws Exception {
        MainActivity main = home("11");
        ListView account = (ListView) main.findViewById(R.id.drawer_list_end);
        assertEquals(4, account.getCount());
        String pages = "https://store.shop.example/m2/", ids = "?userid=25&storeid2=11";
        account.performItemClick(null, 0, 0);
        assertStarted(DetailActivity.class, pages + "profile.php" + ids);
        account.performItemClick(null, 1, 1);
        assertStarted(DetailActivity.class, pages + "track.php" + ids);
        account.performItemClick(null, 2, 2);
        assertStarted(DetailActivity.class, pages + "about.php" + ids);
        account.performItemClick(null, 3, 3);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheParsingError() throws Exception {
        // For store 99 the server answers with text that is not JSON, so loading the home screen
        // ends in the parsing-error toast.
        home("99");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
    }
}
