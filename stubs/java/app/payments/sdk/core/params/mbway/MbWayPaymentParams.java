// Stand-in for the payment provider SDK's MB WAY params.
package app.payments.sdk.core.params.mbway;

import android.text.TextUtils;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * MB WAY account given by email, or by country code and phone number.
 */
public class MbWayPaymentParams extends PaymentDetails {
    public MbWayPaymentParams(String brand, String email) throws InvalidPaymentException {
        super(null, brand);
        if (TextUtils.isEmpty(email)) {
            throw new InvalidPaymentException(PaymentError.fromMessage("An email address is required."));
        }
        put("email", email);
    }

    public MbWayPaymentParams(String brand, String countryCode, String phone) throws InvalidPaymentException {
        super(null, brand);
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)) {
            throw new InvalidPaymentException(PaymentError.fromMessage("A country code and phone number are required."));
        }
        put("countryCode", countryCode);
        put("phone", phone);
    }
}
