/*
 * Gathers every call the checkout screens make into their hosting activity. A screen then depends
 * only on this type to leave the flow, report a token choice and its authentication, start a
 * payment from either the summary or a form, and toggle the progress sheet.
 */
package app.checkout.ui;

import app.model.token.Token;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.PaymentTransaction;

/**
 * What the checkout screens ask of the activity hosting them.
 */
public interface PaymentHost {
    /** The shopper closed the checkout. */
    void close();

    /** A redirect page handed control back to the app. */
    void handleRedirect(PaymentTransaction transaction);

    void onTokenSelected(String brand, Token token);

    /** Result of the device authentication asked for a token. */
    void onResult(boolean authenticated);

    /** Pay on the order summary. */
    void onPayClicked();

    /** Pay on a form: its details, and whether a stored token pays. */
    void submit(PaymentDetails details, boolean byToken);

    /** Shows or leaves the progress sheet of a running payment. */
    void setInProgress(boolean inProgress);
}
