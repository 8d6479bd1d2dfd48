/*
 * Lets the user pick a city and then an outlet in that city, using the static city maps on
 * SplaceActivity, and then loads that outlet's menu. The city spinner's listener fills the outlet
 * spinner and the parallel storeIds list from mCityLocationtData and mCityLocationtStoreId under
 * the same city key. Submit stores the store id at the outlet spinner's position and calls
 * getMenuList. getMenuList fetches JSON in the background and rebuilds SplaceActivity's menu maps
 * and parentList. After the last menu group it starts MainActivity and finishes this screen.
 * storeIds is assigned only in the city listener, so submit relies on that listener having run.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLocation extends AppCompatActivity implements  AdapterView.OnItemSelectedListener {

    Spinner dropdownCity;
    private static String urlMenu;
    Spinner dropdownLocation;
    /**
     * Keys of the city map, copied in that map's iteration order; this is the data behind the city
     * spinner.
     */
    List<String> cityNames;
    /**
     * Outlet names for the selected city; position n here pairs with position n in storeIds, and
     * submit relies on that pairing.
     */
    List<String> cityLocation;
    List<String> storeIds;
    Button submit;
    String selectedCity;
    Button register;
    Intent intent;
    EditText chooseCity;
    EditText chooseOutlet;
    SharedPreferences prefs;
    ProgressBar progressBar;

    public ChooseLocation() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.choose_location);

        dropdownCity = (Spinner) this.findViewById(R.id.spinner1);
        dropdownLocation = (Spinner) this.findViewById(R.id.spinner2);
        // The key set is copied into a list because ArrayAdapter needs indexed access.
        cityNames = new ArrayList(SplaceActivity.mCityLocationtData.keySet());


        submit = (Button) this.findViewById(R.id.btnLogin);

        String userId = (new Prefrences(this)).getUserId();
        String storeId = (new Prefrences(this)).getStoreId();
        System.out.println("storeIddddddddddd");
        System.out.println(userId);
        urlMenu = "http://shop.example/sv/sk.php?" + "storeid2=" + userId + "&userid=" + storeId;


        prefs = this.getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);

        ArrayAdapter<String> adapterCity = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.cityNames);
        dropdownCity.setAdapter(adapterCity);

        ArrayAdapter<String> adapterLocation = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.cityNames);

        dropdownCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {


                // Both copies use the selected city as key; if either map has no entry for that
                // city, copying the null value throws a NullPointerException.
                cityLocation = new ArrayList(SplaceActivity.mCityLocationtData.get(dropdownCity.getSelectedItem()));
                storeIds = new ArrayList(SplaceActivity.mCityLocationtStoreId.get(dropdownCity.getSelectedItem()));
                selectedCity = String.valueOf(dropdownCity.getSelectedItem());

                // Rebuilding the outlet adapter makes the outlet spinner follow the chosen city
                // and reset to its first outlet.
                setValueLocation();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

              // The id must be saved before getMenuList runs, because getMenuList reads it back
              // from Prefrences to build the request.
              new Prefrences(ChooseLocation.this).storeId(storeIds.get(dropdownLocation.getSelectedItemPosition()));
              getMenuList();

            }
        });

    }

    /**
     * Replaces the outlet spinner's adapter with one over the current cityLocation list.
     */
    void setValueLocation() {

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityLocation);
        dropdownLocation.setAdapter(adapter);
    }


    /**
     * Activity-level selection callback: fills the outlet spinner with the city names list.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        String text = adapterView.getItemAtPosition(i).toString();

        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityNames);
        dropdownLocation.setAdapter(adapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


    /**
     * Reads the saved store and user ids into the query string, then fetches and parses the menu
     * on an AsyncTask worker thread.
     */
    private void getMenuList() {

        String userId = (new Prefrences(this)).getUserId();
        String storeId = (new Prefrences(this)).getStoreId();
        System.out.println("storeIddddddddddd");
        System.out.println(userId);
        urlMenu = "http://shop.example/sv/sk.php?" + "storeid2=" + storeId + "&userid=" + userId;

        new AsyncTask<Void, Void, Void>() {
            String data = "";

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpHandler sh = new HttpHandler();

                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(urlMenu);
                // A null response means nothing came back, and the else branch reports this with a
                // toast.
                if (jsonStr != null) {
                    try {
                        JSONArray jsonArr = new JSONArray(jsonStr);

                        // Only the first element of the top-level array is read; it must hold a
                        // "menus" array or a JSONException is raised.
                        JSONObject jsonObj = jsonArr.getJSONObject(0);
                        // Getting JSON Array node
                        JSONArray jsonMenu = jsonObj.getJSONArray("menus");
                        List<String> parentMenuArr = new ArrayList<String>();
                        // Fresh maps on each call keep a previous store's menu from lingering.
                        // TreeMap sorts keys, so for menus Pizza then Drinks, parentList is
                        // [Pizza, Drinks] but the map keys iterate as [Drinks, Pizza].
                        SplaceActivity.mExpandableListData = new TreeMap<String, List<String>>();
                        SplaceActivity.mExpandableListUrl = new TreeMap<>();
                        String name = "";
                        String meta_name = "";
                        System.out.println(jsonMenu);
                        for (int i = 0; i < jsonMenu.length(); i++) {
                            JSONObject jsonObjMenu = jsonMenu.getJSONObject(i);
                            List<String> childMenuArr = new ArrayList<String>();
                            List<String> childMenuArrUrl = new ArrayList<String>();
                            name = jsonObjMenu.getString("name");
                            meta_name = jsonObjMenu.getString("nameurl");
                            JSONArray subMenuJson = jsonObjMenu.getJSONArray("submenus");
                            parentMenuArr.add(name);

                            // Names and urls are appended in step, so index j in both lists refers
                            // to the same submenu.
                            for (int j = 0; j < subMenuJson.length(); j++) {
                                JSONObject jSonobjSubMenu = subMenuJson.getJSONObject(j);
                                String subMenuName = jSonobjSubMenu.getString("name");
                                childMenuArr.add(subMenuName);
                                String subMenu = jSonobjSubMenu.getString("nameurl");
                                childMenuArrUrl.add(subMenu);

                            }

                            // A repeated group name overwrites the earlier children here, while
                            // parentMenuArr keeps both entries.
                            SplaceActivity.mExpandableListData.put(name, childMenuArr);
                            SplaceActivity.mExpandableListUrl.put(name, childMenuArrUrl);
                            SplaceActivity.parentList = parentMenuArr;
                            // Navigation happens only after the last group is stored; an empty
                            // "menus" array never enters the loop, so nothing is opened.
                            if (jsonMenu.length() == i + 1) {
                                intent = new Intent(ChooseLocation.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } catch (final JSONException e) {
                        Log.e("", "Json parsing error: " + e.getMessage());
                        // Toasts must be shown from the UI thread, and doInBackground runs off it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Json parsing error: " + e.getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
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
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                try {
                    // Only a non-empty data string is saved under "allservices"; commit writes
                    // synchronously.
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


}
