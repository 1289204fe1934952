/*
 * Base of the checkout screen. onCreate takes the PaymentRequest from the starting intent, copies
 * its provider mode into the static ConnectService.providerMode, and creates the sheet controller
 * and keyguard checker. Subclasses supply the payment confirmation, the environment and the cancel
 * handling. Every outcome goes through onPaymentResult, which sets the activity result and then
 * has the UI thread close the sheet. handleException and handleError turn failures into code 102.
 */
package app.checkout.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.wallet.PaymentsClient;
import com.oppwa.mobile.connect.service.ConnectService;
import com.weltenor.helpinghearts.R;

import app.checkout.config.PaymentRequest;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.CardBrandRegistry;
import app.payments.sdk.core.payment.CheckoutInfo;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.provider.PaymentTransaction;

/**
 * State of a checkout and the delivery of its result: 100 with the transaction, 101 cancelled, 102
 * with the error.
 */
public abstract class BaseCheckoutActivity extends AppCompatActivity {
    /**
     * These keys must match on both sides: the starting intent carries the settings under the
     * first, and the caller reads the result extras under the other two.
     */
    public static final String EXTRA_CHECKOUT_SETTINGS = "com.oppwa.mobile.connect.checkout.dialog.EXTRA_CHECKOUT_SETTINGS";
    public static final String CHECKOUT_RESULT_TRANSACTION = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_TRANSACTION";
    public static final String CHECKOUT_RESULT_ERROR = "com.oppwa.mobile.connect.checkout.dialog.CHECKOUT_RESULT_ERROR";

    public PaymentRequest paymentRequest;
    /** Set once the first screen is shown, so a new service binding does not start over. */
    public boolean initialized;
    public CheckoutInfo checkoutInfo;
    public boolean klarnaInline;
    /** The details to submit on confirmPayment. */
    public PaymentDetails paymentDetails;
    public UiMode uiMode = UiMode.CHECKOUT_UI;
    public CardBrandRegistry brandRegistry;
    public PaymentTokens paymentTokens;
    public SheetController sheetController;
    public KeyguardChecker keyguardChecker;
    public PaymentsClient googlePayClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry EXTRA_CHECKOUT_SETTINGS; without it paymentRequest is null and the
        // next line throws.
        paymentRequest = getIntent().getParcelableExtra(EXTRA_CHECKOUT_SETTINGS);
        // The field is static, so everything in the process that reads it sees the mode of the
        // checkout opened last.
        ConnectService.providerMode = paymentRequest.providerMode;
        setContentView(R.layout.opp_activity_checkout);
        sheetController = new SheetController(this);
        keyguardChecker = new KeyguardChecker(this, paymentRequest);
    }

    public abstract void confirmPayment() throws InvalidPaymentException;

    public abstract BinRequest getEnvironment();

    /** Returns the result to the app and closes the sheet. */
    public void onPaymentResult(int resultCode, PaymentTransaction transaction, PaymentError error) {
        // The result intent is always created, but each extra is added only when its value is not
        // null, so a result may carry neither.
        Intent data = new Intent();
        if (transaction != null) {
            data.putExtra(CHECKOUT_RESULT_TRANSACTION, transaction);
        }
        if (error != null) {
            data.putExtra(CHECKOUT_RESULT_ERROR, error);
        }
        // setResult runs on the calling thread before the close is posted, so the result is in
        // place when the sheet closes. runOnUiThread lets callbacks from other threads end the
        // checkout.
        setResult(resultCode, data);
        runOnUiThread(new ScrollAndCloseTask(sheetController));
    }

    public void handleError(PaymentTransaction transaction, PaymentError error) {
        // The transaction is passed on as given, null included.
        onPaymentResult(102, transaction, error);
    }

    public void handleException(PaymentTransaction transaction, Exception e) {
        // An InvalidPaymentException already carries its PaymentError, which is passed through
        // unchanged; any other exception is wrapped by PaymentError.fromException.
        handleError(transaction, e instanceof InvalidPaymentException
                ? ((InvalidPaymentException) e).error : PaymentError.fromException(e));
    }

    /** The shopper cancelled in a payment app: back to the screen before the progress sheet. */
    public abstract void onCancel();

    /** Klarna inline: the Klarna view with its Authorize button, in a dialog. */
    public void startInlinePayment(String brand, String returnUrl, PaymentTransaction transaction, BinRequest environment) {
        // The dialog finds the transaction under "TRANSACTION", and the brand serves as the
        // fragment tag, so the fragment manager can find the dialog again by brand.
        Bundle args = new Bundle();
        args.putParcelable("TRANSACTION", transaction);
        PaymentDialogFragment dialog = new PaymentDialogFragment();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), brand);
    }
}
