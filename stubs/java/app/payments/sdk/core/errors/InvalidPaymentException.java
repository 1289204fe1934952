// Stand-in for the payment provider SDK's checked exception for invalid payments and settings.
package app.payments.sdk.core.errors;

public class InvalidPaymentException extends Exception {
    public final PaymentError error;

    public InvalidPaymentException(PaymentError error) {
        super(error.message);
        this.error = error;
    }
}
