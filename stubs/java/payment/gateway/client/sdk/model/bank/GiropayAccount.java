// Stand-in for the payment gateway SDK's giropay account details.
package payment.gateway.client.sdk.model.bank;

import android.text.TextUtils;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;

/**
 * giropay bank details: an optional IBAN or account number, and a BIC or bank code.
 */
public class GiropayAccount extends PaymentDetails {
    public GiropayAccount(String brand, String iban, String accountNumber, String bic, String bankCode)
            throws InvalidPaymentException {
        super(null, brand);
        if (TextUtils.isEmpty(bic) && TextUtils.isEmpty(bankCode)) {
            throw new InvalidPaymentException(PaymentError.fromMessage("A BIC or bank code is required."));
        }
        put("iban", iban);
        put("accountNumber", accountNumber);
        put("bic", bic);
        put("bankCode", bankCode);
    }
}
