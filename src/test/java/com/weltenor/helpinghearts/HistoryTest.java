/*
 * Drives TransactionActivity under Robolectric against the StandIn server over real HTTP, covering
 * the paged donation history, the row click into transaction details and the profile name update
 * with its failure dialogs. Each test first gets its own account from @Before, whose name and
 * token go into LoginState, the shared login that the activity reads. Donations are made straight
 * against the server, through the checkout call and then the payment call, before the activity is
 * built. Two tests point the API URL system property at an unreachable port, and @After always
 * points it back at the StandIn server.
 */
package com.weltenor.helpinghearts;

import static com.weltenor.helpinghearts.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.transaction.TransactionActivity;

import app.core.LoginState;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Donation history, transaction details and profile name update, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * One client shared by every test, used for the helper calls that set up and check server
     * state outside the activity.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Counter across the tests of a run; together with System.nanoTime it keeps sign-up emails
     * distinct even between runs against the same server.
     */
    private static int accounts;
    /**
     * The sign-up response, which has the name, email and access_token that later assertions
     * compare against.
     */
    private JSONObject user;

    @Before
    public void signUpAndLogIn() throws Exception {
        // A fresh account per test, so donations and names of other tests don't mix in.
        String email = "history" + (++accounts) + "-" + System.nanoTime() + "@example.org";
        // Signing up returns the same fields a login does, so no separate login call is needed
        // before the activity starts.
        user = http("POST", "sign-up", null, "{\"email\":\"" + email + "\",\"password\":\"secret123\"}");
        // A new LiveData replaces whatever the previous test left, so every activity built here
        // starts logged in as this account.
        LoginState.loginState = new MutableLiveData<>(
                new LoginModel(user.getString("name"), email, user.getString("access_token")));
        // Clears the dialogs Robolectric has recorded, so confirmation() starts from a clean
        // record.
        ShadowDialog.reset();
    }

    @After
    public void backToTheStandIn() {
        // Undoes the unreachable-port URL that two tests set; without this, later tests in the run
        // would only see connection errors.
        System.setProperty("helpinghearts.api.url", StandIn.server().baseUrl());
    }

    @Test
    public void historyListsEveryPageNewestFirstWithTheTotal() throws Exception {
        // Amounts run 10 to 250, so the total is 10 × (1 + … + 25) = 10 × 325 = 3250, which is the
        // figure asserted below.
        donate(25); // three pages: 10, 10, 5
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.transactionRecyclerView);
        // rows() lays out every bound row each time it is polled, and binding the last row is what
        // asks for the next page, so the count climbs page by page until it reaches 25.
        waitUntil(() -> rows(list) >= 25);

        // Exactly 25 after waiting for at least 25: a page fetched twice would push the count past
        // it.
        assertEquals(25, rows(list)); // each next_page_url once, no page twice
        // Index 0 holds the newest donation, P25 with 25 × 10 = 250, and index 24 holds the
        // oldest, P1.
        View first = list.getChildAt(0);
        assertEquals("P25", text(first, R.id.projectText));
        assertEquals("R 250.00", text(first, R.id.amountText));
        assertEquals("P1", text(list.getChildAt(24), R.id.projectText));
        assertEquals("Total donated: R 3250", text(activity, R.id.textViewTotalDonation));
        assertEquals(user.getString("name"), text(activity, R.id.textViewUserName));
        assertEquals(View.GONE, activity.findViewById(R.id.indicatorIcon).getVisibility());
        assertEquals("", text(activity, R.id.textViewErrorMsg));
    }

    @Test
    public void rowOpensTheTransactionDetails() throws Exception {
        donate(1);
        // Reads the date straight from the server, so the check does not depend on how the
        // activity formats or parses it.
        String date = http("GET", "transaction-history", user.getString("access_token"), null)
                .getJSONArray("transactions").getJSONObject(0).getString("transaction_date");
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.transactionRecyclerView);
        waitUntil(() -> rows(list) == 1);

        list.getChildAt(0).performClick();
        // Runs the work the click posted to the main looper before the details text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date, text(activity, R.id.tvTest));
    }

    @Test
    public void profileUpdatesTheNameAndKeepsIt() throws Exception {
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        activity.findViewById(R.id.imageButtonProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = activity.findViewById(R.id.editTextNameUpdate);
        // The profile field is filled in with the current name, and the update button starts
        // disabled.
        assertEquals(user.getString("name"), name.getText().toString());
        assertFalse(activity.findViewById(R.id.buttonUpdateProfile).isEnabled());

        name.setText("Nomvula Dlamini");
        activity.findViewById(R.id.buttonUpdateProfile).performClick();
        // null: no earlier confirmation dialog exists yet, so any showing dialog with a message
        // view will do.
        AlertDialog dialog = confirmation(null);
        assertEquals("Profile Update Status", text(dialog, R.id.textViewTitle));
        assertEquals("Profile updated successfully.", text(dialog, R.id.textViewMessage));

        dialog.findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK the new name is in the shared login state and on the history screen, and a
        // fresh login proves the server kept it.
        assertEquals("Nomvula Dlamini", LoginState.loginState.getValue().getName());
        assertEquals("Nomvula Dlamini", text(activity, R.id.textViewUserName)); // back on the history
        assertEquals("Nomvula Dlamini", http("POST", "login", null, "{\"email\":\"" + user.getString("email")
                + "\",\"password\":\"secret123\"}").getString("name"));
    }

    @Test
    public void historyShowsEmptyListServerErrorAndLostConnection() throws Exception {
        // A new account has no donations, so this shows the empty-list path: a zero total and no
        // rows.
        TransactionActivity empty = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        waitUntil(() -> text(empty, R.id.textViewTotalDonation).length() > 0);
        assertEquals("Total donated: R 0", text(empty, R.id.textViewTotalDonation));
        assertEquals(0, rows(empty.findViewById(R.id.transactionRecyclerView)));
        assertEquals(View.GONE, empty.findViewById(R.id.indicatorIcon).getVisibility());

        // Replacing only the value keeps the same LiveData, and a token the server does not know
        // makes it answer with its "Unauthenticated." message.
        LoginState.loginState.setValue(new LoginModel("Gone", "gone@example.org", "unknown-token"));
        TransactionActivity refused = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        waitUntil(() -> text(refused, R.id.textViewErrorMsg).length() > 0);
        assertEquals("Unauthenticated.", text(refused, R.id.textViewErrorMsg));
        assertEquals(View.GONE, refused.findViewById(R.id.indicatorIcon).getVisibility());

        // Nothing listens on port 1 of the loopback address, so the request fails to connect and
        // the lost_connection text is shown.
        System.setProperty("helpinghearts.api.url", "http://127.0.0.1:1/api/v1/");
        TransactionActivity offline = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        waitUntil(() -> text(offline, R.id.textViewErrorMsg).length() > 0);
        assertEquals(offline.getString(R.string.lost_connection), text(offline, R.id.textViewErrorMsg));
        assertEquals(View.GONE, offline.findViewById(R.id.indicatorIcon).getVisibility());
    }

    @Test
    public void profileRejectsShortNamesAndShowsServerAndConnectionErrors() throws Exception {
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        activity.findViewById(R.id.imageButtonProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = activity.findViewById(R.id.editTextNameUpdate);
        View button = activity.findViewById(R.id.buttonUpdateProfile);
        // Three letters fail the local check and four pass, so the local minimum sits between 3
        // and 4 characters.
        name.setText("Ann");
        assertFalse(button.isEnabled());
        assertEquals("Invalid Name", String.valueOf(name.getError()));
        name.setText("Anne");
        assertTrue(button.isEnabled());

        // 101 NUL characters turned into 101 'x's: long enough for the local check, one past the
        // server's 100-character limit.
        name.setText(new String(new char[101]).replace('\0', 'x'));
        button.performClick();
        // The server rejection comes back as a dialog that carries the server's message text.
        AlertDialog refused = confirmation(null);
        assertEquals("Profile Update Failed", text(refused, R.id.textViewTitle));
        assertEquals("The name may not be longer than 100 characters.", text(refused, R.id.textViewMessage));
        refused.findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user.getString("name"), LoginState.loginState.getValue().getName());
        // Clicking OK on a failure stays on the profile and leaves the stored name unchanged.
        assertTrue(activity.findViewById(R.id.editTextNameUpdate) != null); // still on the profile

        System.setProperty("helpinghearts.api.url", "http://127.0.0.1:1/api/v1/");
        name.setText("Nobody Hears");
        button.performClick();
        // The failure dialog is passed so that the wait cannot return it again and only accepts
        // the new connection-error dialog.
        AlertDialog offline = confirmation(refused);
        assertEquals(activity.getString(R.string.lost_connection), text(offline, R.id.textViewMessage));
        assertEquals(user.getString("name"), LoginState.loginState.getValue().getName());
    }

    // ---- helpers ----

    private static JSONObject http(String method, String path, String token, String json) throws Exception {
        // GET calls pass a null json and get no body; any other method gets the JSON as an
        // application/json body.
        Request.Builder request = new Request.Builder().url(StandIn.server().baseUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        // The bearer header is added only when a token is given, as sign-up and login need none.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response even when the body is not a JSON object and the
        // parse throws.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Pays n checkouts through the stand-in, project "P<i>" for amount i * 10. */
    private void donate(int n) throws Exception {
        // Turns the API base into the payment base; for example ".../api/v1/" becomes
        // ".../provider/v1/checkouts/", and the checkout id plus "/payment" is appended to it.
        String provider = StandIn.server().baseUrl().replace("api/v1/", "provider/v1/checkouts/");
        for (int i = 1; i <= n; i++) {
            // Each checkout records project "P<i>" for i × 10 ZAR and returns the checkoutId that
            // the payment call needs.
            String id = http("POST", "checkout", user.getString("access_token"), "{\"amount\":\"" + (i * 10)
                    + "\",\"currency\":\"ZAR\",\"project_name\":\"P" + i + "\"}").getString("checkoutId");
            Request pay = new Request.Builder().url(provider + id + "/payment").post(RequestBody.create(
                    MediaType.get("application/json"), "{\"brand\":\"MBWAY\",\"phone\":\"0821234567\"}")).build();
            // A payment that does not answer 200 fails the test at once, before the history is
            // looked at.
            try (Response response = HTTP.newCall(pay).execute()) {
                assertEquals(200, response.code());
            }
        }
    }

    /** Lays the list out on a tall screen, so that every row is bound (which asks for the next page). */
    private static int rows(RecyclerView list) {
        // 20000 pixels is tall enough for all 25 rows, so every row gets bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The adapter's count is returned, not the number of child views, so it counts the rows
        // loaded so far.
        return list.getAdapter().getItemCount();
    }

    /** The confirmation dialog shown after the progress dialog, other than the one given. */
    private static AlertDialog confirmation(Dialog previous) {
        // The condition is polled until it holds: a dialog other than the previous one, showing,
        // and with a message view.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != previous && d != null && d.isShowing() && d.findViewById(R.id.textViewMessage) != null;
        });
        // The cast holds only because the dialog accepted above is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Object parent, int id) {
        // Looks the id up on a View, a Dialog or otherwise an Activity; any other type throws
        // ClassCastException, as does a view that is not a TextView.
        View view = parent instanceof View ? ((View) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
