/*
 * Puts the card fields into the payment details under the keys that CheckoutActivity.submit reads,
 * including "number" for the masked summary. The brand stays null until submit fills it.
 */
package app.payment.card;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Card details from the card form; the brand is set by the form once it is known.
 */
public class CardPaymentDetails extends PaymentDetails {
    public CardPaymentDetails(String checkoutId, String number, String expiryMonth, String expiryYear, String cvv)
            throws InvalidPaymentException {
        super(checkoutId, null);
        // Only the number must be non-empty. The expiry parts are only checked for null, so an
        // empty month or year passes, and cvv is stored even when it is null.
        if (number == null || number.isEmpty() || expiryMonth == null || expiryYear == null) {
            throw new InvalidPaymentException(PaymentError.fromMessage("Card number and expiry date are required."));
        }
        put("number", number);
        put("expiryMonth", expiryMonth);
        put("expiryYear", expiryYear);
        put("cvv", cvv);
    }
}
