/*
 * Shows site pages in one WebView, with a basket button, a back icon and an end-side drawer menu.
 * onCreate labels the basket button from a stored count, wires both buttons, then setData loads
 * the page passed in the "URL" extra. The basket button and doSearch load other pages into the
 * same view, each repeating the client and drawer setup. customwebview records each finished URL
 * in urlMatch. The back icon and the Back key compare it with the order-confirmation page. A
 * failed load is retried once before an error dialog closes the screen.
 */
package com.beldatix.mrbeanspizza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

public class Webview extends Activity {

    private DrawerLayout drawer_layout_wv;
    private ListView drawer_list_wv, drawer_list_end_wv;
    WebView wv_generic;
    Button btnBasket;

    /**
     * Holds the URL of the last page that finished loading, set in customwebview.onPageFinished.
     * It stays null until the first page finishes.
     */
    String urlMatch;
    ProgressDialog progress;
    String userId;
    ImageView imgBack;

	 @SuppressLint("JavascriptInterface") @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
        userId = new Prefrences(Webview.this).getUserId();
        SharedPreferences sharedPreferences1 = getSharedPreferences("your_prefs",
                Context.MODE_PRIVATE);
        // The count is stored as a string under "basketValue" in "your_prefs". If nothing is
        // stored, the button reads just "Basket ".
        String myIntValue = sharedPreferences1.getString("basketValue", "");
        System.out.println(myIntValue);
        btnBasket = (Button) findViewById(R.id.btnBasket);
        btnBasket.setText("Basket "+myIntValue);
		imgBack = (ImageView) findViewById(R.id.drawer_icon_wv);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While there is history, the last finished page is checked first. If it is the
                // order-confirmation page, the user's home page (index.php?id=<userId>) is loaded
                // and the activity finishes instead of stepping back. On any other page, Back
                // moves one step back in history.
                if (wv_generic.canGoBack()){
                    String urlConfirmOrder = "https://vendor.example/app_new45/order.php";
                    if (urlMatch.equalsIgnoreCase(urlConfirmOrder)){
                        wv_generic.loadUrl(Url.base_url+"index.php?id="+userId);
                        finish();
                    }else {
                        wv_generic.goBack();
                    }

                    System.out.println("Web View Can Go Back");
                }
                else{
                    finish();
                    System.out.println("Web View Cannt Go Back");
                }

            }
        });
        btnBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                System.out.println("Hello World");
                // Sets up the view and drawer the same way setData does, but loads the cart page.
                // Installing a new customwebview also resets its single-retry flag.
                String urltoOpen=Url.base_url+"cart.php";

                wv_generic= (WebView) findViewById(R.id.wv_generic);
                wv_generic.loadUrl(urltoOpen);
                wv_generic.setWebViewClient(new customwebview());
                wv_generic.setWebChromeClient(new WebChromeClient());
                wv_generic.getSettings().setJavaScriptEnabled(true);


               //**** Drawer Code From Here*****//
                drawer_layout_wv=(DrawerLayout) findViewById(R.id.drawer_layout_wv);

                drawer_list_end_wv=(ListView) findViewById(R.id.drawer_list_end_wv);
                // Two separate Menuitem instances are built: one supplies the adapter and the
                // other the click listener.
                drawer_list_end_wv.setAdapter(new Menuitem(Webview.this, drawer_layout_wv).adapter1);
                drawer_list_end_wv.setOnItemClickListener(new Menuitem(Webview.this, drawer_layout_wv).menuItemClickListener);

            }
        });
		 setData();
	}
	private void setData(){
        // The starting page comes from the launching Intent's "URL" extra.
        String urltoOpen=getIntent().getStringExtra("URL");
        wv_generic= (WebView) findViewById(R.id.wv_generic);
        wv_generic.loadUrl(urltoOpen);
        wv_generic.setWebViewClient(new customwebview());
        wv_generic.setWebChromeClient(new WebChromeClient());
        wv_generic.getSettings().setJavaScriptEnabled(true);


        //**** Drawer Code From Here*****//
        drawer_layout_wv=(DrawerLayout) findViewById(R.id.drawer_layout_wv);

        drawer_list_end_wv=(ListView) findViewById(R.id.drawer_list_end_wv);
        drawer_list_end_wv.setAdapter(new Menuitem(Webview.this, drawer_layout_wv).adapter1);
        drawer_list_end_wv.setOnItemClickListener(new Menuitem(Webview.this, drawer_layout_wv).menuItemClickListener);

    }

    private class customwebview extends WebViewClient
	{
        /**
         * Only the first error seen by this client triggers a retry; every later error shows the
         * dialog. Each place that installs a new client starts with a fresh flag.
         */
        boolean firstError = true;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{

			super.onPageStarted(view, url, favicon);


		}
		@Override
		public void onPageFinished(WebView view, String url)
		{
            // Once any page finishes, later loads prefer cached copies and use the network only as
            // a fallback. onReceivedError switches back to LOAD_DEFAULT for its retry.
            wv_generic.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            urlMatch = url;


		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// The dialog cannot be cancelled, so the user must press Ok, and Ok closes the
			// activity.
			if(!firstError){
				new AlertDialog.Builder(Webview.this)
				.setTitle("Error")
				.setMessage("No Internet Connection.")
				.setCancelable(false)

				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						finish();

					}
				}).create().show();
			}
			else{
				// First failure: retry once with the default cache mode
				firstError = false;
                wv_generic.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				wv_generic.loadUrl(failingUrl);	
			}	

			super.onReceivedError(view, errorCode, description, failingUrl);

		}	
	}
	 /**
	  * Opens the end-side drawer if it is closed and closes it otherwise. It takes a View so a
	  * layout can bind it as a click handler. drawer_layout_wv must already be set, which setData
	  * does during onCreate.
	  */
	 public void accountInfoWV(View v){
		 boolean status=drawer_layout_wv.isDrawerOpen(Gravity.END);
		    if (!status) {
		        drawer_layout_wv.openDrawer(Gravity.END);
		    } else {
		        drawer_layout_wv.closeDrawers();
		    }
	 }

	/**
	 * Loads the search page into the same WebView and repeats the client and drawer setup, which
	 * also gives the new client a fresh retry flag.
	 */
	public void doSearch(View view) {
		String urltoOpen= Url.base_url+"s.php";
		wv_generic= (WebView) findViewById(R.id.wv_generic);
		wv_generic.loadUrl(urltoOpen);
		wv_generic.setWebViewClient(new customwebview());
		wv_generic.setWebChromeClient(new WebChromeClient());
		wv_generic.getSettings().setJavaScriptEnabled(true);


		//**** Drawer Code From Here*****//
		drawer_layout_wv=(DrawerLayout) findViewById(R.id.drawer_layout_wv);

		drawer_list_end_wv=(ListView) findViewById(R.id.drawer_list_end_wv);
		drawer_list_end_wv.setAdapter(new Menuitem(Webview.this, drawer_layout_wv).adapter1);
		drawer_list_end_wv.setOnItemClickListener(new Menuitem(Webview.this, drawer_layout_wv).menuItemClickListener);
	}

	/**
	 * Handles Back on key-down and consumes it. It follows the same rules as the back icon, with
	 * an added null check on the WebView. Every other key falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:

					if(wv_generic!=null && wv_generic.canGoBack())
					{
                        String urlConfirmOrder = "https://vendor.example/app_new45/order.php";
                        if (urlMatch.equalsIgnoreCase(urlConfirmOrder)){
                            wv_generic.loadUrl(Url.base_url+"index.php?id="+userId);
                            finish();
                        }else {
                            wv_generic.goBack();
                        }

                    }
					else
					{
						finish();
					}

					return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}


}
