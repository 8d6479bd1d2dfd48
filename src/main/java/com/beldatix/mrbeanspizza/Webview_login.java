/*
 * Loads the page from the "URL" extra in a WebView and checks each finished page for the user's
 * home page, which it takes as a successful login. When a finished URL starts with the base
 * address plus "index.php?id=" and has text after the first "=", that text is stored as the user
 * id. It also clears the "setup" flag in "MyPref", and MainActivity replaces this screen. A
 * progress dialog shows from each page start until that page finishes or fails. A failed load is
 * retried once with default caching before an error dialog closes the screen.
 */
package com.beldatix.mrbeanspizza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class Webview_login extends Activity {

    private DrawerLayout mDrawerLayout;
    WebView wv_login;
    ImageView imgBack;
    ProgressDialog progress;
    String userId;

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_login);
        imgBack = (ImageView) findViewById(R.id.btnBack);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout1);
        userId = new Prefrences(Webview_login.this).getUserId();
        System.out.print("Useer can logout----------444444-------9999999=============");
        System.out.print(userId);
        invokePush();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Steps back through the WebView history. From the first page, the activity closes
                // instead.
                if (wv_login.canGoBack()) {
                    wv_login.goBack();
                    System.out.println("Web View Can Go Back");
                } else {
                    finish();

                    System.out.println("Web View Cannt Go Back");
                }

            }
        });
        setData();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            userId = new Prefrences(Webview_login.this).getUserId();
            System.out.print("Useer can logout----------444444-------9999999=============");
            System.out.print(userId);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Consumes Back on key-down: it goes back in history if possible and otherwise
                    // finishes the activity. Other keys go to the default handling.
                    if (wv_login.canGoBack()) {
                        wv_login.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void setData() {
        String urltoOpen = getIntent().getStringExtra("URL");
        wv_login = (WebView) findViewById(R.id.wv_login);
        wv_login.loadUrl(urltoOpen);
        wv_login.setWebViewClient(new customwebview());
        wv_login.setWebChromeClient(new WebChromeClient());
        wv_login.getSettings().setJavaScriptEnabled(true);
        // The dialog must exist before the client's first callback uses it. Those callbacks arrive
        // on the main thread after setData has returned.
        progress = new ProgressDialog(Webview_login.this);
    }

    private class customwebview extends WebViewClient {
        boolean firstError = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, including redirects, shows the same dialog object again with this
            // message.
            progress.setMessage("Loading Page..");
            progress.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.dismiss();
            System.out.println("Value of Url");
            System.out.println(url);

            // The site's home page for a user, index.php?id=<user id>, is taken as the login result
            int iend = url.indexOf("=");
            // For example, with base address B, the URL B + "index.php?id=42" passes both checks
            // and "42" is stored. B + "index.php?id=" fails the length check, so nothing is
            // stored. split cuts at every "=", so if a URL has a further "=", only the text up to
            // that one is stored.
            if (url.startsWith(Url.base_url + "index.php?id=") && iend + 1 < url.length()) {
                String subString = url.substring(0, iend);
                System.out.println("Login success");
                System.out.println(subString);
                String[] split = url.split("=");
                String mykey = split[0];
                String myid = split[1];
                System.out.println(myid);
                System.out.println(mykey);
                new Prefrences(Webview_login.this).storeUserId(myid);
                SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // "setup" is written to the same "MyPref" file that SplaceActivity opens.
                edit.putBoolean("setup", false);
                edit.apply();


                // Calling finish removes the login screen, so Back from MainActivity does not
                // return to it.
                Intent i = new Intent(Webview_login.this, MainActivity.class);
                startActivity(i);
                finish();
            }
            // This runs for every finished page, so loads after the first one prefer cached
            // copies.
            wv_login.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The dialog is dismissed before either branch runs. If the page is retried,
            // onPageStarted shows the dialog again.
            progress.dismiss();
            // The dialog cannot be cancelled, so the user must press Ok, and Ok closes the login
            // screen.
            if (!firstError) {
                new AlertDialog.Builder(Webview_login.this)
                        .setTitle("Error")
                        .setMessage("No Internet Connection.")
                        .setCancelable(false)

                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                finish();

                            }
                        }).show();
            } else {
                // First failure: retry once with the default cache mode
                firstError = false;
                wv_login.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                wv_login.loadUrl(failingUrl);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    private void invokePush() {
    }


}
