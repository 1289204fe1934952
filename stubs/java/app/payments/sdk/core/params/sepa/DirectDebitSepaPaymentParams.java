// Stand-in for the payment provider SDK's SEPA direct debit params.
package app.payments.sdk.core.params.sepa;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.PaymentDetails;
import payment.gateway.client.sdk.model.bank.IbanBicUtils;

/**
 * Account holder and IBAN (without separators); storePaymentInfo asks the provider to keep them.
 */
public class DirectDebitSepaPaymentParams extends PaymentDetails {
    public DirectDebitSepaPaymentParams(String brand, String holder, String iban, boolean storePaymentInfo)
            throws InvalidPaymentException {
        super(null, brand);
        if (!IbanBicUtils.isValidAccountHolder(holder) || !IbanBicUtils.isValidIban(iban)) {
            throw new InvalidPaymentException(PaymentError.fromMessage("A valid account holder and IBAN are required."));
        }
        put("holder", holder);
        put("iban", iban);
        put("createRegistration", String.valueOf(storePaymentInfo));
    }
}
