/*
 * Payment details holding just the card holder name under "holder", stored as given. The brand is
 * left null for submit to fill from the selected brand.
 */
package app.payment.params;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Card holder from the holder-only card form; the holder is optional, so it may be empty.
 */
public class CardPaymentParams extends PaymentDetails {
    public CardPaymentParams(String checkoutId, String holder) throws InvalidPaymentException {
        super(checkoutId, null);
        put("holder", holder);
    }
}
