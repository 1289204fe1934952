/*
 * Covers the donation flow under Robolectric against the StandIn server. It starts on the give-now
 * screen reached from ProjectInformationActivity, with its seek bar, amount dialog and limits. Pay
 * now creates a checkout and starts PaymentActivity. The tests then check how PaymentActivity
 * handles each result code, the status lookup, the callback return and navigation back. Helpers
 * log in through the app's API client and publish the result to LoginState, which the screens
 * read. Checkout results are fed to PaymentActivity with receiveResult on the intent it started,
 * so each test decides what the checkout returned.
 */
package com.weltenor.helpinghearts;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.service.ConnectService;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.campaigns.model.CampaignModel;
import com.weltenor.helpinghearts.campaigns.model.DonationType;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.login.model.LoginRequest;
import com.weltenor.helpinghearts.payment.model.CheckoutModel;
import com.weltenor.helpinghearts.project.activity.ProjectInformationActivity;
import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiClientFactory;
import app.core.LoginState;
import app.payments.sdk.core.errors.ErrorCode;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.provider.PaymentTransaction;
import app.payments.sdk.core.provider.ResponseMode;
import app.payments.sdk.core.service.ProviderService;

/** Give now, payment method and checkout, the payment screen, payment status, back to campaigns. */
@RunWith(RobolectricTestRunner.class)
public class GivingTest {
    /**
     * The campaign name shown on the screens and handed on to PaymentActivity.
     */
    private static final String CAMPAIGN = "Clean Water for Mthatha Schools";
    /**
     * Full extra key under which a checkout returns its PaymentTransaction.
     */
    private static final String RESULT = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION";

    @Before
    public void setUp() throws Exception {
        // Runs before any request so the server is up; clearing login state starts each test
        // logged out.
        StandIn.server();
        LoginState.loginState.setValue(null);
    }

    /** The give-now screen, opened from project information the way the user gets there. */
    private static SylaDexFragment giveNow() {
        // The test below reads 40 as the 40% current-donations figure.
        CampaignModel campaign = new CampaignModel(CAMPAIGN, 1, "Water tanks", 1200, 40, "Mthatha", null, new DonationType("Water"), 3000);
        ProjectInformationActivity project = Robolectric.buildActivity(ProjectInformationActivity.class,
                new Intent().putExtra("projectDetails", campaign)).setup().get();
        // Clicking the progress area navigates the project's nav host; the looper must run before
        // the give-now fragment becomes its primary navigation fragment.
        project.findViewById(R.id.constraintLayoutProgress).performClick();
        ShadowLooper.idleMainLooper();
        Fragment host = project.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentProject);
        return (SylaDexFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        // Looks the id up in the latest dialog's decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** Types an amount into the amount dialog and confirms it. */
    private static Dialog enterAmount(SylaDexFragment f, String amount) {
        // The amount field opens the dialog. Confirming it and idling lets the fragment either
        // take the value or leave an error and the dialog open.
        f.getView().findViewById(R.id.editTextDonationAmount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextAmount)).setText(amount);
        dialog.findViewById(R.id.btnSylaDex).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static LoginModel logIn() throws Exception {
        // Logs in the demo account through the real client and publishes the login, so screens
        // built afterwards see it.
        LoginModel login = ApiClientFactory.create(null).login(new LoginRequest("demo@example.org", "demo1234", null, null))
                .execute().body();
        LoginState.loginState.setValue(login);
        return login;
    }

    /** A checkout made with the app's API, as Pay now makes it. */
    private static String checkout(LoginModel login) throws Exception {
        // Creates a 150 ZAR checkout as that user; its id feeds the payment screen.
        return ApiClientFactory.create(login.getAccessToken()).checkout(new CheckoutModel("150", "ZAR")).execute().body().getCheckoutId();
    }

    private static ActivityController<PaymentActivity> paymentScreen(String checkoutId) {
        return Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("checkoutId", checkoutId).putExtra("campaignName", CAMPAIGN)).setup();
    }

    private static Intent transaction(String checkoutId, ResponseMode mode) {
        // The result a checkout would return: a VISA transaction for the id, in the given response
        // mode.
        PaymentTransaction t = new PaymentTransaction(new PaymentDetails(checkoutId, "VISA"));
        t.responseMode = mode;
        return new Intent().putExtra(RESULT, t);
    }

    @Test
    public void giveNowTakesTheAmountFromSeekBarAndDialog() {
        // The campaign is opened freshly each time, so every test starts at the default amount.
        SylaDexFragment f = giveNow();
        View v = f.getView();
        assertEquals(CAMPAIGN, text(v, R.id.textViewProjectNameLabel));
        assertEquals("Current Donations: 40%", text(v, R.id.textViewCurrentDonation));
        // R30 is both the starting amount and the minimum.
        assertEquals("R30", text(v, R.id.editTextDonationAmount));

        ((SeekBar) v.findViewById(R.id.seekBarDonationAmount)).setProgress(250);
        assertEquals("R250", text(v, R.id.editTextDonationAmount));
        assertEquals("Confirm donation\nTotal: R250", text(v, R.id.buttonConfirmDonation));

        // A valid amount closes the dialog and moves the seek bar to match.
        Dialog dialog = enterAmount(f, "500");
        assertFalse(dialog.isShowing());
        assertEquals(500, ((SeekBar) v.findViewById(R.id.seekBarDonationAmount)).getProgress());
        assertEquals("Confirm donation\nTotal: R500", text(v, R.id.buttonConfirmDonation));
    }

