/*
 * Builds the home screen: a left drawer of expandable menu groups, a right drawer of account
 * links, a banner pager, a promo message, a second banner image and a product grid. onCreate reads
 * the user and store ids from preferences, hands them to Menuitem, and starts two background
 * fetches. The home-feed fetch fills the banner and product lists and then calls setAdepter on the
 * UI thread. The menu fetch writes groups into the maps shared with SplaceActivity and rebuilds
 * the drawer. Child labels and child URLs sit at the same index in their two maps, so a click
 * reads both by one position.
 */
package com.beldatix.mrbeanspizza;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldatix.mrbeanspizza.adapter.CustomExpandableListAdapter;
import com.beldatix.mrbeanspizza.fragment.navigation.FragmentNavigationManager;
import com.beldatix.mrbeanspizza.fragment.navigation.NavigationManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that owns both drawers and the home content; most state is filled by the two
 * background fetches started in onCreate.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds both the left menu drawer and the right account drawer, which are told apart by
     * gravity.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Recreated by each setupDrawer call; onPostCreate and onConfigurationChanged rely on it being
     * set.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private String mActivityTitle;

    /**
     * Group name to child labels; onCreate points this at the same map object SplaceActivity
     * holds, so puts made in getMenuList change that map too.
     */
    private static Map<String, List<String>> mExpandableListData;
    /**
     * Group names taken from the key set of mExpandableListData; the adapter and the child click
     * handler index into it, so it is rebuilt after every change to the map.
     */
    private static List<String> mExpandableListTitle;

    /**
     * Group name to child URLs, each list in the same order as the matching label list in
     * mExpandableListData.
     */
    private static Map<String, List<String>> mExpandableListUrl;
    private ExpandableListView mExpandableListView;
    private ExpandableListAdapter mExpandableListAdapter;
    private NavigationManager mNavigationManager;

    /**
     * Right-hand drawer, filled with the fixed entries from Menuitem.
     */
    private ListView mDrawerList_end;
    private String[] items;
    /**
     * Filled in feed order in step with myPizzaList, so grid position n finds its detail URL at
     * productArr entry n.
     */
    ArrayList<Products> productArr = new ArrayList<Products>();
    /**
     * Image sources for the top banner pager, in feed order.
     */
    ArrayList<String> bannerArr = new ArrayList<String>();
    MyCustomPagerAdapter myCustomPagerAdapter;
    PizzaAdapter booksAdapter;
    ExpandedGridView gridView;
    ViewPager viewPager;
    ImageView imgBanner2;
    String banner2ImageUrl;
    /**
     * Records whether the menu2 action last opened or closed the right drawer.
     */
    Boolean isMenuOpen2 = false;
    SharedPreferences prefs;
    String userId, storeId;
    TextView promoMsg;
    String promoMsgTxt,promoMsgUrl;
    String banner2Url;
    private static String url = "http://www.shop.example/sv/sk.php";
    private List<Pizza> myPizzaList = new ArrayList<>();
    public Products[] products;
    /**
     * Group names of the last menu fetch in feed order, unlike mExpandableListTitle, which follows
     * the map's key order.
     */
    public static List<String> parentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mActivityTitle = getTitle().toString();
        mExpandableListView = (ExpandableListView) findViewById(R.id.navList);

        mNavigationManager = FragmentNavigationManager.obtain(this);

        mDrawerList_end = (ListView) findViewById(R.id.drawer_list_end);
        // The adapter and the click listener come from two separate Menuitem objects, both built
        // on this activity and mDrawerLayout.
        mDrawerList_end.setAdapter(new Menuitem(this, mDrawerLayout).adapter1);
        mDrawerList_end.setOnItemClickListener(new Menuitem(this, mDrawerLayout).menuItemClickListener);

        gridView = (ExpandedGridView) findViewById(R.id.gridview);
        imgBanner2 = (ImageView) findViewById(R.id.imgBanner2);
        gridView.setAdapter(booksAdapter);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        promoMsg = (TextView) findViewById(R.id.msg);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Each id is "0" when nothing has been stored yet, as Prefrences returns that default.
        userId = new Prefrences(this).getUserId();
        storeId = new Prefrences(this).getStoreId();
        // Menuitem builds its page links from these static ids at click time, so they are set
        // before the right drawer can be used.
        Menuitem.storeId=storeId;
        Menuitem.userId=userId;
        // Both fetches return at once and run on background threads; the drawer built below comes
        // first from the SplaceActivity data and is rebuilt as getMenuList parses each menu.
        getProductList();
        getMenuList();
        mExpandableListData = SplaceActivity.mExpandableListData;

        mExpandableListUrl = SplaceActivity.mExpandableListUrl;
        // Snapshot of the current group names; the adapter built in addDrawerItems and the child
        // click handler both read it.
        mExpandableListTitle = new ArrayList(mExpandableListData.keySet());
        addDrawerItems();
        setupDrawer();

        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            selectFirstItemAsDefault("Home");
        }
        // Shows the up arrow that the drawer toggle uses as the drawer button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



    }
    private void selectFirstItemAsDefault(String selectedItem) {
        if (mNavigationManager != null) {

        }
    }
    /**
     * Builds a new adapter from the current title list and data map on every call, so calling it
     * again after getMenuList shows the newly fetched groups.
     */
    private void addDrawerItems() {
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
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position selects a name from mExpandableListTitle, and that name keys
                // both maps; for example group 1, child 2 gives the third label and the third URL
                // of the second group.
                String selectedItem = mExpandableListData.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
                String selectedItemUrl = mExpandableListUrl.get(mExpandableListTitle.get(groupPosition)).get(childPosition);
                selectFirstItemAsDefault(selectedItem);

                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // DetailActivity receives the child's URL and label under the keys "URL" and
                // "title".
                intent.putExtra("URL", selectedItemUrl);

                intent.putExtra("title", selectedItem);


                // Start the new activity
                startActivity(intent);

                // Closes the left drawer once the detail screen has been started.
                mDrawerLayout.closeDrawer(Gravity.START);

                // Returns false, so the click is reported as not consumed by this handler.
                return false;
            }
        });
    }

    /**
     * Replaces mDrawerToggle and registers the new one as the drawer listener; opening or closing
     * the drawer invalidates the options menu, so onCreateOptionsMenu runs again.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,  R.string.drawer_open,  R.string.drawer_close) {


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                System.out.print("Drawer Closed");
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(
            Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer indicator with the restored open or closed state; this needs
        // mDrawerToggle, which setupDrawer in onCreate creates.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the toggle can refresh its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Returns true for the three handled items; any other item goes first to the drawer toggle,
     * which handles the home button, and then to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.location: {
                Intent intent = new Intent(this, ChooseLocation.class);
                // Opens ChooseLocation with the same cart URL and title as the cart item; for
                // store "5" and user "12" the query becomes storeid2=5&userid=12.
                intent.putExtra("URL", "http://shop.example/pizzastore/m2/Cart.php?storeid2=" + storeId + "&userid=" + userId);
                intent.putExtra("title", "Cart");
                startActivity(intent);
                break;
            }
            case R.id.cart: {
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("URL", "http://shop.example/pizzastore/m2/Cart.php?storeid2=" + storeId + "&userid=" + userId);
                intent.putExtra("title", "Cart");
                startActivity(intent);
                // The toast shows the full cart URL that was just opened.
                Toast.makeText(getApplicationContext(), "Cart item clicked http://shop.example/pizzastore/m2/Cart.php?storeid2=" + storeId + "&userid=" + userId, Toast.LENGTH_LONG).show();
                break;
            }

            case R.id.menu2:
                // Toggles the right-hand drawer and records in isMenuOpen2 which way this item
                // moved it.
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    isMenuOpen2 = true;
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    isMenuOpen2 = false;
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                break;

            default:
                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
                handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }


    /**
     * Fetches the home feed on a background thread. The response must be a JSON array whose first
     * object holds the arrays banner, msg, banner2 and product; only the first entry of msg and
     * banner2 is read. A missing key or an empty array throws JSONException, which shows a toast,
     * skips setAdepter and leaves the lists with whatever was added before the error.
     */
    private void getProductList() {

        new AsyncTask<Void, Void, Void>() {
            String data = "";

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                String jsonStr;
                System.out.println("MyyStoreIddddddd");
                System.out.println(storeId);
               // For user "12" and store "5" this requests the home feed with
               // userid=12&storeid2=5.
               String urlHome = "http://shop.example/sv/sv.php?home&userid=" + userId + "&storeid2=" + storeId;

               jsonStr = sh.makeServiceCall(urlHome);


                System.out.print("Films Sub Menus2234..............");

                System.out.print(jsonStr);
                // A null response is treated as a failed connection, and only a toast is shown.
                if (jsonStr != null) {
                    try {

                        JSONArray jsonArr = new JSONArray(jsonStr);

                        System.out.println("jsonMenu");

                        JSONArray jsonBanner = jsonArr.getJSONObject(0).getJSONArray("banner");
                        JSONArray jsonMsg = jsonArr.getJSONObject(0).getJSONArray("msg");
                        System.out.println(jsonMsg);
                        JSONArray jsonBanner2 = jsonArr.getJSONObject(0).getJSONArray("banner2");
                        System.out.println("ProductssssssListtttt");
                        JSONArray jsonProduct = jsonArr.getJSONObject(0).getJSONArray("product");

                        System.out.println(jsonProduct);

                        // The second banner's image and link, and the promo text and link, come
                        // from the first element of their arrays only.
                        banner2ImageUrl = jsonBanner2.getJSONObject(0).getString("src");
                        banner2Url = jsonBanner2.getJSONObject(0).getString("url");
                        promoMsgTxt = jsonMsg.getJSONObject(0).getString("text");
                        promoMsgUrl = jsonMsg.getJSONObject(0).getString("url");
                        for (int i = 0; i < jsonBanner.length(); i++) {
                            JSONObject bannerObj = jsonBanner.getJSONObject(i);
                           bannerArr.add(bannerObj.getString("src"));

                        }
                        for (int i = 0; i < jsonProduct.length(); i++) {
                            JSONObject prodObj = jsonProduct.getJSONObject(i);
                            Products product = new Products(
                                    prodObj.getString("id"),
                                    prodObj.getString("img"),
                                    prodObj.getString("name"),
                                    prodObj.getString("sp"),
                                    prodObj.getString("url")
                            );


                            productArr.add(product);
                            // The price is prefixed with "RS. ", so sp "250" shows as "RS. 250";
                            // every Pizza gets the same drawable along with its image URL.
                            Pizza pizzas1 = new Pizza(prodObj.getString("name"), "RS. "+prodObj.getString("sp"), R.drawable.teentreat, prodObj.getString("img"));
                            myPizzaList.add(pizzas1);
                        }

                        // Views may only be changed on the UI thread, so the banner image load and
                        // the adapter setup are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(MainActivity.this).load(banner2ImageUrl).into(imgBanner2);
                                setAdepter();
                            }
                        });

                    } catch (final JSONException e) {
                        Log.e("", "Json parsing error: " + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    }

                    System.out.print("Films Genres2278.............");

                } else {
                    Log.e("", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Couldn't get data from server. Check internet connection!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    data.equalsIgnoreCase("");
                } catch (Exception e) {


                }

                super.onPostExecute(result);
            }
        }.execute();

    }

    /**
     * Fetches the menu tree on a background thread. The response is a JSON array whose first
     * object has a menus array; each menu has name, nameurl and submenus, and each submenu has
     * name and nameurl. Child labels and URLs are put into the shared maps under the menu name, so
     * a repeated name replaces the earlier group's lists.
     */
    private void getMenuList() {

        new AsyncTask<Void, Void, Void>() {
            String data = "";

            @Override
            protected Void doInBackground(Void... arg0) {
                HttpHandler sh = new HttpHandler();
                // For store "5" and user "12" the query becomes storeid2=5&userid=12.
                String urlMenu = "http://shop.example/sv/sk.php?storeid2=" + storeId + "&userid=" + userId;
                 String jsonStr = sh.makeServiceCall(urlMenu);

                if (jsonStr != null) {
                    try {

                        JSONArray jsonArr = new JSONArray(jsonStr);
                        JSONArray jsonMenu = jsonArr.getJSONObject(0).getJSONArray("menus");
                        ArrayList<String> parentMenuArr = new ArrayList<String>();

                         for (int i = 0; i < jsonMenu.length(); i++) {
                            JSONObject menuObj = jsonMenu.getJSONObject(i);
                            ArrayList<String> childMenuArr = new ArrayList<String>();
                             ArrayList<String> childMenuArrUrl = new ArrayList<String>();

                             String name = menuObj.getString("name");
                             // The parent's nameurl must be present: if it is missing, getString
                             // throws and parsing stops at this menu.
                             menuObj.getString("nameurl");
                             JSONArray submenus = menuObj.getJSONArray("submenus");
                             parentMenuArr.add(name);

                            for (int j = 0; j < submenus.length(); j++) {
                                JSONObject jSonobjSubMenu = submenus.getJSONObject(j);
                                String subName = jSonobjSubMenu.getString("name");
                                childMenuArr.add(subName);

                                String subNameUrl = jSonobjSubMenu.getString("nameurl");
                                childMenuArrUrl.add(subNameUrl);



                            }
                            // Both maps get the same key with lists of equal length, which keeps
                            // child index n aligned between label and URL.
                            mExpandableListData.put(name, childMenuArr);
                            mExpandableListUrl.put(name, childMenuArrUrl);
                            // parentList points at the list that keeps growing, so after the loop
                            // it holds every menu name in feed order.
                            parentList=parentMenuArr;
                            // Rebuilt after each put, so the title list always matches the map's
                            // current keys.
                            mExpandableListTitle = new ArrayList(mExpandableListData.keySet());


                            // A rebuild is posted for each menu, so three menus recreate the
                            // adapter and the toggle three times, each from whatever the title
                            // list holds when the runnable runs.
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {

                                                    addDrawerItems();
                                                    setupDrawer();

                                                  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                  getSupportActionBar().setHomeButtonEnabled(true);

                                             }
                                          });

                            if (jsonMenu.length() == (i + 1)) {

                            }
                        }
                    } catch (final JSONException e) {
                        Log.e("", "Json parsing error: " + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    }

                    System.out.print("Films Genres2278.............");

                } else {
                    Log.e("", "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Couldn't get data from server. Check internet connection!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    if (!data.equalsIgnoreCase("")) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("allservices", data);
                        edit.commit();
                    }
                } catch (Exception e) {


                }

                super.onPostExecute(result);
            }
        }.execute();

    }


    /**
     * Runs on the UI thread after the home feed is parsed. Builds the grid adapter from
     * myPizzaList, makes the second banner and the promo text open Webview_login with their feed
     * URLs, then fills the pager with banner sources and attaches the grid.
     */
    void setAdepter() {
        booksAdapter = new PizzaAdapter(MainActivity.this, myPizzaList);
        imgBanner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Webview_login.class);

                // banner2Url is read when the click happens, so it holds the value from the latest
                // parsed feed.
                intent.putExtra("URL", banner2Url);

                intent.putExtra("title", "Promo");

                // Start the new activity
                startActivity(intent);
            }



        });
        promoMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Webview_login.class);

                intent.putExtra("URL", promoMsgUrl);

                intent.putExtra("title", "Promo");

                // Start the new activity
                startActivity(intent);
            }



        });


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promoMsg.setText(promoMsgTxt);
                // toArray fills the presized array, so three banner sources give a three-element
                // array for the pager.
                String[] imagesUrl = new String[bannerArr.size()];
                imagesUrl = bannerArr.toArray(imagesUrl);
                myCustomPagerAdapter = new MyCustomPagerAdapter(MainActivity.this, imagesUrl);
                viewPager.setAdapter(myCustomPagerAdapter);
                gridView.setAdapter(booksAdapter);
                // Expanded mode lets the grid show all of its rows.
                gridView.setExpanded(true);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                        // The grid position indexes productArr, which was filled in the same order
                        // as the myPizzaList behind the adapter.
                        intent.putExtra("URL", productArr.get(position).getDetailsUrl());
                        System.out.println("Hello Prodddduududuuds");
                        System.out.println(productArr.get(position).getDetailsUrl());

                        startActivity(intent);

                    }
                });
            }
        });


    }

    /**
     * Loads a bitmap from the first URL passed to execute and sets it on the given ImageView on
     * the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            // Stays null when opening or decoding the stream fails, and onPostExecute then sets
            // that null bitmap.
            Bitmap icon = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

}
