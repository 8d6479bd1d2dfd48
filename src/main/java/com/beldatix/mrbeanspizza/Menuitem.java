/*
 * Supplies the right-hand drawer: a fixed four-entry list adapter and a click listener that opens
 * the Profile, Track Order and About us pages in DetailActivity, or LoginActivity for Logout, and
 * then closes the drawers. Page URLs are built at click time from the static storeId and userId,
 * which MainActivity sets before the drawer is shown.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public class Menuitem {
    Context ctx;
    DrawerLayout drawerLayout;
     final ArrayAdapter adapter1;
    /**
     * Static, so every instance shares the ids; they stay null until MainActivity assigns them.
     */
    public static String storeId;
    public static String userId;

    /**
     * Positions 0 to 3 in this array match the switch cases in menuItemClickListener, so
     * reordering one means reordering the other.
     */
    final String array1[] = {" Profile", " Track Order", " About us", " Logout"};
    SharedPreferences prefs;

    public Menuitem(Context context, DrawerLayout drawerLayout) {
        this.ctx = context;
        this.drawerLayout = drawerLayout;
        adapter1 = new ArrayAdapter(ctx, android.R.layout.simple_list_item_1, array1);

    }

    public AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Each page URL appends the userid and storeid2 query parameters, so user "12" and
            // store "5" give userid=12&storeid2=5; positions outside 0 to 3 do nothing.
            switch (position) {

                case 0: {
                    Intent intent = new Intent(ctx, DetailActivity.class);
                    intent.putExtra("URL", "https://store.shop.example/m2/profile.php?userid=" + userId + "&storeid2=" + storeId);
                    intent.putExtra("title", "Profile");
                    ctx.startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }
                case 1: {
                    Intent intent = new Intent(ctx, DetailActivity.class);
                    intent.putExtra("URL", "https://store.shop.example/m2/track.php?userid=" + userId + "&storeid2=" + storeId);
                    intent.putExtra("title", "Track Order");
                    ctx.startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }

                case 2: {
                    Intent intent = new Intent(ctx, DetailActivity.class);
                    intent.putExtra("URL", "https://store.shop.example/m2/about.php?userid=" + userId + "&storeid2=" + storeId);
                    intent.putExtra("title", "About us");
                    ctx.startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }

                case 3: {
                    // Logout opens LoginActivity without passing any extras.
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    ctx.startActivity(intent);
                    drawerLayout.closeDrawers();
                    break;
                }


            }

        }
    };


}
