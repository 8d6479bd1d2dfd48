/*
 * Drives the three WebView screens under Robolectric and checks the URL each one loads, what its
 * buttons, menus and back key do, and when a finished page logs the user in. Each screen is opened
 * with its start URL in the "URL" extra. The checks read the screen's WebView through its
 * Robolectric shadow, which reports the last loaded URL and the goBack count and lets the test set
 * whether the page can go back.
 */
package com.beldatix.mrbeanspizza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestBase {

    static final String PAGES = "http://store.shop.example/m2/";

    /**
     * The view with this id must be a WebView, or the cast throws.
     */
    static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** The back key goes back in the page while it can, then closes the screen. */
    static void assertBackGoesBackThenCloses(Activity activity, ShadowWebView web) {
        // While the shadow reports history, one back press must call goBack exactly once and leave
        // the screen open; with no history, the same press must finish it.
        web.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Only the site's home page for a user, index.php?id=<user id>, is a login: it stores the id and goes home. */
    static void assertOnlyTheUsersHomePageLogsIn(Class<? extends Activity> type, int webViewId) {
        new Prefrences(RuntimeEnvironment.getApplication()).storeUserId("25");
        Activity page = open(type, PAGES + "login.php");
        WebViewClient client = web(page, webViewId).getWebViewClient();
        // The client callback is called directly with a null view; a promo page leaves the stored
        // id at "25" and the screen open.
        client.onPageFinished(null, PAGES + "promo.php?id=4");
        assertFalse(page.isFinishing());
        assertEquals("25", new Prefrences(page).getUserId());
        // The home page under Url.base_url with id=26 replaces the stored id with 26, finishes the
        // screen and starts MainActivity.
        client.onPageFinished(null, Url.base_url + "index.php?id=26");
        assertEquals("26", new Prefrences(page).getUserId());
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> type, String url) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("URL", url))
                .setup().get();
    }

    @Test
    public void detailPageLoadsItsUrlDrawerEntriesAndTheCart() throws Exception {
        home("11").gridView.performItemClick(null, 1, 1);
        DetailActivity detail = next(DetailActivity.class);
        ShadowWebView web = web(detail, R.id.wv_details);
        assertEquals(PAGES + "item.php?id=102", web.getLastLoadedUrl());
        ExpandableListView menus = (ExpandableListView) detail.findViewById(R.id.navList);
        // Once group 0 is expanded, flat position 1 is its first child, because position 0 is the
        // group row itself; the test expects that child to load cat.php?id=7.
        menus.expandGroup(0);
        menus.performItemClick(null, 1, 0);
        assertEquals(PAGES + "cat.php?id=7", web.getLastLoadedUrl());
        shadowOf(detail).clickMenuItem(R.id.cart);
        // The cart URL carries store 11 as storeid2 and user 25 as userid.
        assertEquals("http://shop.example/store/m2/Cart.php?storeid2=11&userid=25", web.getLastLoadedUrl());
        assertBackGoesBackThenCloses(detail, web);
        // A detail screen opened straight from a URL finishes when its location menu item is
        // picked.
        DetailActivity other = open(DetailActivity.class, PAGES + "about.php");
        shadowOf(other).clickMenuItem(R.id.location);
        assertTrue(other.isFinishing());
        assertOnlyTheUsersHomePageLogsIn(DetailActivity.class, R.id.wv_details);
    }

    @Test
    public void promoPageLoadsItsUrlAndBackButtonGoesBackThenCloses() throws Exception {
        Webview_login promo = open(Webview_login.class, PAGES + "promo.php?id=4");
        ShadowWebView web = web(promo, R.id.wv_login);
        assertEquals(PAGES + "promo.php?id=4", web.getLastLoadedUrl());
        web.setCanGoBack(true);
        // The on-screen back button follows the same rule as the back key: it goes back while the
        // page can, and otherwise closes the screen.
        promo.findViewById(R.id.btnBack).performClick();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        promo.findViewById(R.id.btnBack).performClick();
        assertTrue(promo.isFinishing());
        Webview_login again = open(Webview_login.class, PAGES + "promo.php?id=5");
        assertBackGoesBackThenCloses(again, web(again, R.id.wv_login));
        assertOnlyTheUsersHomePageLogsIn(Webview_login.class, R.id.wv_login);
    }

    @Test
    public void genericPageHasBasketSearchAccountAndBack() throws Exception {
        new Prefrences(RuntimeEnvironment.getApplication()).storeUserId("25");
        // The basket count is read from the "your_prefs" file under "basketValue", so "3" here
        // shows as "Basket 3" on the button.
        RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit()
                .putString("basketValue", "3").commit();
        Webview page = open(Webview.class, PAGES + "offers.php");
        ShadowWebView web = web(page, R.id.wv_generic);
        assertEquals(PAGES + "offers.php", web.getLastLoadedUrl());
        Button basket = (Button) page.findViewById(R.id.btnBasket);
        assertEquals("Basket 3", basket.getText().toString());
        basket.performClick();
        web = web(page, R.id.wv_generic);
        assertEquals(Url.base_url + "cart.php", web.getLastLoadedUrl());
        page.doSearch(null);
        assertEquals(Url.base_url + "s.php", web.getLastLoadedUrl());

        DrawerLayout drawer = (DrawerLayout) page.findViewById(R.id.drawer_layout_wv);
        // Each call toggles the end drawer: the first call opens it and the second closes it.
        page.accountInfoWV(null);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        assertEquals(" Track Order", ((ListView) page.findViewById(R.id.drawer_list_end_wv)).getItemAtPosition(1));
        page.accountInfoWV(null);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        // After a page on the order path of another host has finished, back no longer steps back
        // in history, even though the shadow allows it. Instead it loads the user's home page,
        // index.php?id=25, and finishes the screen.
        web.getWebViewClient().onPageFinished(null, "https://vendor.example/app_new45/order.php");
        web.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Url.base_url + "index.php?id=25", web.getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }
}
