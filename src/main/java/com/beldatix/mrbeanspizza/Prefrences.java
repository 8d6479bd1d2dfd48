/*
 * Reads and writes the user and store ids in the private AppUser preferences file. The getters
 * return "0" when no id has been stored, and the store methods write synchronously with commit.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefrences {
    Context context;

    private SharedPreferences preferences;

    final String user_pref = "AppUser";


    public Prefrences(Context currentContext) {
        preferences = currentContext.getSharedPreferences(user_pref, Context.MODE_PRIVATE);


    }
    public void storeUserName(String pass) {

    }

    public void storeUserId(String pass) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", pass);

        editor.commit();
    }

    public String getUserId() {
        // Returns "0" until storeUserId has been called, and that value then goes into the request
        // URLs built by MainActivity and Menuitem.
        return preferences.getString("userId", "0");

    }

    public void storeId(String pass) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("storeId", pass);

        editor.commit();
    }

    public String getStoreId() {
        return preferences.getString("storeId", "0");

    }
}
