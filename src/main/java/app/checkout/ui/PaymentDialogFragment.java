/*
 * onCreate reads the PaymentTransaction from the arguments. onViewCreated then registers this
 * fragment as the KlarnaPaymentView's callback, initializes the view and wires the Authorize
 * button. Klarna reports the authorization through onAuthorized, which requires the hosting
 * activity to be a CheckoutProviderFragment.
 */
package app.checkout.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView;
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback;
import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.provider.PaymentTransaction;

/**
 * Klarna inline payment: the Klarna view set up with the transaction's client token, and an Authorize
 * button. The authorization's result goes to the provider through the callback address (or the failure one),
 * in a browser tab that brings the shopper back to the app; an approved one then completes the transaction as
 * pending, a refused one cancels the checkout.
 */
public class PaymentDialogFragment extends DialogFragment implements KlarnaPaymentViewCallback {
    public KlarnaPaymentView paymentView;
    public View authorizeButton;
    public PaymentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding a parcelable under "TRANSACTION".
        // Without arguments, getArguments() returns null and this line throws.
        transaction = getArguments().getParcelable("TRANSACTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_dialog_klarna_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        paymentView = view.findViewById(R.id.klarna_payment_view);
        // Registered before initialize, so callbacks raised while the view initializes already
        // reach this fragment.
        paymentView.registerPaymentViewCallback(this);
        paymentView.initialize(transaction.parameters.get("clientToken"), transaction.paymentParams.shopperResultUrl);
        authorizeButton = view.findViewById(R.id.authorize_button);
        authorizeButton.setOnClickListener(new AuthorizeClickListener(this));
    }

    @Override
    public void onAuthorized(KlarnaPaymentView view, boolean approved, String authToken, Boolean finalizeRequired) {
        CheckoutProviderFragment host = (CheckoutProviderFragment) requireActivity();
        // When approved is true this reads "callbackUrl", and when false it reads
        // "failureCallbackUrl", both from the transaction's parameters.
        Uri callbackUri = Uri.parse(transaction.parameters.get(approved ? "callbackUrl" : "failureCallbackUrl"));
        AmountFormatter.buildCustomTabsIntent(host).launchUrl(host, callbackUri);
        // The dialog is dismissed before the host is told, in both outcomes.
        dismiss();
        if (approved) {
            host.onPaymentResult(100, transaction, null);
        } else {
            host.onCancel();
        }
    }
}