    @Test
    public void amountDialogKeepsTheAmountWithin30To10000() {
        SylaDexFragment f = giveNow();
        ((SeekBar) f.getView().findViewById(R.id.seekBarDonationAmount)).setProgress(12);
        assertEquals("R30", text(f.getView(), R.id.editTextDonationAmount));

        // Empty input puts an error on the field instead of accepting it.
        EditText field = enterAmount(f, "").findViewById(R.id.editTextAmount);
        assertEquals("Please enter an amount", String.valueOf(field.getError()));
        // 29 is one below the minimum, so it gets an error and the dialog stays open.
        field = enterAmount(f, "29").findViewById(R.id.editTextAmount);
        assertEquals("Minimum donation amount is R30", String.valueOf(field.getError()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Above 10000 a separate dialog explains the maximum instead.
        enterAmount(f, "10001");
        assertEquals("Maximum amount reached", dialogText(R.id.textViewTitle));
        assertEquals(f.getString(R.string.max_amount_do_eft), dialogText(R.id.textViewMessage));
        // rejected amounts are not kept: Pay now still offers R30
        assertEquals("R30", text(f.getView(), R.id.editTextDonationAmount));
        // donationAmount kept its earlier value, so rejected inputs never reach Pay now.
        assertEquals(30, f.donationAmount);
        // 10000 itself is accepted: the limit is inclusive.
        enterAmount(f, "10000");
        assertEquals("Confirm donation\nTotal: R10000", text(f.getView(), R.id.buttonConfirmDonation));
    }

    @Test
    public void payNowSendsTheCheckoutAndOpensThePaymentScreen() throws Exception {
        LoginModel login = logIn();
        SylaDexFragment f = giveNow();
        ProjectInformationActivity project = (ProjectInformationActivity) f.requireActivity();
        // The acknowledgment line uses the name from the stored login.
        assertEquals("I, " + login.getName() + ", would like to give to the following campaign",
                text(f.getView(), R.id.textViewUserAcknowledgment));
        // Pay now is reached through confirm donation, then the payment-method dialog.
        enterAmount(f, "500");
        f.getView().findViewById(R.id.buttonConfirmDonation).performClick();
        assertEquals("Choose a payment method", dialogText(R.id.textViewPaymentMethodTitle));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPayNow).performClick();
        // The busy indicator shows while the checkout is being created.
        assertEquals(View.VISIBLE, project.findViewById(R.id.indicatorIcon).getVisibility());

        // Pay now runs asynchronously, so the test waits for PaymentActivity to be started; by
        // then the indicator is hidden again.
        StandIn.waitUntil(() -> shadowOf(project).peekNextStartedActivity() != null);
        Intent next = shadowOf(project).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CAMPAIGN, next.getStringExtra("campaignName"));
        assertEquals(View.GONE, project.findViewById(R.id.indicatorIcon).getVisibility());
        // The provider's record confirms the checkout carries the 500 entered, formatted as
        // 500.00.
        String info = new String(new java.net.URL(StandIn.server().baseUrl().replace("api/v1/", "provider/v1/checkouts/")
                + next.getStringExtra("checkoutId")).openStream().readAllBytes(), "UTF-8");
        assertTrue(info, info.contains("\"amount\":\"500.00\""));
    }

    @Test
    public void checkoutFailureShowsTheServerMessage() {
        // A token the server does not accept makes checkout creation fail.
        LoginState.loginState.setValue(new LoginModel("Old", "old@example.org", "expired-token"));
        SylaDexFragment f = giveNow();
        ProjectInformationActivity project = (ProjectInformationActivity) f.requireActivity();
        f.getView().findViewById(R.id.buttonConfirmDonation).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        methods.findViewById(R.id.buttonPayNow).performClick();
        // Waits until a dialog other than the method chooser appears, which carries the server's
        // message.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != methods);
        assertEquals("Unauthenticated.", dialogText(R.id.textViewMessage));
        assertEquals(View.GONE, project.findViewById(R.id.indicatorIcon).getVisibility());
        // On failure nothing is started and the indicator is hidden.
        assertNull(shadowOf(project).getNextStartedActivity());
    }

