/*
 * Payment details that carry only the country code, under "country". The brand is left null, so
 * CheckoutActivity.submit fills in the selected brand.
 */
package app.payment.banking;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Bank payment in the country chosen from the list (an ISO 3166 code such as "DE").
 */
public class BankingPaymentDetails extends PaymentDetails {
    public BankingPaymentDetails(String checkoutId, String countryCode) throws InvalidPaymentException {
        super(checkoutId, null);
        put("country", countryCode);
    }
}
