/*
 * Logs a user in by mobile number and password. The login button copies both fields into a
 * parameter map, and a background task POSTs them through RequestHandler. The reply decides the
 * outcome back on the UI thread. A reply that is empty or "0" shows a toast and leaves the screen
 * open. Any other reply is stored as the user id through Prefrences, the splash activity is
 * started and this activity finishes. The forgot-password button opens ForgetPassword.
 */
package com.beldatix.mrbeanspizza;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beldatix.mrbeanspizza.bgtask.RequestHandler;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {

    EditText mobileNo;
    EditText password;
    Button login;
    Button forgetPsw;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);

        mobileNo = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.btnLogin);
        forgetPsw = (Button) findViewById(R.id.btnForgetPassword);

        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userLogin();
            }
        });
        forgetPsw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPassword.class));
            }
        });
    }

    private void userLogin() {
        // The fields are read here on the UI thread before the task starts, so doInBackground
        // works only with this map and never touches the views.
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobileNo.getText().toString());
        params.put("password", password.getText().toString());

        class UserLogin extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // RequestHandler returns "" on an IOException, so a network failure gets the same
                // toast as wrong credentials.
                if (s.isEmpty() || s.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Invalid Mobile Number or Password", Toast.LENGTH_LONG).show();
                } else {
                    new Prefrences(LoginActivity.this).storeUserId(s);
                    // the splash routes a logged-in user to ChooseLocation or MainActivity
                    startActivity(new Intent(LoginActivity.this, SplaceActivity.class));
                    // Finishing takes login off the back stack, so Back from the next screen does
                    // not come here again.
                    finish();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                return new RequestHandler().sendPostRequest("http://shop.example/sv/sv.php?login", params);
            }
        }

        new UserLogin().execute();
    }
}
