/*
 * Holds what every payment form shares: the host callback, the settings and checkout info, the
 * chosen brand or stored token, and the title and Pay button views. Subclasses supply
 * buildPaymentParams and clearInput. onViewCreated looks up an optional title view, so a subclass
 * that overrides it must call super. The two error helpers switch a field between showing its
 * error and showing its helper text.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.config.PaymentRequest;
import app.model.token.Token;
import app.payments.sdk.core.payment.BrandDetails;
import app.payments.sdk.core.payment.CheckoutInfo;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Base of the payment forms, shown inside PaymentTabFragment. The host sets the fields before the
 * form is shown; the tab's Pay button submits buildPaymentParams() through callback.
 */
public abstract class BaseCheckoutFragment extends Fragment {
    public PaymentHost callback;
    public PaymentRequest checkoutSettings;
    /** checkoutId, and resourcePath: the checkout's operation ("/payment", "/registration", "/omnitoken"). */
    public CheckoutInfo checkoutInfo;
    public BrandDetails brandInfo;
    public String selectedBrand;
    /** The stored token paying, or null when new details are entered. */
    public Token token;
    /** The title of the tab holding the form; null outside a tab. */
    public TextView titleView;
    /** The form's own title view, if its layout has R.id.title. */
    public TextView fallbackTitleView;
    /** The tab's Pay button, relabelled for registrations. */
    public TextView payButton;

    /** The details entered, or null when they do not pass the checks (the errors are shown). */
    public abstract PaymentDetails buildPaymentParams();

    /**
     * Resets what the shopper entered; CheckoutForm extends it to clear the holder field as well.
     */
    public abstract void clearInput();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById gives null when R.id.title is absent, so code that reads fallbackTitleView
        // must expect null.
        fallbackTitleView = view.findViewById(R.id.title);
    }

    public void showInputError(TextInputLayout layout, TextView helper, String error) {
        // The helper is set to GONE rather than INVISIBLE, so the error takes its place without
        // leaving a gap.
        layout.setError(error);
        helper.setVisibility(View.GONE);
    }

    /** Clears the error and shows the helper text again. */
    public void hideInputError(TextInputLayout layout, TextView helper) {
        layout.setError(null);
        helper.setVisibility(View.VISIBLE);
    }
}
