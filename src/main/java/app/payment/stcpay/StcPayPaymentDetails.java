/*
 * Payment details whose "mode" entry is the chosen constant's name, such as "QR_CODE". The brand
 * stays null until CheckoutActivity.submit fills it.
 */
package app.payment.stcpay;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * STC Pay by mobile phone (mobilePhoneNumber is then set by the form) or by QR code.
 */
public class StcPayPaymentDetails extends PaymentDetails {
    public String mobilePhoneNumber;

    public StcPayPaymentDetails(String checkoutId, StcPayMode mode) throws InvalidPaymentException {
        super(checkoutId, null);
        // A null mode throws NullPointerException here.
        put("mode", mode.name());
    }
}
