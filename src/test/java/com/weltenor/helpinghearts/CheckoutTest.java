/*
 * Drives the payment checkout end to end under Robolectric against the local StandIn server. Each
 * test opens CheckoutActivity in one of two ways: from PaymentActivity through paymentScreen,
 * which keeps the hand-over intent, or straight from a PaymentRequest through open. It then walks
 * the sheets that sheetController shows, waiting on each with sheet(). setUp clears login state,
 * the logo and BIN singletons, and binds ProviderService for ConnectService, so no test sees
 * another's caches. Results return to PaymentActivity only through receiveResult with that same
 * hand-over intent.
 */
package com.weltenor.helpinghearts;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.oppwa.mobile.connect.service.ConnectService;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.net.*;
import java.util.*;

import app.checkout.config.PaymentRequest;
import app.checkout.ui.*;
import app.core.LoginState;
import app.model.BrandsConfig;
import app.payments.sdk.core.checkout.settings.*;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.provider.*;
import app.payments.sdk.core.service.ProviderService;

/**
 * The checkout host, brand list, stored tokens, card form, order summary and logos from the payment screen (or
 * with checkout settings) against the stand-in, then the card checks, brand detection, device check and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Prefix of the result extras; tests append TRANSACTION or ERROR to read what the checkout
     * returned.
     */
    private static final String RESULT = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set by paymentScreen; handOver must be the exact intent PaymentActivity
     * started, or receiveResult cannot route the checkout's result back to it.
     */
    private PaymentActivity payment;
    private Intent handOver;

    @Before
    public void setUp() {
        // Called before anything else so every helper that builds a URL from baseUrl has a server
        // to reach.
        StandIn.server();
        LoginState.loginState.setValue(null);
        // Nulling the singletons gives each test empty logo and BIN caches. A logo downloaded or a
        // brand looked up in an earlier test would otherwise change what a row or the form shows.
        ImageLoader.instance = null;
        BitmapMemoryCache.instance = null;
        BinLookupManager.instance = null;
        // Robolectric creates no bound services
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectService.class),
                new ProviderService(BinRequest.TEST));
    }

    @Test
    public void checkoutOpensFromThePaymentScreenAndItsCloseButtonCancels() throws Exception {
        String user = signUp();
        CheckoutActivity checkout = paymentScreen(newCheckout(user), user);
        PaymentTabFragment tab = sheet(checkout, PaymentTabFragment.class);
        // These brands reach the checkout through the hand-over intent PaymentActivity built, not
        // from this test; assertArrayEquals also checks their order.
        assertArrayEquals(new String[] {"VISA", "MASTER"}, checkout.paymentTokens.getBrandArray());
        assertEquals("Payment details", tab.titleView.getText().toString());
        // After 600 ms of main-looper time the sheet has settled and its container is exactly
        // screenHeight tall.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals(checkout.sheetController.screenHeight, checkout.sheetController.container.getLayoutParams().height);

        // The sheet's close button ends the checkout with result code 101.
        tab.getView().findViewById(R.id.close_button).performClick();
        assertEquals(101, closed(checkout));
        // Feeding that 101 back through handOver makes PaymentActivity show its cancel dialog.
        shadowOf(payment).receiveResult(handOver, 101, shadowOf(checkout).getResultIntent());
        assertEquals("Transaction cancelled", dialogText(R.id.textViewMessage));

        // the header on its own, added like any sheet, shows its bar and its close button cancels
        CheckoutActivity again = open(settings(newCheckout(null), "VISA"));
        // commitNow adds the header synchronously, so closeButton is bound before the click below.
        CheckoutHeaderFragment header = new CheckoutHeaderFragment();
        again.getSupportFragmentManager().beginTransaction().replace(R.id.container, header).commitNow();
        header.closeButton.performClick();
        assertEquals(101, closed(again));
    }

    @Test
    public void aBrandFromTheListStoresTheAccountThatPaysNextTime() throws Exception {
        String user = signUp();
        // a SEPA payment of this user, chosen from the list, with "store payment info" ticked
        PaymentRequest settings = settings(newCheckout(user), "VISA", "DIRECTDEBIT_SEPA");
        // PROMPT leaves storing up to the shopper; the store checkbox is ticked further down.
        settings.storePaymentMode = StorePaymentMode.PROMPT;
        CheckoutActivity first = open(settings);
        RecyclerView brands = list(sheet(first, PaymentFragment.class), R.id.brands_container);
        // Row 1 is the second brand given to settings; its title is built from the code, e.g.
        // DIRECTDEBIT_SEPA becomes "Directdebit Sepa".
        assertEquals("Directdebit Sepa", text(brands.getChildAt(1), R.id.payment_brand_title));
        brands.getChildAt(1).performClick();
        PaymentTabFragment tab = sheet(first, PaymentTabFragment.class);
        DirectDebitSepaFragment sepa = (DirectDebitSepaFragment) tab.form;
        sepa.holderEdit.setText("Jane Doe");
        sepa.ibanEdit.setText("DE89370400440532013000");
        sepa.storeCheckBox.setChecked(true);
        // Paying on the tab only moves on to the order review; the review's own pay button submits
        // and yields 100 on success.
        pay(tab);
        pay(sheet(first, OrderReviewFragment.class));
        assertEquals(100, closed(first));

        // the next checkout lists the stored account beside the brands
        CheckoutActivity checkout = paymentScreen(newCheckout(user), user);
        PaymentFragment methods = sheet(checkout, PaymentFragment.class);
        RecyclerView tokens = list(methods, R.id.token_container);
        // The stored account is listed masked, keeping its first four and last four characters.
        assertEquals("DE89 •••• 3000", text(tokens.getChildAt(0), R.id.payment_token_title));
        // Tapping the token opens the SEPA form already filled with the holder stored the first
        // time.
        tokens.getChildAt(0).performClick();
        tab = sheet(checkout, PaymentTabFragment.class);
        sepa = (DirectDebitSepaFragment) tab.form;
        assertEquals("Jane Doe", sepa.holderEdit.getText().toString());
        pay(tab);
        pay(sheet(checkout, OrderReviewFragment.class));
        assertEquals(100, closed(checkout));
        // The success code passed back via handOver makes PaymentActivity ask for the status; the
        // amount is only read once its busy indicator is gone.
        shadowOf(payment).receiveResult(handOver, 100, shadowOf(checkout).getResultIntent());
        StandIn.waitUntil(() -> payment.findViewById(R.id.indicatorIcon).getVisibility() == View.GONE);
        assertEquals("R50.00", ((TextView) payment.findViewById(R.id.textViewTransactionAmount)).getText().toString());
    }

    @Test
    public void cardFormFindsTheBrandAndTheSummaryPays() throws Exception {
        String user = signUp();
        String id = newCheckout(user);
        CheckoutActivity checkout = paymentScreen(id, user);
        PaymentTabFragment tab = sheet(checkout, PaymentTabFragment.class);
        CheckoutForm form = (CheckoutForm) tab.form;
        // type() appends one digit at a time so the form's watcher formats the number and starts
        // the BIN lookup; the brand arrives asynchronously, hence the wait.
        type(form.cardNumberLayout, "4111111111111111");
        StandIn.waitUntil(() -> "VISA".equals(form.selectedCardBrand));
        assertEquals("4111 1111 1111 1111", form.cardNumberLayout.getText());
        // The brand strip stays hidden when the number maps to a single allowed brand.
        assertEquals(View.GONE, form.cardBrandLayout.getVisibility());
        // downloaded() tells a fetched logo (16 pixels wide) from the 250-pixel placeholder.
        StandIn.waitUntil(() -> downloaded(form.getView(), R.id.brand_logo));
        // Expiry input is formatted as it is typed: 1230 becomes 12/30.
        type(form.expiryDateLayout, "1230");
        assertEquals("12/30", form.expiryDateLayout.getText());
        type(form.verificationLayout, "123");
        form.holderInput.setText("Jane Doe");
        pay(tab);

        OrderReviewFragment review = sheet(checkout, OrderReviewFragment.class);
        assertEquals("VISA •••• 1111", text(review.getView(), R.id.card_description));
        // The summary puts the currency code before the amount: ZAR50.00 for this 50 rand
        // checkout.
        assertEquals("ZAR50.00", text(review.getView(), R.id.total_amount_value));
        assertEquals(View.GONE, review.getView().findViewById(R.id.shipping_address_layout).getVisibility());
        pay(review);
        assertEquals(100, closed(checkout));
        // The transaction in the result carries this checkout's id, the response mode and the
        // holder typed on the form.
        PaymentTransaction paid = shadowOf(checkout).getResultIntent().getParcelableExtra(RESULT + "TRANSACTION");
        assertEquals(id, paid.paymentParams.checkoutId); // PaymentActivity asks for this checkout's status
        // SYNC here is what makes PaymentActivity query the status at once; GivingTest shows that
        // an ASYNC result does not.
        assertEquals(ResponseMode.SYNC, paid.responseMode);
        assertEquals("Jane Doe", paid.paymentParams.params.get("holder"));
    }

    @Test
    public void cardChecksThenRefusedDetailsAndAnUnknownCheckoutEndInErrors() throws Exception {
        CheckoutActivity checkout = paymentScreen(newCheckout(null), null);
        PaymentTabFragment tab = sheet(checkout, PaymentTabFragment.class);
        CheckoutForm form = (CheckoutForm) tab.form;
        // A short number, month 13 and a digit in the name each fail the local checks.
        type(form.cardNumberLayout, "411111111");
        type(form.expiryDateLayout, "1330");
        form.holderInput.setText("J0hn");
        pay(tab);
        // Because the checks fail, pay builds no paymentDetails and only fills the helper texts.
        assertNull(checkout.paymentDetails);
        assertEquals("Invalid card number", helper(form.cardNumberLayout));
        assertEquals("Invalid expiry date", helper(form.expiryDateLayout));
        assertEquals("Invalid card holder name", helper(form.holderInput));
        // 0120 formats to 01/20, a month already past, so the field stays invalid with the expiry
        // message instead.
        type(form.expiryDateLayout, "0120");
        assertFalse(form.expiryDateLayout.i());
        assertEquals("The card has expired", helper(form.expiryDateLayout));
        // the code is checked when it loses focus
        type(form.verificationLayout, "12");
        // Moving focus from the code to the holder field is what runs the code's check.
        form.verificationLayout.getEditText().requestFocus();
        form.holderInput.getEditText().requestFocus();
        assertEquals("Enter the 3-digit security code", helper(form.verificationLayout));

        // details the provider refuses: 102 with its message, which the payment screen shows
        type(form.cardNumberLayout, "4111111111111112");
        type(form.expiryDateLayout, "1230");
        type(form.verificationLayout, "123");
        form.holderInput.setText("");
        pay(tab);
        pay(sheet(checkout, OrderReviewFragment.class));
        assertEquals(102, closed(checkout));
        // The result's PaymentError keeps the server's own message.
        PaymentError error = shadowOf(checkout).getResultIntent().getParcelableExtra(RESULT + "ERROR");
        assertEquals("The card number is not valid.", error.message);
        // PaymentActivity shows that same message in its dialog.
        shadowOf(payment).receiveResult(handOver, 102, shadowOf(checkout).getResultIntent());
        assertEquals("The card number is not valid.", dialogText(R.id.textViewMessage));

        // An id the server never issued fails while the checkout opens, with code 102 and no sheet
        // to touch.
        CheckoutActivity unknown = open(settings("0000", "VISA"));
        assertEquals(102, closed(unknown));
        error = shadowOf(unknown).getResultIntent().getParcelableExtra(RESULT + "ERROR");
        assertEquals("No checkout with id 0000.", error.message);
    }

    @Test
    public void cardBrandComesFromTheFirstDigitsAmongTheCheckoutsBrands() throws Exception {
        String user = signUp();
        // Brand detection only chooses among these three brands.
        CheckoutActivity checkout = open(settings(newCheckout(user), "VISA", "AMEX", "CARTEBANCAIRE"));
        CheckoutForm form = (CheckoutForm) sheet(checkout, PaymentTabFragment.class).form;
        // The number is detected as AMEX, which switches the code check to four digits, so a
        // three-digit code is rejected.
        type(form.cardNumberLayout, "378282246310005");
        StandIn.waitUntil(() -> "AMEX".equals(form.selectedCardBrand));
        type(form.verificationLayout, "123");
        assertFalse(form.verificationLayout.i());
        assertEquals("Enter the 4-digit security code", helper(form.verificationLayout));
        // MASTER is not a brand of this checkout
        type(form.cardNumberLayout, "5555555555554444");
        // The cache is keyed by the first six digits; once 555555 is there the lookup has
        // finished, and since MASTER is not allowed no brand is chosen.
        StandIn.waitUntil(() -> BinLookupManager.getInstance().cachedBrands.containsKey("555555"));
        assertNull(form.selectedCardBrand);
        // a co-badged number shows the strip with both logos, the first brand chosen until another is tapped
        type(form.cardNumberLayout, "4970100000000014");
        // A number that matches two allowed brands shows the strip and preselects the first one.
        StandIn.waitUntil(() -> form.cardBrandLayout.getVisibility() == View.VISIBLE);
        assertEquals("VISA", form.selectedCardBrand);
        StandIn.waitUntil(() -> downloaded(form.cardBrandLayout.f.getChildAt(0), R.id.card_brand_logo)
                && downloaded(form.cardBrandLayout.f.getChildAt(1), R.id.card_brand_logo));
        // Waits above until both logos in the strip are fetched, then taps the second entry.
        form.cardBrandLayout.f.getChildAt(1).performClick();
        form.cardBrandLayout.f.getChildAt(1).performClick(); // a double tap: the second comes before the strip is laid out again
        // The tapped brand replaces the preselected one even after the double tap.
        assertEquals("CARTEBANCAIRE", form.selectedCardBrand);
        // Picking a brand moves focus on to the expiry field.
        assertTrue(form.expiryDateLayout.getEditText().hasFocus());
        type(form.expiryDateLayout, "1230");
        type(form.verificationLayout, "123");
        pay(sheet(checkout, PaymentTabFragment.class));
        pay(sheet(checkout, OrderReviewFragment.class));
        assertEquals(100, closed(checkout));
        // The user's transaction history on the server records the brand picked from the strip,
        // not the preselected one.
        HttpURLConnection history = (HttpURLConnection) new URL(StandIn.server().baseUrl() + "transaction-history").openConnection();
        history.setRequestProperty("Authorization", "Bearer " + user);
        assertTrue(new String(history.getInputStream().readAllBytes(), "UTF-8").contains("\"payment_brand\":\"CARTEBANCAIRE\""));
    }

    @Test
    public void storedCardAsksForTheDeviceCheckWhereRequired() throws Exception {
        String user = signUp();
        String paidBefore = newCheckout(user);
        // Pays an earlier checkout directly at the provider path (api/v1/ swapped for
        // provider/v1/checkouts/…/payment) with createRegistration, so the card is stored for this
        // user.
        post(StandIn.server().baseUrl().replace("api/v1/", "provider/v1/checkouts/" + paidBefore + "/payment"), null,
                "{\"brand\":\"VISA\",\"number\":\"4111111111111111\",\"expiryMonth\":\"12\",\"expiryYear\":\"2030\","
                        + "\"cvv\":\"123\",\"createRegistration\":\"true\"}", "id");
        PaymentRequest settings = settings(newCheckout(user), "VISA", "MASTER");
        // DEVICE_AUTH_REQUIRED makes stored tokens usable only behind the device credential check.
        settings.tokenAuthType = AuthType.DEVICE_AUTH_REQUIRED;
        // no secure lock screen: the token is left out, so no list but the card form
        sheet(open(settings), PaymentTabFragment.class);

        // With keyguard and device marked secure, the token is offered and a method list appears.
        ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
        keyguard.setIsKeyguardSecure(true);
        keyguard.setIsDeviceSecure(true);
        // The same settings are reused with a fresh checkout id.
        settings.checkoutId = newCheckout(user);
        CheckoutActivity checkout = open(settings);
        PaymentFragment methods = sheet(checkout, PaymentFragment.class);
        RecyclerView tokens = list(methods, R.id.token_container);
        // A stored card's title is a bullet, the last four digits and the expiry as MM/YY.
        assertEquals("• 1111 12/30", text(tokens.getChildAt(0), R.id.payment_token_title));
        tokens.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the token starts the system's confirm-credential screen for a result.
        IntentForResult ask = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.getAction());
        // Cancelling that screen must leave the method list as the current sheet.
        shadowOf(checkout).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // assertSame proves the fragment was not replaced, not just that one of the same type is
        // shown.
        assertSame(methods, checkout.sheetController.currentFragment());

        // A second tap answered with RESULT_OK passes the check.
        tokens.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // a stored card needs no form: straight to the summary
        pay(sheet(checkout, OrderReviewFragment.class));
        assertEquals(100, closed(checkout));
        // The provider's checkout info confirms the stored card paid this checkout.
        assertTrue(info(settings.checkoutId).contains("\"status\":\"paid\""));
    }

    @Test
    public void logosComeFromMemoryDiskOrDownloadElseAPlaceholder() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(app);
        BitmapMemoryCache memory = BitmapMemoryCache.getInstance();
        // With nothing in memory or on disk and no logo URL, loadBitmap returns a 250-pixel
        // placeholder.
        Bitmap placeholder = loader.loadBitmap("VISA");
        assertEquals(250, placeholder.getWidth());
        // The placeholder is not cached in memory, so a later load can still find a real logo.
        assertNull(memory.getCached("VISA"));

        // An 8-pixel PNG saved under the brand's name in filesDir is read from disk.
        File fresh = savePng("MASTER");
        Bitmap fromDisk = loader.loadBitmap("MASTER");
        assertEquals(8, fromDisk.getWidth());
        assertTrue(fresh.delete());
        // The disk result was cached in memory, so after the file is deleted the same Bitmap
        // instance comes back.
        assertSame(fromDisk, loader.loadBitmap("MASTER"));
        // files 14 days old or more are deleted
        File stale = savePng("AMEX");
        // 15 × 24 × 3600 × 1000 ms is fifteen days, past the 14-day limit, so the file is deleted
        // and the placeholder returned.
        assertTrue(stale.setLastModified(System.currentTimeMillis() - 15L * 24 * 3600 * 1000));
        assertEquals(250, loader.loadBitmap("AMEX").getWidth());
        assertFalse(stale.exists());

        // with a logo URL the logo is downloaded; a failed download leaves the placeholder in memory
        loader.config = new BrandsConfig();
        loader.config.brands.put("VISA", new BrandsConfig.Brand());
        loader.config.brands.get("VISA").logoUrl = "https://127.0.0.1:1/visa.png";
        List<String> loaded = new ArrayList<>();
        loader.listeners.add(loaded::add);
        // With a logo URL configured, loadBitmap returns null at once and downloads in the
        // background.
        assertNull(loader.loadBitmap("VISA"));
        StandIn.waitUntil(() -> !loaded.isEmpty());
        assertEquals(Arrays.asList("VISA"), loaded);
        // Listeners hear the brand even when the download fails, and the placeholder is then
        // cached in memory.
        assertEquals(250, memory.getCached("VISA").getWidth());
        // A finished download, failed or not, removes the brand from pendingBrands.
        assertTrue(loader.pendingBrands.isEmpty());

        // the provider gives each brand's logo address: the brand list shows the downloaded logos, also written to disk
        CheckoutActivity checkout = open(settings(newCheckout(null), "VISA", "DIRECTDEBIT_SEPA"));
        RecyclerView brands = list(sheet(checkout, PaymentFragment.class), R.id.brands_container);
        StandIn.waitUntil(() -> downloaded(brands.getChildAt(1), R.id.payment_brand_image));
        // The downloaded 16-pixel logo was also written to DIRECTDEBIT_SEPA.png in filesDir.
        assertEquals(16, BitmapFactory.decodeFile(new File(app.getFilesDir(), "DIRECTDEBIT_SEPA.png").getPath()).getWidth());
        // a row bound anew to a brand whose logo is not cached (so is being downloaded) shows none meanwhile, not the one it had
        BitmapMemoryCache.instance = null;
        PaymentBrandAdapter.PaymentBrandViewHolder row = (PaymentBrandAdapter.PaymentBrandViewHolder) brands.getChildViewHolder(brands.getChildAt(1));
        ((PaymentBrandAdapter) brands.getAdapter()).onBindViewHolder(row, 0);
        // While that download runs, the row's drawable holds a null bitmap rather than the logo it
        // showed before.
        assertNull(((BitmapDrawable) row.image.getDrawable()).getBitmap());
    }

    /** Whether the image view shows a logo from the stand-in (16 pixels wide; placeholders are 250). */
    private static boolean downloaded(View root, int id) {
        ImageView logo = root.findViewById(id);
        return logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 16;
    }

    private File savePng(String brand) throws Exception {
        // Logo files live in filesDir under the brand name plus .png, which is where ImageLoader
        // looks.
        File file = new File(app.getFilesDir(), brand + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap, so a disk hit (8 wide) is told apart from placeholders (250) and
            // downloads (16).
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** POSTs to the stand-in; returns the given field of the answer. */
    private static String post(String url, String token, String json, String field) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // Error bodies are read as well, so a failed call still returns something to parse.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The regex swaps the whole body for the field's quoted value. If the field is missing,
        // nothing matches and the raw body comes back unchanged.
        return new String(in.readAllBytes(), "UTF-8").replaceAll(".*\"" + field + "\":\"([^\"]*)\".*", "$1");
    }

    /** The stand-in provider's checkout info. */
    private static String info(String checkoutId) throws Exception {
        // The provider's checkout path comes from the API base by swapping api/v1/ for
        // provider/v1/checkouts/.
        return new String(new URL(StandIn.server().baseUrl().replace("api/v1/", "provider/v1/checkouts/") + checkoutId)
                .openStream().readAllBytes(), "UTF-8");
    }

    /** A new user's bearer token (stored payment methods are the user's). */
    private static String signUp() throws Exception {
        // System.nanoTime makes every email unique, so repeated sign-ups never collide.
        return post(StandIn.server().baseUrl() + "sign-up", null, "{\"email\":\"c" + System.nanoTime()
                + "@example.org\",\"password\":\"secret1\"}", "access_token");
    }

    /** A checkout of 50 rand, the user's or (token null) a guest's. */
    private static String newCheckout(String token) throws Exception {
        return post(StandIn.server().baseUrl() + "checkout", token, "{\"amount\":\"50\",\"currency\":\"ZAR\"}", "checkoutId");
    }

    /** The payment screen for the checkout, and the checkout it hands over to. */
    private CheckoutActivity paymentScreen(String checkoutId, String token) {
        // A null token leaves no one logged in; otherwise the given bearer token is the one the
        // screen uses.
        LoginState.loginState.setValue(token == null ? null : new LoginModel("Shopper", "shopper@example.org", token));
        payment = Robolectric.buildActivity(PaymentActivity.class, new Intent(app, PaymentActivity.class)
                .putExtra("checkoutId", checkoutId).putExtra("campaignName", "Clean Water")).setup().get();
        // PaymentActivity starts the checkout for a result during setup. That intent both builds
        // the CheckoutActivity and is kept for routing its result back.
        handOver = shadowOf(payment).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CheckoutActivity.class, handOver).setup().get();
    }

    private static PaymentRequest settings(String checkoutId, String... brands) {
        // LinkedHashSet keeps the brands in the order given, which the brand list shows; a
        // repeated brand appears once.
        return new PaymentRequest(checkoutId, new LinkedHashSet<>(Arrays.asList(brands)), BinRequest.TEST);
    }

    private CheckoutActivity open(PaymentRequest settings) {
        // Opens the checkout straight from settings without PaymentActivity, so payment and
        // handOver stay untouched.
        return Robolectric.buildActivity(CheckoutActivity.class, new Intent(app, CheckoutActivity.class)
                .putExtra("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_SETTINGS", settings)).setup().get();
    }

    /** Waits until the sheet shows a fragment of this type, with its view (and its form's). */
    private static <T extends Fragment> T sheet(CheckoutActivity checkout, Class<T> type) {
        // For a PaymentTabFragment it also waits for the inner form's view, so its fields exist
        // before typing.
        StandIn.waitUntil(() -> {
            Fragment f = checkout.sheetController.currentFragment();
            return type.isInstance(f) && f.getView() != null
                    && (!(f instanceof PaymentTabFragment) || ((PaymentTabFragment) f).form.getView() != null);
        });
        return type.cast(checkout.sheetController.currentFragment());
    }

    /** Waits for the checkout's result; the sheet closes 500 ms later. */
    private static int closed(CheckoutActivity checkout) {
        // Waits for a result intent, then gives 600 ms for the 500 ms delayed close before
        // asserting the activity finishes.
        StandIn.waitUntil(() -> shadowOf(checkout).getResultIntent() != null);
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertTrue(checkout.isFinishing());
        return shadowOf(checkout).getResultCode();
    }

    /** The brand list or the stored tokens of the first sheet, once it has rows. */
    private static RecyclerView list(PaymentFragment methods, int container) {
        // The container's first child is the RecyclerView itself.
        RecyclerView list = (RecyclerView) ((ViewGroup) methods.getView().findViewById(container)).getChildAt(0);
        StandIn.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pay(Fragment sheet) {
        sheet.getView().findViewById(R.id.payment_button).performClick();
    }

    /** Types like a user, one character at a time. */
    private static void type(InputLayout field, String text) {
        // Clearing first means retyping a field replaces its text instead of extending it.
        field.getEditText().setText("");
        for (char c : text.toCharArray()) {
            field.getEditText().append(String.valueOf(c));
        }
    }

    private static String helper(InputLayout field) {
        // Validation messages are read from the layout's helper view, not from an EditText error.
        return field.helperView.getText().toString();
    }
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