    @Test
    public void paymentScreenPaysThroughTheCheckoutAndShowsTheStatus() throws Exception {
        PaymentActivity payment = paymentScreen(checkout(logIn())).get();
        IntentForResult handOver = shadowOf(payment).getNextStartedActivityForResult();
        // 242 is the request code PaymentActivity starts the checkout with.
        assertEquals(242, handOver.requestCode);

        Application app = RuntimeEnvironment.getApplication();
        // Binds ProviderService for ConnectService, because Robolectric creates no bound services.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConnectService.class),
                new ProviderService(BinRequest.TEST));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, handOver.intent).setup().get();
        // The looper is idled before and after the form appears, so the sheet has settled and the
        // fields are ready for input.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        StandIn.waitUntil(() -> checkout.findViewById(R.id.number_input_layout) != null);
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        // Digits are appended one at a time so the form's watchers format and check them.
        type(checkout, R.id.number_input_layout, "4111111111111111");
        type(checkout, R.id.expiry_date_input_layout, "1230");
        type(checkout, R.id.verification_input_layout, "123");
        // The first click submits the card form and the second pays on the summary that replaces
        // it.
        checkout.findViewById(R.id.payment_button).performClick();
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        checkout.findViewById(R.id.payment_button).performClick();
        StandIn.waitUntil(checkout::isFinishing);

        // Hands the checkout's own code and intent to PaymentActivity, as if it had just returned.
        shadowOf(payment).receiveResult(handOver.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.indicatorIcon).getVisibility());
        // The indicator shows during the status request and is hidden once the status arrives.
        StandIn.waitUntil(() -> payment.findViewById(R.id.indicatorIcon).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.cardTransaction).getVisibility());
        assertEquals("R150.00", text(payment.getWindow().getDecorView(), R.id.textViewTransactionAmount));
        assertEquals(CAMPAIGN, text(payment.getWindow().getDecorView(), R.id.textViewProjectName));
        // With the paid status come the amount card, the campaign name, the success dialog and the
        // back button.
        assertEquals("Payment Successful", dialogText(R.id.textViewTitle));
        assertTrue(payment.findViewById(R.id.buttonBack).isShown());
    }

    private static void type(CheckoutActivity checkout, int layout, String digits) {
        // Appends without clearing, so it is only for empty fields.
        EditText field = ((com.oppwa.mobile.connect.checkout.dialog.InputLayout) checkout.findViewById(layout)).getEditText();
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    @Test
    public void cancelAndErrorResultsShowADialogThatClosesThePaymentScreen() {
        PaymentActivity payment = paymentScreen("abc").get();
        IntentForResult handOver = shadowOf(payment).getNextStartedActivityForResult();
        // 101 with no transaction shows the cancel dialog, and its OK button finishes the screen.
        shadowOf(payment).receiveResult(handOver.intent, 101, new Intent());
        assertEquals("Transaction cancelled", dialogText(R.id.textViewMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(payment.isFinishing());

        PaymentActivity failed = paymentScreen("abc").get();
        // 102 with a PaymentError shows that error's own message.
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, 102, new Intent().putExtra(
                "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR",
                new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, "Card declined")));
        assertEquals("Card declined", dialogText(R.id.textViewMessage));
    }

    @Test
    public void laterReturnThroughTheCallbackAsksForTheStatus() throws Exception {
        String id = checkout(logIn());
        ActivityController<PaymentActivity> screen = paymentScreen(id);
        PaymentActivity payment = screen.get();
        IntentForResult handOver = shadowOf(payment).getNextStartedActivityForResult();
        // An ASYNC result asks for no status yet, so no request runs and the indicator stays
        // hidden.
        shadowOf(payment).receiveResult(handOver.intent, 100, transaction(id, ResponseMode.ASYNC));
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, payment.findViewById(R.id.indicatorIcon).getVisibility());

        // the shopper comes back through the callback address; the checkout is still unpaid,
        // so the status comes without an amount
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("telestreamcommunications://callback?id=" + id)));
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        // An unpaid checkout gives a status message and no transaction card.
        assertEquals("Payment not completed: this checkout has not been paid yet.", dialogText(R.id.textViewMessage));
        assertEquals(View.GONE, payment.findViewById(R.id.cardTransaction).getVisibility());
    }

    @Test
    public void statusErrorShowsTheGenericMessage() throws Exception {
        logIn();
        // The server knows no checkout with this id, so the status request fails.
        PaymentActivity payment = paymentScreen("unknown").get();
        IntentForResult handOver = shadowOf(payment).getNextStartedActivityForResult();
        // A SYNC result triggers the status request at once.
        shadowOf(payment).receiveResult(handOver.intent, 100, transaction("unknown", ResponseMode.SYNC));
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The failure shows the generic message, and OK finishes the screen.
        assertTrue(dialogText(R.id.textViewMessage).startsWith("Unable to determine status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(payment.isFinishing());
    }

    @Test
    public void backToCampaignsByButtonAndSystemBack() {
        PaymentActivity payment = paymentScreen("abc").get();
        // The back button opens the campaigns screen and finishes this one.
        payment.findViewById(R.id.buttonBack).performClick();
        assertEquals(CampaignsActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payment.isFinishing());

        PaymentActivity other = paymentScreen("abc").get();
        // System back goes through the dispatcher to the same place.
        other.getOnBackPressedDispatcher().onBackPressed();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(CampaignsActivity.class.getName(), next.getComponent().getClassName());
        // The campaigns intent carries FLAG_ACTIVITY_CLEAR_TASK, so earlier screens are not kept.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(other.isFinishing());
    }
}
