// Stand-in for the payment provider SDK's stored-token params.
package app.payments.sdk.core.params.token;

import android.text.TextUtils;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Payment with a stored token; the brand is the configured one, else the one the shopper chose.
 */
public class TokenPaymentParams extends PaymentDetails {
    public TokenPaymentParams(String brand, String tokenId, String selectedBrand) throws InvalidPaymentException {
        super(null, brand != null ? brand : selectedBrand);
        if (TextUtils.isEmpty(tokenId)) {
            throw new InvalidPaymentException(PaymentError.fromMessage("A token id is required."));
        }
        put("token", tokenId);
    }
}
