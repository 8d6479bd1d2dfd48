/*
 * Drives the login and forgot-password screens against the test shop server. A correct mobile and
 * password store user id 25 and end at ChooseLocation by way of the splash. A wrong password or
 * empty fields only show a toast. Forgot-password closes only for a mobile number the server
 * knows.
 */
package com.beldatix.mrbeanspizza;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Fills both fields, clicks login, then waits until the login task and its onPostExecute have
     * run, so the assertions that follow see the outcome.
     */
    static void logIn(LoginActivity login, String mobile, String password) throws InterruptedException {
        login.mobileNo.setText(mobile);
        login.password.setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(AppTestBase::tasksDone);
    }

    static String userId() {
        return new Prefrences(RuntimeEnvironment.getApplication()).getUserId();
    }

    @Test
    public void theRightPasswordStoresTheIdAndGoesOnAsTheSplashRoutes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "03001234567", "pepperoni");
        assertEquals("25", userId());
        assertTrue(login.isFinishing());
        next(SplaceActivity.class);
        // The splash routes only after its 2 s timer. With no store id stored in this fresh test
        // it opens ChooseLocation, where home() would reach MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        next(ChooseLocation.class);
    }

    @Test
    public void aWrongPasswordOrEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "03001234567", "margherita");
        assertEquals("Invalid Mobile Number or Password", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion prove that the empty-field attempt
        // raised its own toast rather than re-reading the first one.
        ShadowToast.reset();
        logIn(login, "", "");
        assertEquals("Invalid Mobile Number or Password", ShadowToast.getTextOfLatestToast());
        assertEquals("0", userId());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordClosesForAKnownMobileOnly() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btnForgetPassword).performClick();
        Activity forgot = next(ForgetPassword.class);
        ((EditText) forgot.findViewById(R.id.mobile)).setText("0300 999");
        forgot.findViewById(R.id.btnForgetPassword).performClick();
        waitFor(AppTestBase::tasksDone);
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
        ((EditText) forgot.findViewById(R.id.mobile)).setText("03007654321");
        forgot.findViewById(R.id.btnForgetPassword).performClick();
        waitFor(AppTestBase::tasksDone);
        assertTrue(forgot.isFinishing());
    }
}
