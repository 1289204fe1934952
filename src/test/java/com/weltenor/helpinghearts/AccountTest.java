/*
 * Robolectric tests that drive the account screens through real clicks and typing against the
 * server started by StandIn.server(). They check dialogs, toasts, started activities and login
 * state. The helpers keep each step in order: click asserts that the view is enabled and then
 * idles the main looper, while network replies are awaited with StandIn.waitUntil. Accounts
 * created by tests get nanoTime-based emails, so reruns do not collide with earlier registrations.
 */
package com.weltenor.helpinghearts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.campaigns.CampaignMenuListener;
import app.core.LoginState;
import app.signup.callback.SignUpRepository;

import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.contactus.ContactUsActivity;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;
import com.weltenor.helpinghearts.login.view.LoginActivity;
import com.weltenor.helpinghearts.signup.model.SignUpRequest;
import com.weltenor.helpinghearts.transaction.TransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account: log in, forgot and reset password, sign up, terms and contact us, against the API stand-in, then the
 * rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An existing account, used for login, for reset and as the taken email in the sign-up test.
     */
    private static final String DEMO = "demo@example.org";
    /**
     * Meets the reset and sign-up password rules, unlike "abc123", which the tests show failing
     * them.
     */
    private static final String PASSWORD = "Abc123@x";

    @Before
    public void setUp() {
        StandIn.server();
        // Each test starts logged out with a fresh login stream, so a login from an earlier test
        // cannot leak in.
        LoginState.loginState = new MutableLiveData<>();
    }

    /** Home menu "log in", show/hide, POST login, login kept, back home. */
    @Test
    public void logInFromHomeMenu() {
        // Starts login from the intent that the home menu produced, so the route from home to
        // login is covered too.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, menu(1)).setup().get();
        logIn(login, DEMO, "demo1234");
        click(login, R.id.showPassword);
        // shown checks for HideReturnsTransformationMethod, the plain-text mode that the toggle
        // sets.
        assertTrue(shown(login, R.id.editTextPassword));
        click(login, R.id.showPassword);
        assertFalse(shown(login, R.id.editTextPassword));
        click(login, R.id.buttonLogin);
        // Login finishes the activity once the reply is handled; waiting for that keeps the
        // asserts from running before the callback.
        StandIn.waitUntil(login::isFinishing);
        assertEquals(DEMO, LoginState.loginState.getValue().getEmail());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(CampaignsActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means home replaces the login task, so Back cannot return to
        // login.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The dialog checks the email, POSTs password/request-reset, then opens the reset screen. */
    @Test
    public void forgotPasswordOpensResetScreen() {
        LoginActivity login = login();
        AlertDialog dialog = forgotDialog(login);
        EditText email = dialog.findViewById(R.id.editTextResetEmailAddress);
        // "demo@" has no domain, so the field is marked and the reset button stays disabled.
        email.setText("demo@");
        assertEquals("Invalid email address", email.getError());
        assertFalse(dialog.findViewById(R.id.buttonResetPassword).isEnabled());
        // openReset waits for the reset screen, whose model must carry the email the code was sent
        // to.
        assertEquals(DEMO, openReset(login, dialog, DEMO).forgotPasswordModel.getEmail());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.indicatorIcon).getVisibility());
    }

    /** Requirements dialog, two separate toggles, POST password/reset with the code, back to login. */
    @Test
    public void resetPasswordWithCode() throws Exception {
        // Registers a new account synchronously with execute() before the forgot-password flow, so
        // the reset targets an email that exists but has no earlier history.
        String email = "reset" + System.nanoTime() + "@example.org";
        new SignUpRepository().apiService.signUp(new SignUpRequest(null, email, "demo1234", null, null)).execute();
        LoginActivity login = login();
        openReset(login, forgotDialog(login), email);
        click(login, R.id.imageViewPasswordRequirement);
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password Requirement", shadowOf(rules).getTitle());
        click(rules.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(rules.isShowing());
        click(login, R.id.showPassword);
        click(login, R.id.showConfirmPassword);
        assertTrue(shown(login, R.id.editTextTextResetPassword) && shown(login, R.id.editTextConfirmPassword));
        // The code comes from the server's record of the last code issued for this email.
        type(login, R.id.editTextOTP, StandIn.server().lastCode(email));
        type(login, R.id.editTextTextResetPassword, PASSWORD);
        type(login, R.id.editTextConfirmPassword, PASSWORD);
        click(login, R.id.buttonResetPassword);
        AlertDialog done = awaitDialog("Reset Password");
        assertEquals("Your password has been reset.", text(done.findViewById(R.id.textViewMessage)));
        click(done.findViewById(R.id.buttonOk));
        // OK on the success dialog returns to the login destination. Logging in with the new
        // password then proves that the reset took effect.
        assertEquals(R.id.loginFragment2, nav(login).getCurrentDestination().getId());
        logIn(login, email, PASSWORD);
        click(login, R.id.buttonLogin);
        StandIn.waitUntil(login::isFinishing);
    }

    /** Sign-up waits for the terms, POSTs sign-up, and its success dialog goes home like login. */
    @Test
    public void signUpWithTerms() {
        LoginActivity login = login();
        String email = "new" + System.nanoTime() + "@example.org";
        fillSignUp(login, email);
        // The email and both passwords are valid, so only the unchecked terms box keeps the button
        // disabled.
        assertFalse(login.findViewById(R.id.buttonSignUp).isEnabled());
        click(login, R.id.checkBoxAcceptTerms);
        click(login, R.id.buttonSignUp);
        click(awaitDialog("Sign up successful").findViewById(R.id.buttonOk));
        // Success ends like login: the activity finishes, the new user is logged in and home is
        // started.
        assertTrue(login.isFinishing());
        assertEquals(email, LoginState.loginState.getValue().getEmail());
        assertEquals(CampaignsActivity.class.getName(), next(login));
    }

    /** The terms page loads in a web view, links open outside, a load error gives a toast. */
    @Test
    public void termsPage() {
        LoginActivity login = login();
        click(login, R.id.textViewSignUp);
        click(login, R.id.textViewAcceptTerms);
        WebView web = login.findViewById(R.id.webViewTermsAndConditions);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://terms.example/terms-conditions", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the web view does not load the link itself; the activity starts an
        // ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/privacy"));
        Intent out = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/privacy", out.getDataString());
        // A load error on the terms page gives the toast and hides the busy indicator.
        client.onReceivedError(web, -2, "offline", "https://terms.example/terms-conditions");
        assertEquals("Fail to load Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.indicatorIcon).getVisibility());
    }

    /** Home menu "contact us": texts, call support only after the permission, website, back. */
    @Test
    public void contactUsFromHomeMenu() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, menu(3)).setup().get();
        assertEquals("Sample Plaza - Unit 1,\nExample Road,\nDemo Office Campus", text(contact.findViewById(R.id.textViewAddressLocation)));
        assertEquals("Acc No: 000 0000 0000\nBranch: 000 000", text(contact.findViewById(R.id.textViewAccountNumber)));
        click(contact, R.id.phoneNumberLayout);
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        // The call row asks for CALL_PHONE under the request code 101 before dialing.
        assertEquals(101, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(contact).getNextStartedActivity(); // the permission dialog, not a call
        // null proves that no call intent was started while the permission was missing.
        assertNull(shadowOf(contact).getNextStartedActivity());
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.phoneNumberLayout);
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+27000000000", call.getDataString());
        click(contact, R.id.websiteLayout);
        assertEquals("https://helpinghearts.example", shadowOf(contact).getNextStartedActivity().getDataString());
        ViewGroup toolbar = contact.getToolbar();
        // Clicks the toolbar's image buttons, its navigation arrow among them, to leave the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        assertTrue(contact.isFinishing());
    }

    /** "donation history" without a login asks for one, then opens history over home. */
    @Test
    public void loginFromHistoryOpensHistory() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, menu(2)).setup().get();
        logIn(login, DEMO, "demo1234");
        click(login, R.id.buttonLogin);
        StandIn.waitUntil(login::isFinishing);
        // One login starts both screens; the queue yields history first, then home.
        assertEquals(TransactionActivity.class.getName(), next(login));
        assertEquals(CampaignsActivity.class.getName(), next(login));
    }

    /** Login rules: empty fields, invalid email, short password; a 404 answer shows its message. */
    @Test
    public void loginChecksAndWrongPassword() {
        LoginActivity login = login();
        // With both fields empty the button is still enabled, and clicking it gives the toast.
        click(login, R.id.buttonLogin);
        assertEquals("Please enter your email and password", ShadowToast.getTextOfLatestToast());
        // "demo@example" lacks a top-level domain, and "abc12" has five characters, one below the
        // minimum.
        assertEquals("Invalid email address", type(login, R.id.editTextTextEmailAddress, "demo@example").getError());
        assertEquals("Minimum password length is 6", type(login, R.id.editTextPassword, "abc12").getError());
        type(login, R.id.editTextTextEmailAddress, DEMO);
        // The email is now valid, but the short password from above still keeps the button
        // disabled.
        assertFalse(login.findViewById(R.id.buttonLogin).isEnabled());
        logIn(login, DEMO, "wrong-password");
        click(login, R.id.buttonLogin);
        // A 404 reply for a wrong password appears as its message in the failure dialog, and no
        // login is kept.
        assertEquals("Invalid email or password.", message("Login Failed"));
        assertFalse(login.isFinishing());
        assertNull(LoginState.loginState.getValue());
    }

    /** Forgot password: an empty field is refused, an unknown email (404) toasts the answer. */
    @Test
    public void forgotPasswordUnknownEmail() {
        LoginActivity login = login();
        AlertDialog dialog = forgotDialog(login);
        click(dialog.findViewById(R.id.buttonResetPassword));
        assertEquals("Please enter your Email Address", ShadowToast.getTextOfLatestToast());
        // An empty email is refused on the device, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editTextResetEmailAddress)).setText("nobody@example.org");
        click(dialog.findViewById(R.id.buttonResetPassword));
        StandIn.waitUntil(() -> "We can't find a user with that email address.".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown email keeps the user on the login destination.
        assertEquals(R.id.loginFragment2, nav(login).getCurrentDestination().getId());
    }

    /** Reset rules: empty fields, password pattern, mismatch, short code; a wrong code (422) shows the answer. */
    @Test
    public void resetChecksAndCodeMismatch() {
        LoginActivity login = login();
        openReset(login, forgotDialog(login), DEMO);
        click(login, R.id.buttonResetPassword);
        assertEquals("Please enter password and OTP", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editTextTextResetPassword, "abc123");
        // "abc123" fails the password pattern, so the error line shows and the button stays
        // disabled.
        assertEquals("Password does not meet the requirements", text(login.findViewById(R.id.textViewResetPasswordError)));
        assertFalse(login.findViewById(R.id.buttonResetPassword).isEnabled());
        type(login, R.id.editTextTextResetPassword, PASSWORD);
        type(login, R.id.editTextConfirmPassword, PASSWORD + "y");
        assertEquals("Password does not match", text(login.findViewById(R.id.textViewResetPasswordError)));
        // A code shorter than four characters is marked on the field itself.
        assertEquals("Minimum OTP length is 4", type(login, R.id.editTextOTP, "12").getError());
        type(login, R.id.editTextConfirmPassword, PASSWORD);
        // Chooses a code that always differs from the last one issued: "111111" when that code was
        // "000000", otherwise "000000".
        type(login, R.id.editTextOTP, StandIn.server().lastCode(DEMO).equals("000000") ? "111111" : "000000");
        click(login, R.id.buttonResetPassword);
        assertEquals("The code is incorrect.", message("Reset Password failed"));
    }

    /** Sign-up rules: email, password pattern, mismatch; a taken email (422) shows its email error. */
    @Test
    public void signUpChecksAndTakenEmail() {
        LoginActivity login = login();
        fillSignUp(login, "someone@");
        assertEquals("Invalid email address", ((EditText) login.findViewById(R.id.editTextTextEmailAddress)).getError());
        type(login, R.id.editTextPassword, "abc123");
        assertEquals("Password does not meet the requirements", text(login.findViewById(R.id.textViewWrongPassword)));
        type(login, R.id.editTextPassword, PASSWORD);
        type(login, R.id.editTextConfirmPassword, PASSWORD + "y");
        assertEquals("Password does not match", text(login.findViewById(R.id.textViewWrongPassword)));
        type(login, R.id.editTextConfirmPassword, PASSWORD);
        click(login, R.id.checkBoxAcceptTerms);
        // "someone@" is still invalid, so the button stays off even with everything else accepted.
        assertFalse(login.findViewById(R.id.buttonSignUp).isEnabled());
        type(login, R.id.editTextTextEmailAddress, DEMO);
        click(login, R.id.buttonSignUp);
        // DEMO already exists, so the server answers 422 and the dialog shows its email error.
        AlertDialog failed = awaitDialog("Sign up failed");
        assertEquals("The email has already been taken.", text(failed.findViewById(R.id.textViewMessage)));
        click(failed.findViewById(R.id.buttonOk));
        assertFalse(login.isFinishing());
    }

    /** No server: login, sign-up and reset show the lost-connection dialog, forgot password its toast. */
    @Test
    public void lostConnection() {
        String url = System.getProperty("helpinghearts.api.url");
        // Points the API at a local port with nothing listening, so every request fails to
        // connect.
        System.setProperty("helpinghearts.api.url", "http://127.0.0.1:1/api/v1/");
        try {
            LoginActivity login = login();
            String lost = login.getString(R.string.lost_connection);
            logIn(login, DEMO, "demo1234");
            click(login, R.id.buttonLogin);
            assertEquals(lost, message("Login Failed"));
            AlertDialog dialog = forgotDialog(login);
            ((EditText) dialog.findViewById(R.id.editTextResetEmailAddress)).setText(DEMO);
            click(dialog.findViewById(R.id.buttonResetPassword));
            StandIn.waitUntil(() -> lost.equals(ShadowToast.getTextOfLatestToast()));
            fillSignUp(login, "new" + System.nanoTime() + "@example.org");
            click(login, R.id.checkBoxAcceptTerms);
            click(login, R.id.buttonSignUp);
            assertEquals(lost, message("Sign up failed"));
            // Leaves sign-up for the login destination, then opens the reset screen directly,
            // since the forgot-password request cannot succeed without a server.
            nav(login).popBackStack();
            Bundle code = new Bundle();
            code.putParcelable("resetPassword", new ForgotPasswordModel(DEMO, "id"));
            nav(login).navigate(R.id.action_loginFragment2_to_resetPasswordFragment2, code);
            shadowOf(Looper.getMainLooper()).idle();
            type(login, R.id.editTextOTP, "123456");
            type(login, R.id.editTextTextResetPassword, PASSWORD);
            type(login, R.id.editTextConfirmPassword, PASSWORD);
            click(login, R.id.buttonResetPassword);
            assertEquals(lost, message("Reset Password failed"));
        } finally {
            // Restores the earlier URL so that later tests reach the server again.
            System.setProperty("helpinghearts.api.url", url);
        }
    }

    /** Picks a home menu item (1 log in, 2 donation history, 3 contact us); returns the screen it starts. */
    private static Intent menu(int item) {
        // Opens the home screen, taps the more button and passes the item id straight to its menu
        // listener.
        CampaignsActivity home = Robolectric.buildActivity(CampaignsActivity.class).setup().get();
        View more = home.findViewById(R.id.imageButtonMore);
        click(more);
        ((CampaignMenuListener) shadowOf(more).getOnClickListener()).onMenuItemClick(new RoboMenuItem(item));
        return shadowOf(home).getNextStartedActivity();
    }

    private static LoginActivity login() {
        // A login screen opened this way goes home after success, which the sign-up test checks.
        Intent intent = new Intent().putExtra("destination", "CampaignsActivity");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static NavHostFragment host(LoginActivity login) {
        return (NavHostFragment) login.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentLogin);
    }

    private static NavController nav(LoginActivity login) {
        return host(login).getNavController();
    }

    private static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.editTextTextEmailAddress, email);
        type(login, R.id.editTextPassword, password);
    }

    private static AlertDialog forgotDialog(LoginActivity login) {
        click(login, R.id.textViewForgetPassword);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Asks for a code in the forgot-password dialog and waits for the reset screen. */
    private static ResetPasswordFragment openReset(LoginActivity login, AlertDialog dialog, String email) {
        ((EditText) dialog.findViewById(R.id.editTextResetEmailAddress)).setText(email);
        click(dialog.findViewById(R.id.buttonResetPassword));
        StandIn.waitUntil(() -> login.findViewById(R.id.editTextOTP) != null);
        // The nav host's primary navigation fragment is the destination on screen, here the reset
        // screen.
        return (ResetPasswordFragment) host(login).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void fillSignUp(LoginActivity login, String email) {
        click(login, R.id.textViewSignUp);
        type(login, R.id.editTextTextEmailAddress, email);
        type(login, R.id.editTextPassword, PASSWORD);
        type(login, R.id.editTextConfirmPassword, PASSWORD);
    }

    private static AlertDialog awaitDialog(String title) {
        StandIn.waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Skips dialogs without the custom title view, such as the builder-titled rules
            // dialog, until one with the wanted title is showing.
            return d != null && d.isShowing() && d.findViewById(R.id.textViewTitle) != null
                    && title.equals(text(d.findViewById(R.id.textViewTitle)));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static boolean shown(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // A disabled view fails the test instead of taking a click that does nothing; the idle
        // afterwards runs the work the click posted.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(String title) {
        return text(awaitDialog(title).findViewById(R.id.textViewMessage));
    }

    private static String next(Activity activity) {
        // Takes the next recorded started activity and returns its class name; it throws if none
        // was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
