/*
 * Runs CampaignsActivity, the home screen, under Robolectric against the StandIn server, checking
 * the quote, the campaign strip, the web feed, the menu, sharing, the screens it opens and its
 * exit and logout flow, then its error paths. Each test starts logged out with an empty LoginState
 * and reads the API base from the StandIn server. Error cases change the helpinghearts.api.url
 * property to a /v2/ path or to a closed port, or set the server's brokenOperation, and tearDown
 * always restores both. Loads run asynchronously, so tests wait with StandIn.waitUntil, or advance
 * the main looper with frames(), before they read any views.
 */
package com.weltenor.helpinghearts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginState;
import app.ui.binding.CampaignCardContentBinding;

import com.squareup.picasso.PicassoProvider;
import com.weltenor.helpinghearts.campaigns.AllCampaignsActivity;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.contactus.ContactUsActivity;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.login.view.LoginActivity;
import com.weltenor.helpinghearts.project.activity.ProjectInformationActivity;
import com.weltenor.helpinghearts.transaction.TransactionActivity;

import java.net.ServerSocket;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen and what it leads to, against the API stand-in; then the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * System property that the app reads for its API base URL, changed by the error tests to
     * redirect the screen.
     */
    private static final String API = "helpinghearts.api.url";
    /**
     * The working base URL, captured before each test so tearDown can restore it and the direct
     * HTTP helpers can use it.
     */
    private String api;

    @Before
    public void setUp() {
        // The server's base URL ends in "/v1/", and the error tests rely on that when they swap it
        // for "/v2/".
        api = StandIn.server().baseUrl();
        // A LiveData with no value means logged out; tests that need a user set a LoginModel
        // before they build the activity.
        LoginState.loginState = new MutableLiveData<>();
    }

    @After
    public void tearDown() {
        // Restores the working URL that the error tests replace, so later tests reach the server.
        System.setProperty(API, api);
        // Clearing the broken operation makes the server answer every call normally again.
        StandIn.server().brokenOperation = null;
    }

    /** The quote of the day (GET quote) fills the quote box. */
    @Test
    public void quoteOfTheDay() throws Exception {
        CampaignsActivity home = home();
        // The expected quote is fetched straight from the server, so the test does not depend on
        // any fixed quote text.
        JSONObject quote = new JSONObject(get("quote"));
        StandIn.waitUntil(() -> visible(home, R.id.layoutQuotes));
        assertEquals(quote.getString("quote"), home.binding.quoteText.getText().toString());
        assertEquals(quote.getString("author"), home.binding.quoteAuthor.getText().toString());
    }

    /** GET campaigns fills a horizontal, snapping strip of cards. */
    @Test
    public void campaignsStrip() throws Exception {
        // Waits for both asynchronous loads, campaigns and quote, before the strip is inspected.
        CampaignsActivity home = loadedHome();
        JSONArray campaigns = new JSONArray(get("campaigns"));
        RecyclerView strip = home.findViewById(R.id.recyclerViewCampaigns);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());
        // A LinearSnapHelper attached to a RecyclerView installs itself as its fling listener, so
        // finding it there shows that snapping is on.
        assertTrue(strip.getOnFlingListener() instanceof LinearSnapHelper);
        assertEquals(campaigns.length(), strip.getAdapter().getItemCount());
        // The binding is looked up from the card's title view, so the card at position 0 must
        // already be laid out, which card() does.
        CampaignCardContentBinding card = DataBindingUtil.findBinding(card(home, 0).findViewById(R.id.cardTitle));
        JSONObject first = campaigns.getJSONObject(0);
        assertEquals(first.getString("project_name"), card.titleText.getText().toString());
        // Amounts are read with getInt, so the card text carries whole rand, as in "Target: R"
        // followed by the number.
        assertEquals("Target: R" + first.getInt("target_amount"), card.targetText.getText().toString());
        assertEquals("Raised: R" + first.getInt("contributed_amount_reached"), card.reachText.getText().toString());
        assertEquals(first.getInt("contributed_percentage_reached"), card.progressBar.getProgress());
        assertFalse(visible(home, R.id.indicatorIcon));
    }

    /** The feed page loads in the web view; links open outside the app; a load error hides it. */
    @Test
    public void webFeed() {
        CampaignsActivity home = home();
        WebView feed = home.findViewById(R.id.webViewFeeds);
        // Loading the feed happens on create, with no wait needed; the shadow records the last URL
        // passed to the web view.
        assertEquals("https://api.example/api/v1/instagram-feed", shadowOf(feed).getLastLoadedUrl());
        assertTrue(feed.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(feed).getWebViewClient();
        // Returning true means the web view does not load the link itself; instead the activity
        // starts an ACTION_VIEW intent for that link.
        assertTrue(client.shouldOverrideUrlLoading(feed, "https://www.instagram.com/p/1/"));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.instagram.com/p/1/"), link.getData());
        assertTrue(visible(home, R.id.webViewFeeds));
        // Hiding on error is checked by calling the client's callback by hand, since no real page
        // load takes place.
        client.onReceivedError(feed, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://api.example/api/v1/instagram-feed");
        assertFalse(visible(home, R.id.webViewFeeds));
    }

    /** A logged-in user is welcomed by name; without a login the welcome is hidden. */
    @Test
    public void welcomeByName() {
        // Built with no login value, so the welcome stays hidden; the second activity is built
        // after a user is set.
        assertFalse(visible(home(), R.id.textViewWelcome));
        LoginState.loginState.setValue(new LoginModel("Demo User", "demo@example.org", "t"));
        CampaignsActivity home = home();
        assertTrue(visible(home, R.id.textViewWelcome));
        assertEquals("Demo User", ((TextView) home.findViewById(R.id.textViewUsername)).getText().toString());
    }

    /** The home menu leads to login, donation history (through login when logged out) and contact us. */
    @Test
    public void homeMenu() {
        CampaignsActivity home = home();
        // Logged out, the menu runs Log in, Donation history, Contact us; the first two go to
        // LoginActivity with a "destination" extra naming the screen to continue to after login.
        assertEquals("Log in", menu(home, 0, "CampaignsActivity", LoginActivity.class));
        assertEquals("Donation history", menu(home, 1, "TransactionActivity", LoginActivity.class));
        // Contact us needs no login, so it has no destination extra and getStringExtra returns
        // null.
        assertEquals("Contact us", menu(home, 2, null, ContactUsActivity.class));
        LoginState.loginState.setValue(new LoginModel("Demo User", "demo@example.org", "t"));
        home = home();
        // Logged in, Donation history moves to position 0 and opens TransactionActivity directly,
        // with no destination extra.
        assertEquals("Donation history", menu(home, 0, null, TransactionActivity.class));
    }

    /** Share opens a chooser with the sharing text, naming the user when logged in. */
    @Test
    public void shareTheApp() {
        LoginState.loginState.setValue(new LoginModel("Demo User", "demo@example.org", "t"));
        CampaignsActivity home = home();
        home.findViewById(R.id.imageButtonShare).performClick();
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Help change lives with Helping Hearts by Demo User. Get the app: "
                + "https://play.google.com/store/apps/details?id=com.example.donations", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** "All campaigns" lists every campaign; a row opens its project. */
    @Test
    public void allCampaigns() throws Exception {
        CampaignsActivity home = loadedHome();
        home.findViewById(R.id.buttonAllCampaigns).performClick();
        // The intent that home started is handed to the new activity, so it gets whatever extras
        // home put in.
        AllCampaignsActivity all = Robolectric.buildActivity(AllCampaignsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("All Campaigns", all.getSupportActionBar().getTitle().toString());
        RecyclerView list = all.findViewById(R.id.rvAllCampaigns);
        JSONArray campaigns = new JSONArray(get("campaigns"));
        assertEquals(campaigns.length(), list.getAdapter().getItemCount());
        // Runs layout passes so that row 1 has a view; without them findViewByPosition returns
        // null.
        frames();
        View row = list.getLayoutManager().findViewByPosition(1);
        // The project name is the first child of the row layout.
        assertEquals(campaigns.getJSONObject(1).getString("project_name"), ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        row.performClick();
        Intent project = shadowOf(all).getNextStartedActivity();
        assertEquals(ProjectInformationActivity.class.getName(), project.getComponent().getClassName());
    }

    /** A card opens the project: name, progress, percentage, expandable description, image, back. */
    @Test
    public void projectInformation() throws Exception {
        CampaignsActivity home = loadedHome();
        JSONObject first = new JSONArray(get("campaigns")).getJSONObject(0);
        // Picasso takes its context from this provider, and without it the image load used below
        // could not start.
        Robolectric.setupContentProvider(PicassoProvider.class); // as Android does for the manifest's providers
        card(home, 0).performClick();
        ProjectInformationActivity project = Robolectric.buildActivity(ProjectInformationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(first.getString("project_name"), text(project, R.id.textViewProjectName));
        int percent = first.getInt("contributed_percentage_reached");
        assertEquals(percent, ((ProgressBar) project.findViewById(R.id.progressBarGivenAmount)).getProgress());
        assertEquals(percent + " %", text(project, R.id.textViewPercentage));
        TextView description = project.findViewById(R.id.textViewProjectDescription);
        // The description starts collapsed, and the first clickable span in the text expands it to
        // the full text followed by " Show less".
        assertTrue(description.getText().toString().endsWith("... Read more"));
        link(description).onClick(description);
        assertEquals(first.getString("project_description") + " Show less", description.getText().toString());
        // the stand-in's picture reaches the image view (Picasso hands it to the main thread in timed batches)
        Bitmap picture = BitmapFactory.decodeStream(new URL(first.getString("campaign_image")).openStream());
        ImageView image = project.findViewById(R.id.imageViewAboutProject);
        // Each poll advances the main looper by 50 ms, because Picasso delivers decoded images to
        // it in timed batches.
        StandIn.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, MILLISECONDS);
            return image.getDrawable() instanceof BitmapDrawable;
        });
        // Pixel-by-pixel comparison with the image fetched straight from campaign_image.
        assertTrue(picture.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        project.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(project.isFinishing());
    }

    /** Back asks to exit; No stays; Yes closes, logging out first (POST logout) when logged in. */
    @Test
    public void exitWithLogout() throws Exception {
        // As a guest, Yes closes at once, since there is no session to end.
        CampaignsActivity guest = home();
        guest.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        assertTrue(guest.isFinishing());
        // Logs in over HTTP first, so the token below is one the server knows and can end.
        LoginModel login = logIn();
        LoginState.loginState.setValue(login);
        CampaignsActivity home = home();
        home.onBackPressed();
        assertEquals("Do you want to close the app?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subHeading)).getText());
        // No only closes the dialog and leaves the activity running.
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // With a user, Yes first POSTs logout, and the activity finishes only once that call
        // returns, hence the wait.
        StandIn.waitUntil(home::isFinishing);
        assertNull(LoginState.loginState.getValue());
        // The same token sent again after logout is rejected with 401, which shows the server
        // ended the session.
        try (Response again = call("logout", login.getAccessToken())) {
            assertEquals(401, again.code()); // the session has ended
        }
    }

    /** A quote that is not found (404) or can't be fetched (no network) leaves the quote box hidden and shows no quote error. */
    @Test
    public void quoteFailuresOnlyHideTheSpinner() throws Exception {
        // Under /v2/ the server has no routes, so the quote call gets a 404 and the repository's
        // notFoundMessage is set.
        System.setProperty(API, api.replace("/v1/", "/v2/"));
        CampaignsActivity home = home();
        // Waits on repository state, as nothing visible changes on this path to wait for.
        StandIn.waitUntil(() -> home.quoteViewModel.quoteRepository.notFoundMessage.getValue() != null);
        assertFalse(visible(home, R.id.layoutQuotes));
        assertFalse(visible(home, R.id.indicatorIcon));
        // A closed port makes the call fail to connect, which sets networkErrorMessage instead.
        System.setProperty(API, closedPort());
        CampaignsActivity offline = home();
        StandIn.waitUntil(() -> offline.quoteViewModel.quoteRepository.networkErrorMessage.getValue() != null);
        assertFalse(visible(offline, R.id.layoutQuotes));
        assertFalse(visible(offline, R.id.indicatorIcon));
    }

    /** The campaigns list's errors show in the error text: server error, not found (server's message), no network. */
    @Test
    public void campaignsErrorsShowInErrorText() throws Exception {
        // The server fails just this one operation, and the screen shows its own fixed message for
        // it.
        StandIn.server().brokenOperation = "GET campaigns";
        assertEquals("Fail to fetch list of campaigns", errorText(home()));
        System.setProperty(API, api.replace("/v1/", "/v2/"));
        // The not-found text is the server's message, which includes the path it could not find.
        assertEquals("Not found: /api/v2/campaigns", errorText(home()));
        System.setProperty(API, closedPort());
        assertEquals("No network", errorText(home()));
    }

    /** Logout failure (a token the server no longer knows, then no network) keeps Home open with the message. */
    @Test
    public void logoutFailureKeepsHomeOpen() throws Exception {
        // A token the server does not know, so POST logout answers with "Unauthenticated.".
        LoginState.loginState.setValue(new LoginModel("Demo User", "demo@example.org", "ended-session"));
        CampaignsActivity home = loadedHome();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // The failed logout leaves home open and shows the server's message in the error text.
        assertEquals("Unauthenticated.", errorText(home));
        System.setProperty(API, closedPort());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        // errorText() would return at once, since the earlier message is still visible, so this
        // waits for the exact new text.
        StandIn.waitUntil(() -> text(home, R.id.textViewErrorMsg).equals("No Network"));
        assertFalse(home.isFinishing());
        assertFalse(visible(home, R.id.indicatorIcon));
        // A failed logout keeps the login state, token included.
        assertEquals("ended-session", LoginState.loginState.getValue().getAccessToken());
    }

    /**
     * setup() runs create, start, resume and visible, so the views are attached and the
     * asynchronous loads have started.
     */
    private static CampaignsActivity home() {
        return Robolectric.buildActivity(CampaignsActivity.class).setup().get();
    }

    /**
     * Waits for both the campaign list and the quote box, so tests that use either do not race the
     * loads.
     */
    private static CampaignsActivity loadedHome() {
        CampaignsActivity home = home();
        StandIn.waitUntil(() -> !home.campaigns.isEmpty() && visible(home, R.id.layoutQuotes));
        return home;
    }

    private static View card(CampaignsActivity home, int position) {
        // Cards exist only after a layout pass, so frames runs first or findViewByPosition would
        // return null.
        frames();
        return ((RecyclerView) home.findViewById(R.id.recyclerViewCampaigns)).getLayoutManager().findViewByPosition(position);
    }

    /** Lets the screen draw a few frames: layout passes and pending data bindings run. */
    private static void frames() {
        // Advances the main looper by 100 ms of clock time, which runs the posted layout and
        // binding work.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
    }

    /** Opens the home menu, clicks its item at this position, checks where it leads; returns the item's title. */
    private static String menu(CampaignsActivity home, int position, String destination, Class<?> screen) {
        home.findViewById(R.id.imageButtonMore).performClick();
        // The menu is a popup window, found through the application's shadow and not through the
        // activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        String title = items.getAdapter().getItem(position).toString();
        // Clicking with a null view at the given position, with the position also used as the id,
        // runs the list's item click listener.
        items.performItemClick(null, position, position);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // getStringExtra returns null when the intent has no destination, which is what a null
        // destination argument expects.
        assertEquals(destination, next.getStringExtra("destination"));
        return title;
    }

    private static ClickableSpan link(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes the first clickable span in the text; with none, indexing the empty array throws.
        return text.getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String errorText(CampaignsActivity home) {
        // The error text counts only once the progress indicator is hidden again, so a text left
        // over from a load still running is not returned.
        StandIn.waitUntil(() -> visible(home, R.id.textViewErrorMsg) && !visible(home, R.id.indicatorIcon));
        return text(home, R.id.textViewErrorMsg);
    }

    private static String closedPort() throws Exception {
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/v1/";
        }
    }

    private String get(String path) throws Exception {
        // A plain GET to the working base URL; the response is closed after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(api + path).build()).execute()) {
            return response.body().string();
        }
    }

    /** POSTs the demo account's credentials (with the bearer token, if given) to the stand-in. */
    private Response call(String path, String token) throws Exception {
        // Always a POST carrying the demo credentials; logIn sends an empty token, which leaves
        // "Bearer " followed by nothing in the header.
        Request.Builder request = new Request.Builder().url(api + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"email\":\"demo@example.org\",\"password\":\"demo1234\"}"));
        // The caller owns the returned response and has to close it.
        return new OkHttpClient().newCall(request.build()).execute();
    }

    private LoginModel logIn() throws Exception {
        // The login response gives the name, email and token that make up the LoginModel the home
        // screen reads.
        JSONObject body = new JSONObject(call("login", "").body().string());
        return new LoginModel(body.getString("name"), body.getString("email"), body.getString("access_token"));
    }
}
