/*
 * Shows store pages in a WebView, with a navigation drawer built from the menu groups, child names
 * and child urls held in SplaceActivity's static maps. onCreate copies those maps and builds the
 * drawer, then loads the URL passed in the "URL" intent extra. Tapping a drawer child loads the
 * url at the same group and child index. The action bar opens the cart page or closes the screen.
 * The customwebview client shows a progress dialog while a page loads. When a page address under
 * Url.base_url has an index.php?id= value, the client stores that id as the user id and opens
 * MainActivity. A failed load is retried once before an error dialog appears.
 */
package com.beldatix.mrbeanspizza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mrbeanspizza.adapter.CustomExpandableListAdapter;
import com.beldatix.mrbeanspizza.fragment.navigation.FragmentNavigationManager1;
import com.beldatix.mrbeanspizza.fragment.navigation.NavigationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailActivity extends AppCompatActivity {

    // Android Materials Navigation Drawer Layout that holds our entire UI
    private DrawerLayout mDrawerLayout;

    // Action Bar Drawer Toggle that is used for toggling the drawer by the home icon
    private ActionBarDrawerToggle mDrawerToggle;

    // Title of the action bar
    private String mActivityTitle;

    private ListView mDrawerList_end;

    TextView promoMsg;
    String promoMsgTxt;
    String promoMsgUrl;
    MyCustomPagerAdapter myCustomPagerAdapter;
    ViewPager viewPager;
    // a fragment navigation manager that manages switching the main content area using fragments
    private NavigationManager mNavigationManager;

    public Products[] products;

    public static List<String> parentList;

    //navigation list items
    private String[] items;
    WebView webViewDetails;
    SharedPreferences prefs;
    ProgressDialog progress;
    private ExpandableListView mExpandableListView;
    private ExpandableListAdapter mExpandableListAdapter;
    /**
     * Static copies of SplaceActivity's maps; they must be populated before this activity is
     * created, or keySet below throws.
     */
    private static Map<String, List<String>> mExpandableListData;
    /**
     * Group titles in the map's key order; the adapter and the child click lookup both index into
     * this list, so a groupPosition resolves to the same key in both maps.
     */
    private static List<String> mExpandableListTitle;
    private static Map<String, List<String>> mExpandableListUrl;
    ArrayList<Products> productArr = new ArrayList<Products>();

    String userId;
    String storeId;

    ExpandedGridView gridView;
    private static String url = "http://www.shop.example/sv/sk.php";
    PizzaAdapter booksAdapter;
    ImageView imgBanner2;
    String banner2ImageUrl;
    String banner2Url;
    ArrayList<String> bannerArr = new ArrayList<String>();
    Boolean isMenuOpen2 = false;

    private List<Pizza> myPizzaList = new ArrayList<Pizza>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // retrieve the DrawerLayout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mActivityTitle = getTitle().toString();
        mExpandableListView = (ExpandableListView) findViewById(R.id.navList);

        // a NavigationManager is a helper class that is used for switching between the screen
        mNavigationManager = FragmentNavigationManager1.obtain(this);
        userId = (new Prefrences(this)).getUserId();


        webViewDetails = (WebView) findViewById(R.id.wv_details);


        //sharedPrefrenses
        prefs = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);


        userId = (new Prefrences(this)).getUserId();
        storeId= (new Prefrences(this)).getStoreId();



        mExpandableListData = SplaceActivity.mExpandableListData;
        mExpandableListUrl = SplaceActivity.mExpandableListUrl;
        // For a TreeMap this list is sorted; for example, [Drinks, Pizza] whatever order the
        // server sent.
        mExpandableListTitle = new ArrayList(mExpandableListData.keySet());


        // set up the drawer's list view with items and click listener
        addDrawerItems();


        setupDrawer();
        if (savedInstanceState == null) {

            selectFirstItemAsDefault("BeldaTix");


        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);





        // The first page comes from the "URL" extra and is passed to setData unchanged.
        String urltoOpen = getIntent().getStringExtra("URL");

        System.out.print("URL To Opens");
        System.out.print(urltoOpen);

        setData(urltoOpen);

    }


    private void selectFirstItemAsDefault(String selectedItem) {
        if (mNavigationManager != null) {
        }
    }


    private void addDrawerItems() {
        // The adapter draws its groups from mExpandableListTitle and its children from
        // mExpandableListData, so the drawer shows the same order the click handler resolves.
        mExpandableListAdapter = new CustomExpandableListAdapter(this, mExpandableListTitle, mExpandableListData);
        mExpandableListView.setAdapter(mExpandableListAdapter);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing any group resets the action bar title to the film_genres string.
                getSupportActionBar().setTitle(R.string.film_genres);

            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Name and url use the same indices; ChooseLocation filled the name and url lists
                // in step, so they match.
                String selectedItem = mExpandableListData.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
                String selectedItemUrl = mExpandableListUrl.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
                selectFirstItemAsDefault(selectedItem);
                setData(selectedItemUrl);
                mDrawerLayout.closeDrawer(Gravity.START);

                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
    }


    private void setupDrawer() {

        // The toggle ties the home icon to the drawer and animates the indicator as it opens and
        // closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // invalidateOptionsMenu makes the action bar menu be prepared again for the new
                // drawer state.
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                System.out.print("Drawer Closed");
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };


        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle must be registered as the drawer listener to receive the open, close and
        // slide events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the indicator match whether the drawer is open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        String url="";

        // The cart and location cases leave this true, so the event counts as handled.
        boolean isDrawerItem = true;
        switch (item.getItemId()) {

            case R.id.cart:
                // Uses the ids read in onCreate, so ids saved later are not picked up until the
                // activity is recreated.
                url = "http://shop.example/store/m2/Cart.php?storeid2="+storeId +"&userid="+userId;
                setData(url);
                break;

            case R.id.location:
                // Closes this screen, so whatever activity lies beneath it in the task is shown
                // again.
                finish();
                break;



            default:
                // The toggle consumes home-icon taps; breaking here keeps isDrawerItem true.
                if (mDrawerToggle.onOptionsItemSelected(item))
                    break;
                isDrawerItem = super.onOptionsItemSelected(item);
        }

        return isDrawerItem;
    }

    /**
     * Loads loadingUrl; the intent extra read here is only printed. Each call installs a new
     * customwebview, so canRetry starts true again for every page set through here.
     */
    private void setData(String loadingUrl) {
        String urltoOpen = getIntent().getStringExtra("URL");

        System.out.print("URL To Opens");
        System.out.print(urltoOpen);

        webViewDetails = (WebView) findViewById(R.id.wv_details);
        webViewDetails.loadUrl(loadingUrl);
        webViewDetails.setWebViewClient(new customwebview());
        webViewDetails.setWebChromeClient(new WebChromeClient());
        webViewDetails.getSettings().setJavaScriptEnabled(true);
        // The client reads this field when its callbacks fire, so they use whichever dialog was
        // created last.
        progress = new ProgressDialog(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events fall through to the superclass.
        if(event.getAction()== KeyEvent.ACTION_DOWN){
            userId=  (new Prefrences(this)).getUserId();
            System.out.print("Useer can logout----------444444-------9999999=============");
            System.out.print(userId);

            switch(keyCode)
            {


                case KeyEvent.KEYCODE_BACK:

                    // Back walks the WebView history first and finishes only when no history is
                    // left; returning true consumes the key.
                    if (webViewDetails.canGoBack()) {
                        webViewDetails.goBack();
                    } else{
                        finish();
                    }

                    return true;

            }

        }

        return super.onKeyDown(keyCode, event);
    }


    private class customwebview extends WebViewClient {
        /**
         * Allows one retry per client instance; onReceivedError clears it after the first error.
         */
        boolean canRetry=true;

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            progress.setMessage("Loading Page..");
            progress.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.dismiss();

            System.out.println("Value of Url");
            System.out.println(url);
            // Index of the first '='. For base_url + "index.php?id=42" the test passes and split
            // gives part2 "42". For "id=42&x=1", part2 is "42&x". For "id=" with nothing after it,
            // the length test fails.
            int iend = url.indexOf("=");
                if(url.startsWith(Url.base_url + "index.php?id=") && iend + 1 < url.length()){

                    String subString = url.substring(0, iend);
                    System.out.println("Login success");
                    System.out.println(subString);
                    String arr[] = url.split("=");
                String part1 = arr[0];
                String part2 = arr[1];

                System.out.println(part2);
                System.out.println(part1);
               new Prefrences(DetailActivity.this).storeUserId(part2);

                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    // Clears the "setup" flag before MainActivity opens; finish removes this
                    // screen from the back stack.
                    pref.edit().putBoolean("setup", false).apply();
                    Intent i = new Intent(DetailActivity.this , MainActivity.class);
                   startActivity(i);
                    finish();

                }


            // After any finished page, loads prefer cached content; onReceivedError switches back
            // to LOAD_DEFAULT before it retries.
            webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }



        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Handle the error
            progress.dismiss();
            // The first error reloads the failing url from the network; a later error on the same
            // client shows a dialog that cannot be cancelled, and its Ok finishes the activity.
            if(canRetry){
                canRetry = false;
                webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webViewDetails.loadUrl(failingUrl);
            }else{
                new AlertDialog.Builder(DetailActivity.this)
                        .setTitle("Error")
                        .setMessage("No Internet Connection.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               finish();
                            }
                        })
                        .show();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }


}
