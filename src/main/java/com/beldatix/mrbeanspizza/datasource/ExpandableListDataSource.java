/*
 * Supplies the group-to-children data for an expandable list and holds a list of menu names
 * fetched from a server. getData reads group titles and two child arrays from string resources and
 * returns them in a map; it prints the static parentList but does not read from it. GetMenuList1
 * fetches JSON through HttpHandler on a background thread and, while parsing, stores the menu
 * names in parentList, the only state the two parts share.
 */
package com.beldatix.mrbeanspizza.datasource;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.beldatix.mrbeanspizza.HttpHandler;
import com.beldatix.mrbeanspizza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableListDataSource {
    private static String url = "http://www.shop.example/sv/sk.php";
    /**
     * Stays null until GetMenuList1's background parse reaches a menu; it is then replaced on each
     * menu iteration with the same growing list.
     */
    public static List<String> parentList;


    public static Map<String, List<String>> getData(Context context) {
        // A TreeMap orders groups by their titles' natural string order, not by their order in the
        // resource array.
        Map<String, List<String>> expandableListData = new TreeMap<>();

        //create parent elements
        List<String> filmGenres = Arrays.asList(context.getResources().getStringArray(R.array.film_genre));

        //create list elements
        //this elements are show like the child of their parent
        System.out.print("Films Genres..............");
        System.out.print(parentList);
        List<String> action = Arrays.asList(context.getResources().getStringArray(R.array.actionFilms));
        List<String> comedy = Arrays.asList(context.getResources().getStringArray(R.array.musicals));

        //assign list elements to his correspondent parent item
        expandableListData.put(filmGenres.get(0), action);
        // Requires film_genre to hold at least two items; fewer throws IndexOutOfBoundsException.
        // Items past the second get no entry.
        expandableListData.put(filmGenres.get(1), comedy);
        return expandableListData;

    }

    private static class GetMenuList1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("Response from url: ", "");

        }

        private void doInBackground1() {
            GetMenuList1.this.execute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            Log.e("", "Response from url--------: ");
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            Log.e("Response from url: " + jsonStr, "");


            // A null body from makeServiceCall skips parsing and leaves parentList unchanged.
            if (jsonStr != null) {
                try {
                    System.out.print("This is products of menu1");
                    Log.e("Response from url try: ", "");
                    // Expects a top-level array whose first object carries a menus array, each
                    // menu having name, nameurl and submenus; a missing key or another shape
                    // throws JSONException, which is logged and leaves parentList as last set.
                    JSONArray jsonArr = new JSONArray(jsonStr);
                    Log.e("", "Response from url try: cAtch " + jsonArr.get(0));
                    JSONArray jsonMenu = jsonArr.getJSONObject(0).getJSONArray("menus");

                    System.out.print("This is products of menu2");
                    ArrayList<String> parentMenuArr = new ArrayList<>();

                    // looping through all menus
                    for (int i = 0; i < jsonMenu.length(); i++) {
                        JSONObject jobj = jsonMenu.getJSONObject(i);
                        String name = jobj.getString("name");
                        String nameurl = jobj.getString("nameurl");
                        JSONArray submenu = jobj.getJSONArray("submenus");
                        parentMenuArr.add(name);
                        System.out.println("Sbmenu");
                        System.out.println(submenu);
                        System.out.println(name);
                        System.out.print(nameurl);
                        System.out.print(submenu);

                        // tmp hash map for single menu
                        HashMap<String, String> contact = new HashMap<>();

                        // adding each child node to HashMap key => value
                        contact.put("name", name);
                        contact.put("email", nameurl);
                        // Assigning inside the loop means parentList exposes a partly filled list
                        // while parsing continues, and after an error it keeps the names added
                        // before it.
                        parentList = parentMenuArr;

                        System.out.print("Films Genres22..............");
                        System.out.print(parentList);
                    }
                } catch (final JSONException e) {
                    Log.e("", "Json parsing error: " + e.getMessage());

                }
            } else {
                Log.e("", "Couldn't get json from server.");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }
}
