/*
 * Collects a mobile number and asks the server to reset the password for it. The button handler
 * calls requestPassword. That method runs a background task that sends a POST with the number both
 * as the "forgot" parameter and URL-encoded in the query string. The response text decides the
 * outcome: exactly "1" closes the screen, and any other text shows an "Invalid Mobile Number"
 * toast.
 */
package com.beldatix.mrbeanspizza;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beldatix.mrbeanspizza.bgtask.RequestHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ForgetPassword extends AppCompatActivity {

    EditText mobileNo;
    Button forgetPsw;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.forgot_password);

        mobileNo = (EditText) findViewById(R.id.mobile);
        forgetPsw = (Button) findViewById(R.id.btnForgetPassword);


        forgetPsw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String s1 = mobileNo.getText().toString();
                System.out.println(s1);
                Log.e(s1, "");
                requestPassword();
            }
        });
    }

    private void requestPassword() {
        // Read on the UI thread before the task starts; it is final so the local GetPassword class
        // can capture it.
        final String mobile = mobileNo.getText().toString();


        class GetPassword extends AsyncTask<Void, Void, String> {
            ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                System.out.println("Hello ************ &&&&&&&&&&&&& *********** sam");
                System.out.println(s);
                // An exact comparison: for example, "1\n" or " 1" counts as a failure and shows
                // the toast.
                if (s.equals("1")) {
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();

                HashMap<String, String> params = new HashMap<>();
                params.put("forgot", mobile);
                System.out.println("Hello ************ &&&&&&&&&&&&& *********** FDS");
                // the number goes into the query string, so it has to be URL-encoded
                String encodedMobile;
                try {
                    // Encoding keeps symbols intact in the query; for example "+44 123" becomes
                    // "%2B44+123".
                    encodedMobile = URLEncoder.encode(mobile, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this fallback to the
                    // raw number exists only to satisfy the checked exception.
                    encodedMobile = mobile;
                }
                String res = requestHandler.sendPostRequest("http://shop.example/sv/sv.php?forgot=" + encodedMobile, params);
                return res;

            }
        }

        GetPassword getPassword = new GetPassword();
        // doInBackground runs on AsyncTask's worker thread, and onPostExecute then runs on the UI
        // thread, where finish and Toast may be called.
        getPassword.execute();
    }


}
