/*
 * Drives the checkout flow end to end against the StandIn server: each test signs up a fresh
 * shopper, creates a checkout through the API, opens PaymentActivity and builds the
 * CheckoutActivity it starts, then taps brand rows, fills forms and presses payment_button.
 * Results are passed back by hand: finish() hands the checkout's result code and intent to
 * PaymentActivity. Browser returns are replayed by reading the provider page's 302 and giving its
 * Location to PaymentActivity as a new VIEW intent. The static state that setUp and the tests
 * change is undone in tearDown, and the helpers poll with StandIn.waitUntil because screens change
 * only after the server answers.
 */
package com.weltenor.helpinghearts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.PaymentsClient;
import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.service.ConnectService;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import app.checkout.ui.*;
import app.core.LoginState;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.provider.PaymentTransaction;
import app.payments.sdk.core.provider.ResponseMode;
import app.payments.sdk.core.service.ProviderService;

/** The payment forms, redirect payments and Google Pay, run from PaymentActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFormsTest {
    /**
     * Every call to open() replaces these, so after a second open() they refer to the newest pair
     * of activities. finish() relies on checkoutIntent being the exact intent PaymentActivity
     * started.
     */
    private ActivityController<PaymentActivity> paymentController;
    private PaymentActivity payment;
    private Intent checkoutIntent;
    private CheckoutActivity checkout;
    private ActivityController<CheckoutActivity> checkoutController;

    @Before
    public void setUp() throws Exception {
        // The server object from StandIn.server() outlives a single test, so this flag is switched
        // off again in tearDown.
        StandIn.server().replaceBrands = true;
        // a new shopper for each test, so stored accounts don't reach other tests
        JSONObject login = call("sign-up", "{\"email\":\"forms" + System.nanoTime() + "@example.org\",\"password\":\"secret1\"}", null);
        // The access token from sign-up is what open() later sends as the Bearer token when it
        // creates a checkout.
        LoginState.loginState.setValue(new LoginModel(login.getString("name"), login.getString("email"), login.getString("access_token")));
        Application app = RuntimeEnvironment.getApplication();
        // When the checkout binds ConnectService, Robolectric hands it this ProviderService in
        // BinRequest.TEST mode.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectService.class), new ProviderService(BinRequest.TEST));
    }

    @After
    public void tearDown() {
        // PaymentsClient.readyToPay is reset here as well, because googlePayOnlyWhenReady leaves
        // it set to true.
        StandIn.server().replaceBrands = false;
        PaymentsClient.readyToPay = false;
        LoginState.loginState.setValue(null);
    }

    // ---- what the shopper does ----

    /** The holder-only form pays on the provider's page in a browser tab, back through the callback. */
    @Test
    public void cardHolderFormPaysThroughBrowserTab() {
        open();
        CardHolderFragment form = choose("CHINAUNIONPAY");
        form.cardHolderInput.setText("JOHN DOE");
        pay();
        // This also checks that the checkout's result alone leaves the payment unfinished, and
        // that only the callback completes it.
        returnThroughBrowser();
    }

    /** A SEPA account paid with "store payment info" comes back as a saved account and pays again. */
    @Test
    public void sepaStoresTheAccountAndPaysWithIt() {
        open();
        DirectDebitSepaFragment form = choose("DIRECTDEBIT_SEPA");
        form.holderEdit.setText("Max Muster");
        form.ibanEdit.setText("DE89370400440532013000");
        form.storeCheckBox.setChecked(true);
        pay();
        // The first payment must finish before the second open(), so the new checkout's token list
        // contains the account this shopper just stored.
        finish();
        paid();
        open();
        ViewGroup tokens = current().getView().findViewById(R.id.token_container);
        ArrayList<View> saved = new ArrayList<>();
        // Saved accounts carry the masked IBAN as their content description, which this search
        // matches; saved.get(0) throws if nothing matched.
        tokens.findViewsWithText(saved, "DE89 •••• 3000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        saved.get(0).performClick();
        StandIn.waitUntil(() -> current() instanceof PaymentTabFragment && ((PaymentTabFragment) current()).form.getView() != null);
        form = (DirectDebitSepaFragment) ((PaymentTabFragment) current()).form;
        // Choosing the saved account fills in the IBAN grouped in fours and locks the field
        // against editing.
        assertEquals("DE89 3704 0044 0532 0130 00", form.ibanEdit.getText().toString());
        assertFalse(form.ibanEdit.isFocusable());
        pay();
        finish();
        paid();
    }

    /** Giropay by IBAN and BIC. */
    @Test
    public void giropayPays() {
        open();
        GiropayPaymentInfoFragment form = choose("GIROPAY");
        form.ibanEditText.setText("DE89370400440532013000");
        form.bicEditText.setText("COBADEFFXXX");
        pay();
        returnThroughBrowser();
    }

    /** MB WAY by phone (the email is the default way). */
    @Test
    public void mbWayPaysByPhone() {
        open();
        MbWayPaymentInfoFragment form = choose("MBWAY");
        ((RadioButton) form.paymentTypeGroup.getChildAt(1)).performClick();
        assertEquals(View.VISIBLE, form.phoneLayout.getVisibility());
        form.phoneLayout.setText("912345678");
        pay();
        finish();
        paid();
    }

    /** STC Pay by phone: the number reaches the provider. */
    @Test
    public void stcPayPaysByPhone() {
        open();
        StcPayFragment form = choose("STC_PAY");
        // Choosing the QR option first proves the phone field hides; the phone option is picked
        // afterwards so the number can be typed.
        form.qrCodeRadio.performClick();
        assertEquals(View.GONE, form.mobilePhoneInput.getVisibility());
        form.mobilePhoneRadio.performClick();
        form.mobilePhoneInput.setText("050 123 4567");
        pay();
        finish();
        paid();
    }

    /** Bank payment in the country chosen from the list. */
    @Test
    public void bankPaymentByCountry() {
        open();
        CountryListFragment form = choose("SOFORTUEBERWEISUNG");
        assertEquals("Select your country", form.titleView.getText().toString());
        // The row view at child 2 and position 2 are passed together, as a real tap on the third
        // country would pass them.
        form.listView.performItemClick(form.listView.getChildAt(2), 2, 0);
        pay();
        returnThroughBrowser();
    }

    /** A card that needs 3-D Secure opens the provider's page in the checkout's web view; its return link completes. */
    @Test
    public void threeDSecureInTheInAppWebPage() {
        open();
        CheckoutForm form = choose("VISA");
        form.cardNumberLayout.getEditText().setText("4000002760003184");
        form.expiryDateLayout.getEditText().setText("12/35");
        form.verificationLayout.getEditText().setText("123");
        // Unlike pay(), this does not wait for a result intent, since a 3-D Secure card leads to
        // CheckoutWebFragment first.
        current().getView().findViewById(R.id.payment_button).performClick();
        confirm();
        StandIn.waitUntil(() -> current() instanceof CheckoutWebFragment && current().getView() != null);
        WebView web = current().getView().findViewById(R.id.checkout_webview);
        // visit follows the page's 302 as the web view would. A true return from
        // shouldOverrideUrlLoading shows that the checkout's web client handles the return link
        // itself instead of loading it.
        String back = visit(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        finish();
        // Idling lets the checkout act on the return link and start closing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(checkout.isFinishing());
        checkoutController.destroy(); // the web page hands the return link on as it closes
        // newIntent delivers the started intent to the running PaymentActivity, as the system
        // would for an activity already on screen.
        paymentController.newIntent(shadowOf(checkout).getNextStartedActivity());
        paid();
    }

    /** Alipay pays through the Alipay SDK with the provider's signed order; the payment screen then asks for the status. */
    @Test
    public void alipay() {
        open();
        tap("ALIPAY");
        confirm();
        StandIn.waitUntil(() -> shadowOf(checkout).getResultIntent() != null);
        assertEquals(100, shadowOf(checkout).getResultCode());
        PaymentTransaction transaction = shadowOf(checkout).getResultIntent().getParcelableExtra(BaseCheckoutActivity.CHECKOUT_RESULT_TRANSACTION);
        // The signed order must carry the checkout's amount: open() asks for "50", which appears
        // here as total_fee 50.00.
        assertTrue(transaction.parameters.get("alipaySignedInfo").contains("total_fee=\"50.00\""));
        finish();
        // Alipay's own service, which would complete the payment, can't be reached here
        StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Payment not completed: this checkout has not been paid yet.", dialogText());
    }

    /** Klarna inline: the approved authorization goes to the provider's callback address in a browser tab, which brings the shopper back paid. */
    @Test
    public void klarnaAuthorize() {
        open();
        tap("KLARNA_PAYMENTS_PAYNOW");
        confirm();
        StandIn.waitUntil(() -> checkout.getSupportFragmentManager().findFragmentByTag("KLARNA_PAYMENTS_PAYNOW") != null);
        PaymentDialogFragment klarna = (PaymentDialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("KLARNA_PAYMENTS_PAYNOW");
        // The authorize button sets the checkout's result at once, with no server wait, so the
        // result code can be checked straight after.
        klarna.authorizeButton.performClick();
        assertEquals(100, shadowOf(checkout).getResultCode());
        returnThroughBrowser();
        assertEquals("An invoice has been sent to your e-mail.", dialogText());
    }

    /** Google Pay is offered only when the device is ready to pay with it. */
    @Test
    public void googlePayOnlyWhenReady() {
        PaymentsClient.readyToPay = false;
        // Each open() builds new activities, so the brand list is worked out again after
        // readyToPay changes.
        open();
        assertNull(row("GOOGLEPAY"));
        PaymentsClient.readyToPay = true;
        open();
        assertNotNull(row("GOOGLEPAY"));
    }

    // ---- rules and error paths ----

    /** The forms' checks: while a field fails nothing is submitted and the field says why. */
    @Test
    public void formChecksStopThePayment() {
        open();
        DirectDebitSepaFragment sepa = choose("DIRECTDEBIT_SEPA");
        sepa.ibanEdit.setText("DE89370400440532013001"); // wrong check digits, and no holder
        assertStaysOn(sepa);
        // Both errors show at once, so the form checks every field instead of stopping at the
        // first failure.
        assertEquals(checkout.getString(R.string.checkout_error_account_holder_invalid), sepa.holderLayout.getError());
        assertEquals(checkout.getString(R.string.checkout_error_iban_invalid), sepa.ibanLayout.getError());
        // Back returns to the brand list, so the next choose() can tap another row.
        checkout.onBackPressed();

        GiropayPaymentInfoFragment giropay = choose("GIROPAY");
        giropay.ibanEditText.setText("DE8937");
        giropay.bicEditText.setText("COBADEFFXXX");
        assertStaysOn(giropay); // a valid BIC does not make up for a bad IBAN
        assertNotNull(giropay.ibanLayout.getError());
        assertNull(giropay.bicLayout.getError());
        giropay.ibanEditText.setText("532013000");
        giropay.bicEditText.setText("3704004"); // neither a BIC nor an 8-digit bank code
        assertStaysOn(giropay);
        // With these values the IBAN passes and only the BIC fails, which shows each field is
        // judged on its own.
        assertNull(giropay.ibanLayout.getError());
        assertEquals(checkout.getString(R.string.checkout_error_bic_bank_code_invalid), giropay.bicLayout.getError());
        checkout.onBackPressed();

        MbWayPaymentInfoFragment mbWay = choose("MBWAY");
        assertStaysOn(mbWay); // no email
        // MB WAY's fields report errors through helperView rather than getError, so the text is
        // read from there.
        assertEquals(checkout.getString(R.string.checkout_error_email_invalid), mbWay.emailLayout.helperView.getText().toString());
        ((RadioButton) mbWay.paymentTypeGroup.getChildAt(1)).performClick();
        mbWay.phoneLayout.setText("91-234");
        assertStaysOn(mbWay);
        assertEquals(checkout.getString(R.string.checkout_error_mobile_phone_number_invalid), mbWay.phoneLayout.helperView.getText().toString());
        checkout.onBackPressed();

        StcPayFragment stcPay = choose("STC_PAY");
        stcPay.mobilePhoneRadio.performClick();
        // The number has a letter O in place of a zero.
        stcPay.mobilePhoneInput.setText("05O1234567");
        assertStaysOn(stcPay);
        assertEquals(checkout.getString(R.string.checkout_error_mobile_phone_number_invalid), stcPay.mobilePhoneInput.helperView.getText().toString());
    }

    /** The provider refuses details it can't charge (here a bank payment without a country): the shopper is told why. */
    @Test
    public void providerRefusalReachesTheShopper() {
        open();
        // Calling submit directly skips the brand list and country form, so the details reach the
        // provider with no country in them.
        checkout.submit(new PaymentDetails(null, "SOFORTUEBERWEISUNG"), false);
        confirm();
        StandIn.waitUntil(() -> shadowOf(checkout).getResultIntent() != null);
        assertEquals(102, shadowOf(checkout).getResultCode());
        finish();
        assertTrue(dialogText().startsWith("SOFORTUEBERWEISUNG needs a country"));
    }

    /** A second tap on the order summary's Pay, before the progress sheet shows, has nothing left to send: an error result, no crash. */
    @Test
    public void secondPayTapEndsInAnError() {
        open();
        tap("ALIPAY");
        confirm();
        // The first confirm() already sent the details. Pressing again at once, before the looper
        // runs, finds nothing left to send and sets an error result.
        current().getView().findViewById(R.id.payment_button).performClick();
        assertEquals(102, shadowOf(checkout).getResultCode());
        assertEquals("PaymentDetails is null", ((PaymentError) shadowOf(checkout).getResultIntent().getParcelableExtra(BaseCheckoutActivity.CHECKOUT_RESULT_ERROR)).message);
    }

    /** Alipay's cancel code 6001 goes back to the order summary; a redirect answer without URL is an error. */
    @Test
    public void alipayCancelAndRedirectWithoutUrl() {
        open();
        tap("ALIPAY");
        StandIn.waitUntil(() -> current() instanceof OrderReviewFragment && current().getView() != null);
        checkout.setInProgress(true); // as Pay does before the Alipay SDK runs
        PaymentTransaction transaction = new PaymentTransaction(new PaymentDetails(null, "ALIPAY"));
        // Calling onPostExecute directly with status 6001 needs no Alipay SDK. The checkout must
        // return to OrderReviewFragment without setting any result.
        new AlipayPaymentTask(checkout, transaction, checkout).onPostExecute("resultStatus={6001};memo={};result={}");
        StandIn.waitUntil(() -> current() instanceof OrderReviewFragment);
        assertNull(shadowOf(checkout).getResultIntent());

        PaymentTransaction redirect = new PaymentTransaction(new PaymentDetails(null, "GIROPAY"));
        redirect.responseMode = ResponseMode.ASYNC;
        // An ASYNC transaction with no redirect URL set must end in the error result that the
        // dialog below shows.
        checkout.onTransaction(redirect);
        assertEquals(102, shadowOf(checkout).getResultCode());
        finish();
        assertEquals("Redirect URL is null or empty.", dialogText());
    }

    // ---- helpers ----

    /** Makes a checkout as the donation screen does, opens PaymentActivity with it and the checkout it starts. */
    private void open() {
        // The amount 50 set here is the one alipay() later finds as 50.00 in the signed order.
        String id = call("checkout", "{\"amount\":\"50\",\"currency\":\"ZAR\"}", LoginState.loginState.getValue().getAccessToken()).optString("checkoutId");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("checkoutId", id).putExtra("campaignName", "Clean Water");
        paymentController = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        payment = paymentController.get();
        // Robolectric records started activities without launching them, so the checkout is built
        // by hand from the intent PaymentActivity started.
        checkoutIntent = shadowOf(payment).getNextStartedActivity();
        checkoutController = Robolectric.buildActivity(CheckoutActivity.class, checkoutIntent).setup();
        checkout = checkoutController.get();
        // The VISA row serves as the sign that the brand list has loaded and bound.
        StandIn.waitUntil(() -> current() instanceof PaymentFragment && row("VISA") != null);
    }

    /**
     * The tests tell which checkout screen is showing by the class of the fragment in this
     * container.
     */
    private Fragment current() {
        return checkout.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The brand's row in the brand list (scrolled into view), or null. */
    private View row(String brand) {
        PaymentBrandsFragment brands = (PaymentBrandsFragment) current().getChildFragmentManager().findFragmentById(R.id.brands_container);
        // Returning null while the brands fragment or its view is absent lets waitUntil poll on
        // this method.
        if (brands == null || brands.getView() == null) return null;
        int position = Arrays.asList(brands.adapter.brands).indexOf(brand);
        RecyclerView list = (RecyclerView) brands.getView();
        // Rows outside the viewport have no ViewHolder, so the list is scrolled and the looper
        // idled to lay the row out before looking it up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps the brand in the list. */
    private void tap(String brand) {
        // row is called twice: first to poll until the row exists, then to get it for the click.
        StandIn.waitUntil(() -> row(brand) != null);
        row(brand).performClick();
    }

    /** Taps the brand in the list and returns its form. */
    @SuppressWarnings("unchecked")
    private <T extends BaseCheckoutFragment> T choose(String brand) {
        tap(brand);
        // Waiting for the form's view makes sure its fields exist before the caller types into
        // them.
        StandIn.waitUntil(() -> current() instanceof PaymentTabFragment && ((PaymentTabFragment) current()).form.getView() != null);
        // The unchecked cast means that a wrong type for T fails only at the caller's assignment,
        // with a ClassCastException.
        return (T) ((PaymentTabFragment) current()).form;
    }

    /** Pay on the form, then Pay on the order summary; waits for the checkout's result. */
    private void pay() {
        current().getView().findViewById(R.id.payment_button).performClick();
        confirm();
        // Only brands that end with a checkout result can use this wait; 3-D Secure and Alipay
        // cancel take their own steps instead.
        StandIn.waitUntil(() -> shadowOf(checkout).getResultIntent() != null);
    }

    /** Pay on the order summary. */
    private void confirm() {
        StandIn.waitUntil(() -> current() instanceof OrderReviewFragment && current().getView() != null);
        current().getView().findViewById(R.id.payment_button).performClick();
    }

    /** Pay on the form: the details fail the checks, so the form stays. */
    private void assertStaysOn(BaseCheckoutFragment form) {
        current().getView().findViewById(R.id.payment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form's parent PaymentTabFragment must still be in the container after idling, which
        // means no order summary replaced it.
        assertSame(form.getParentFragment(), current());
    }

    private String dialogText() {
        // Reads the newest AlertDialog and throws if none has been shown.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** Hands the checkout's result to PaymentActivity, as the system does when the checkout closes. */
    private void finish() {
        // Passing the same checkoutIntent that PaymentActivity started lets receiveResult match
        // its request. It must run only after the checkout has set a result.
        shadowOf(payment).receiveResult(checkoutIntent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
    }

    /** The shopper finishes on the provider's page in the browser tab, which sends them back through the callback address. */
    private void returnThroughBrowser() {
        // The browser tab is the activity the checkout started; its data is the provider page that
        // visit follows to the callback address.
        Intent tab = shadowOf(checkout).getNextStartedActivity();
        finish();
        assertEquals(View.GONE, payment.findViewById(R.id.indicatorIcon).getVisibility()); // async: waits for the callback
        paymentController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(visit(tab.getDataString()))));
        paid();
    }

    private void paid() {
        // contentEquals compares against the TextView's CharSequence without converting it to a
        // String.
        StandIn.waitUntil(() -> "Payment successful.".contentEquals(((TextView) payment.findViewById(R.id.textViewTransactionStatus)).getText()));
    }

    /** Opens a provider page as a browser would; returns where it sends the shopper. */
    private static String visit(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so the 302 and its Location header can be read; any
            // other status fails the assertion.
            c.setInstanceFollowRedirects(false);
            assertEquals(302, c.getResponseCode());
            return c.getHeaderField("Location");
        } catch (Exception e) {
            // Wrapping failures in AssertionError fails the test directly and spares callers a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** A request to the app's API on the stand-in. */
    private static JSONObject call(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Only sign-up is sent without a token.
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes next() return the whole body as one token. An error status
            // makes getInputStream throw, which fails the test through the catch below.
            return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
