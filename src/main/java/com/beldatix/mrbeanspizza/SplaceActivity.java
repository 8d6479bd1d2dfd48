/*
 * Splash screen that waits about two seconds, downloads the city and store list into static maps,
 * then opens the login, location or main screen based on stored ids. onCreate replaces the static
 * maps with empty ones, builds the menu URL from the stored ids and starts the timer. The timer's
 * onFinish starts getCityLocationList on a background thread. That method calls start_next once
 * the last city entry is stored, or at once when the list is empty. Each city name keys two
 * parallel lists: store display names and store ids, both in the same index order.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplaceActivity extends AppCompatActivity {
    SharedPreferences prefs;
	private static String urlMenu;

	private static String urlCityLocation = "http://www.shop.example/sv/ts.php";
	/**
	 * These fields are public and static, so they outlive this activity and can be read without a
	 * reference to it. Each run of onCreate replaces the maps with new, empty ones.
	 */
	public static  List<String>  parentList1;
	public static  List<String>  parentList;
	private static List<String> mExpandableListTitle;
	public static Map<String, List<String>> mExpandableListData;
	public  static Map<String, List<String>> mExpandableListUrl;
	/**
	 * Maps a city name to the display names of its stores. The list at index k pairs with the
	 * store id at index k in mCityLocationtStoreId.
	 */
	public static Map<String, List<String>> mCityLocationtData;
	public  static Map<String, List<String>> mCityLocationtStoreId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splas_activity);

		// TreeMaps iterate their keys in sorted order, so cities come out alphabetically whatever
		// order the server sends. Creating new maps here drops any entries left from an earlier
		// launch.
		mExpandableListData = new TreeMap<String, List<String>>();
		mExpandableListUrl = new TreeMap<>();
		mCityLocationtData = new TreeMap<>();
		mCityLocationtStoreId = new TreeMap<>();
        String userId = new Prefrences(SplaceActivity.this).getUserId();
        String storeId = new Prefrences(SplaceActivity.this).getStoreId();
        System.out.println("storeIddddddddddd");

        System.out.println(storeId);
        System.out.println(userId);
        // The URL is built from the ids read at launch. If either id changes later, the URL stays
        // the same until onCreate runs again.
        urlMenu = "http://shop.example/sv/sk.php?storeid2="+storeId+"&userid="+userId;
		prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// A 2000 ms countdown with 1000 ms ticks. Only onFinish does any work, so the splash shows
		// for about two seconds before the download begins.
		splashcounter timer = new splashcounter(2000, 1000);
        timer.start();
    }

	/**
	 * A CountDownTimer that acts only at the end of its countdown. onTick is left empty on
	 * purpose, because no progress is shown.
	 */
	class splashcounter extends CountDownTimer
	{
		public splashcounter(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
            // The city/store list is loaded first whatever the store, so ChooseLocation always has it
            getCityLocationList();
		}

		@Override
		public void onTick(long millisUntilFinished)
		{

		}
	}
	private void getMenuList() {
		new AsyncTask<Void, Void, Void>()
		{
		String data="";
		@Override
		protected Void doInBackground(Void... params)
		{
		HttpHandler httpHandler = new HttpHandler();
		String jsonStr = httpHandler.makeServiceCall(urlMenu);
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

					String linkUrl=menuObj.getString("nameurl");
					JSONArray submenus = menuObj.getJSONArray("submenus");
					parentMenuArr.add(name);
					for (int j = 0; j < submenus.length(); j++) {
						JSONObject jSonobjSubMenu = submenus.getJSONObject(j);
						String subName = jSonobjSubMenu.getString("name");
						childMenuArr.add(subName);

						String subNameUrl = jSonobjSubMenu.getString("nameurl");
						childMenuArrUrl.add(subNameUrl);
					}


                    mExpandableListData.put(name, childMenuArr);
					mExpandableListUrl.put(name, childMenuArrUrl);
                    parentList = parentMenuArr;



					if (jsonMenu.length() ==i+1){

                        getCityLocationList();

					}


				}
			} catch (final JSONException e) {
				Log.e("", "Json parsing error: " + e.getMessage());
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
		protected void onPostExecute(Void result)
		{
		try
		{
		if(!(data.equalsIgnoreCase("")))
		{
		SharedPreferences.Editor edit=prefs.edit();
		edit.putString("allservices", data);
		edit.commit();
		}

		}catch(Exception e){}
		super.onPostExecute(result);
		}
		}.execute();
		}

	/**
	 * Expects a JSON array whose first object holds a "menus" array. In each entry, "name" is a
	 * city, and its "submenus" give store names ("name") and store ids ("nameurl"). For example,
	 * menus [{name:"A", submenus:[{name:"S1", nameurl:"7"}]}] yields mCityLocationtData {A=[S1]}
	 * and mCityLocationtStoreId {A=[7]}.
	 */
	private void getCityLocationList() {
		new AsyncTask<Void, Void, Void>()
		{
		String data="";
		@Override
		protected Void doInBackground(Void... params)
		{
		HttpHandler httpHandler = new HttpHandler();
		// A null result means no response came back. That branch only shows a toast and never
		// calls start_next, so the app stays on the splash screen.
		String jsonStr = httpHandler.makeServiceCall(urlCityLocation);
		Log.e("Response from url: " + jsonStr, "");
		System.out.print("Films Sub Menus2234..............");
		System.out.print(jsonStr);
		if (jsonStr != null) {
			try {
				JSONArray jsonArr = new JSONArray(jsonStr);

				// Only element 0 of the top-level array is read. A missing key throws
				// JSONException part-way through the loop, which leaves the maps partly filled and
				// skips navigation.
				JSONArray jsonMenu = jsonArr.getJSONObject(0).getJSONArray("menus");
				ArrayList<String> parentMenuArr = new ArrayList<String>();


				for (int i = 0; i < jsonMenu.length(); i++) {

					JSONObject menuObj = jsonMenu.getJSONObject(i);
					ArrayList<String> childMenuArr = new ArrayList<String>();
					ArrayList<String> childMenuArrStoreId = new ArrayList<String>();
					String name = menuObj.getString("name");
					String linkUrl=menuObj.getString("nameurl");
					JSONArray submenus = menuObj.getJSONArray("submenus");
					System.out.println("Sbmenu1234578");
					System.out.println(submenus);
					System.out.print(submenus);
					for (int j = 0; j < submenus.length(); j++) {
						JSONObject jSonobjSubMenu = submenus.getJSONObject(j);
						String subName = jSonobjSubMenu.getString("name");
						childMenuArr.add(subName);
						String storeId = jSonobjSubMenu.getString("nameurl");
					   childMenuArrStoreId.add(storeId);
					}


					// put replaces any existing key. If a city name appears twice, only the lists
					// from its later entry remain.
					mCityLocationtData.put(name, childMenuArr);
					mCityLocationtStoreId.put(name, childMenuArrStoreId);
					parentList = parentMenuArr;



					// Navigation is triggered only after the last entry is stored, so both maps
					// are complete when start_next runs. The call is made from the background
					// thread.
					if (jsonMenu.length() ==i+1){
						System.out.print("Films Genres22 mExpandableListData ..............");
						start_next();

					}


				}
				// An empty "menus" array never enters the loop above. Without this check,
				// start_next would never be called.
				if (jsonMenu.length() == 0){
					start_next();
				}


			} catch (final JSONException e) {
				Log.e("", "Json parsing error: " + e.getMessage());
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
		protected void onPostExecute(Void result)
		{
		try
		{
		if(!(data.equalsIgnoreCase("")))
		{
		SharedPreferences.Editor edit=prefs.edit();
		edit.putString("allservices", data);
		edit.commit();
		}

		}catch(Exception e){}
		super.onPostExecute(result);
		}
		}.execute();
		}
    /**
     * Chooses the next screen from the stored ids. A user id of "0" or "1" opens LoginActivity.
     * Otherwise, a store id of "0" opens ChooseLocation, and any other store id opens
     * MainActivity. Every branch calls finish, so pressing Back does not return to the splash
     * screen.
     */
    private void start_next(){
        String userId = new Prefrences(SplaceActivity.this).getUserId();
        String storeId = new Prefrences(SplaceActivity.this).getStoreId();
        if (userId.equalsIgnoreCase("0") || userId.equalsIgnoreCase("1")){

            Intent i = new Intent(SplaceActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }else {
            if (storeId.equalsIgnoreCase("0")){
                Intent i = new Intent(SplaceActivity.this, ChooseLocation.class);
                startActivity(i);
                finish();

            }else {

                Intent i = new Intent(SplaceActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }


        }
    }

}
