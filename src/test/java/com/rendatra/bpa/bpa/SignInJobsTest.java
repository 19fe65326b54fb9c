/*
 * Drives the sign-in screens of SplashActivity under Robolectric against the local BackendStub,
 * then checks what each path leaves behind: a started MainActivity, the latest toast and the "BPA"
 * shared preferences. Each test begins with logIn(), which sets the launch and activity fields
 * that every helper reads. The helpers type into views, click, and drain the main looper. Replies
 * arrive on other threads, so the helpers wait for them with TestSupport.waitFor. Google and
 * Facebook logins are answered by handing a result back through the activity's shadow, because
 * Robolectric launches no other activity.
 */
package com.rendatra.bpa.bpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.rendatra.bpa.bpa.fragments.ForgotPasswordFragment;
import com.rendatra.bpa.bpa.fragments.LoginFragment;
import com.rendatra.bpa.bpa.fragments.SignUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Log-in by email, Google and Facebook, sign-up, forgot password and log-out, from the splash, against the backend, Google and Facebook stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Kept so a test can destroy the activity while a request is held. logIn() replaces it, so the
     * helpers always act on the latest launch.
     */
    private ActivityController<SplashActivity> launch;
    private SplashActivity activity;

    /** From the launch up to the log-in screen. */
    private void logIn() throws Exception {
        // Called before the activity is built, so the JVM's proxy and trust-store properties
        // already point at the backend when a screen sends its first request.
        TestSupport.backend();
        launch = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = launch.get();
        // The switch to log-in comes after the splash delay, so the looper is polled rather than
        // idled once. waitFor returns silently after ten seconds, so the assertTrue that follows
        // is what turns a timeout into a failure.
        waitFor(() -> shown() instanceof LoginFragment);
        assertTrue(shown() instanceof LoginFragment);
    }

    private Fragment shown() {
        // Null until the splash has put a fragment in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Draining the looper after the click runs posted UI work, such as a fragment transaction
        // or a toast, before the test looks. Network replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toast(String text) throws Exception {
        // Compares only the text of the latest toast, not a count of toasts shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void mainStarted() throws Exception {
        // peek leaves the intent queued, and the get below removes it. mainStarted() can therefore
        // be called again for a second start, as the Facebook test does.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a sign-in view and answers its request the way the host's sign-in screen would. */
    private void signIn(int id, String action, int resultCode, Intent result) {
        tap(id);
        // The tap must have started an activity for result with the given action. Nothing answers
        // it unless the test does.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // Removing it keeps mainStarted() and the assertNull checks from finding the sign-in
        // request instead of MainActivity.
        shadowOf(activity).getNextStartedActivity(); // the same request, listed as started too
        // receiveResult calls the activity's onActivityResult with this code and data, as the
        // sign-in screen's return would.
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
    }

    private static SharedPreferences prefs() {
        // The same file name the app uses. Robolectric starts each test with a fresh application,
        // so every test begins logged out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("BPA", Context.MODE_PRIVATE);
    }

    @Test
    public void emailLogInOpensMainScreen() throws Exception {
        logIn();
        type(R.id.et_username, "demo@example.com");
        type(R.id.et_password, "demo123");
        tap(R.id.bt_go);
        mainStarted();
        // signInWith "us" marks an email log-in. userId "1" is the id the backend gave the first
        // seeded user, since add() numbers users from 1 in the order they are added.
        assertEquals("demo@example.com", prefs().getString("email", null));
        assertEquals("us", prefs().getString("signInWith", null));
        assertEquals("1", prefs().getString("userId", null));
        assertTrue(prefs().getBoolean("loggedIn", false));
    }

    @Test
    public void emailLogInRefusesEmptyAndWrongPassword() throws Exception {
        logIn();
        type(R.id.et_username, "demo@example.com");
        // The password field is still empty here, so the app must refuse before accepting
        // anything.
        tap(R.id.bt_go);
        toast("Enter Valid Password...");
        type(R.id.et_password, "wrong");
        tap(R.id.bt_go);
        // The backend answers this case with its own message, but the app shows this fixed text
        // instead.
        toast("LogIn Failed, Invalid credentials...");
        // Neither attempt started an activity, and the app stays on log-in without setting
        // loggedIn.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shown() instanceof LoginFragment);
        assertFalse(prefs().getBoolean("loggedIn", false));
    }

    /** From the launch to a filled-in sign-up form for a new user. */
    private void signUpForm(String name, String email, String mobile) throws Exception {
        logIn();
        // The floating button swaps LoginFragment for the sign-up form. The ids et_username and
        // et_password now name that form's fields.
        tap(R.id.fab);
        type(R.id.et_username, name);
        type(R.id.et_email, email);
        type(R.id.et_mob, mobile);
        type(R.id.et_password, "secret1");
        type(R.id.et_repeatpassword, "secret1");
    }

    @Test
    public void signUpOpensMainScreen() throws Exception {
        // The email must not already be among the backend's users, which it keeps in memory while
        // it runs, or register replies with an error. Hence an address no other test uses.
        signUpForm("New User", "signup.j3@example.com", "9123456780");
        tap(R.id.bt_go);
        mainStarted();
    }

    @Test
    public void signUpChecksFieldsInOrderRefusesKnownEmailAndReturns() throws Exception {
        logIn();
        tap(R.id.fab);
        assertTrue(shown() instanceof SignUpFragment);
        // Each row is the toast expected on the next tap, then the field and text typed to pass
        // that check. Rows follow the order in which the form validates. For example, row two
        // types an address with no top-level part, so the next tap still asks for an email; row
        // three then gives a full one. A five-digit mobile fails where ten digits pass.
        Object[][] steps = {{"Enter User Name...", R.id.et_username, "Demo"},
                {"Enter Email Id...", R.id.et_email, "demo@example"},
                {"Enter Email Id...", R.id.et_email, "demo@example.com"},
                {"Enter valid Mobile Number...", R.id.et_mob, "98765"},
                {"Enter valid Mobile Number...", R.id.et_mob, "9876543210"},
                {"Enter Password...", R.id.et_password, "demo123"},
                {"Enter Confirm Password...", R.id.et_repeatpassword, "other"},
                {"Password and Confirm Password are not same...", R.id.et_repeatpassword, "demo123"}};
        for (Object[] step : steps) {
            tap(R.id.bt_go);
            toast((String) step[0]);
            type((Integer) step[1], (String) step[2]);
        }
        // Every field now passes, so the request is sent and register refuses the seeded account's
        // email.
        tap(R.id.bt_go);
        toast("Someone already registered with this email Id");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same floating button leads back from sign-up to log-in.
        tap(R.id.fab);
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void leavingSignUpOrForgotPasswordBeforeTheReplyIsSafe() throws Exception {
        signUpForm("Late User", "late@example.com", "9123456789");
        // hold() must come before the click so that the request's CONNECT waits at the gate. The
        // click is not followed by tap's idle, so the activity is destroyed with the reply still
        // outstanding.
        TestSupport.backend().hold();
        activity.findViewById(R.id.bt_go).performClick();
        TestSupport.leaveBeforeTheReply(launch, TestSupport.backend());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh launch for the second half, since the first activity is gone. logIn() replaces
        // both launch and activity.
        logIn();
        tap(R.id.forgotPasswordTextView);
        type(R.id.editText9, "demo@example.com");
        TestSupport.backend().hold();
        activity.findViewById(R.id.button).performClick();
        TestSupport.leaveBeforeTheReply(launch, TestSupport.backend());
    }

    @Test
    public void forgotPasswordSendsMailAndReturns() throws Exception {
        logIn();
        tap(R.id.forgotPasswordTextView);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        // An address with no top-level part is refused with a toast, before any reply.
        type(R.id.editText9, "demo@example");
        tap(R.id.button);
        toast("Enter a valid Email Id...");
        type(R.id.editText9, "demo@example.com");
        tap(R.id.button);
        // On the backend's success the app returns to LoginFragment.
        waitFor(() -> shown() instanceof LoginFragment);
        assertTrue(shown() instanceof LoginFragment);
        // Read without waiting, because waiting for the fragment already waited for the reply. The
        // expected text ends with a space.
        assertEquals("We sent a mail to you, Check your Email Id... ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInRegistersAndOpensMainScreen() throws Exception {
        logIn();
        // A cancelled result comes first. After the looper drains, nothing may have been started.
        // The second tap returns OK with only an email extra.
        signIn(R.id.sign_in_button, GoogleSignIn.ACTION_SIGN_IN, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        signIn(R.id.sign_in_button, GoogleSignIn.ACTION_SIGN_IN, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "demo@example.com"));
        mainStarted();
        assertEquals("gmail", prefs().getString("signInWith", null));
        // "1": gLogin found the seeded account by its email instead of adding a new user.
        assertEquals("1", prefs().getString("userId", null));
    }

    @Test
    public void facebookSignInRegistersAndOpensMainScreen() throws Exception {
        logIn();
        // The three extras that the LoginManager in use exposes. The first fblogin with this id
        // adds a user, and that user takes the next free id.
        Intent user = new Intent().putExtra(LoginManager.EXTRA_ID, "fb-77")
                .putExtra(LoginManager.EXTRA_NAME, "Fb User").putExtra(LoginManager.EXTRA_EMAIL, "fb@example.com");
        signIn(R.id.login_button, LoginManager.ACTION_LOG_IN, Activity.RESULT_OK, user);
        mainStarted();
        assertEquals("fb", prefs().getString("signInWith", null));
        String userId = prefs().getString("userId", null);
        // the backend knows a Facebook user by the fbId posted: a second log-in gets the same id
        prefs().edit().clear().commit();
        signIn(R.id.login_button, LoginManager.ACTION_LOG_IN, Activity.RESULT_OK, user);
        mainStarted();
        assertEquals(userId, prefs().getString("userId", null));
    }

    @Test
    public void logOutForEachSignIn() throws Exception {
        // Points any request MainActivity sends during setup at the backend. No splash is built in
        // this test.
        TestSupport.backend();
        for (String with : new String[] {"us", "gmail", "fb"}) {
            // The state each kind of sign-in leaves behind, written before MainActivity is built
            // so that it is in place when the activity is created.
            prefs().edit().putString("email", "demo@example.com").putString("signInWith", with)
                    .putString("userId", "1").putBoolean("loggedIn", true).commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Clicking action_settings is what logs out, whatever its id suggests.
            shadowOf(main).clickMenuItem(R.id.action_settings);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // with is the assertion message, so a failure names the kind of sign-in.
            assertEquals(with, SplashActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(prefs().getBoolean("loggedIn", true));
            // Logging out stores empty strings rather than removing the keys, so the null defaults
            // are never what comes back.
            assertEquals("", prefs().getString("signInWith", null));
            assertEquals("", prefs().getString("email", null));
        }
    }
}
