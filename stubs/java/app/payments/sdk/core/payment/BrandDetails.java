// Stand-in for the payment provider SDK's per-brand details.
package app.payments.sdk.core.payment;

public class BrandDetails {
    public final String brand;
    /** A required brand is dropped when nothing can handle it. */
    public boolean required;
    /** Giropay: whether an IBAN or account number may be given. */
    public boolean ibanEnabled;

    public BrandDetails(String brand) {
        this.brand = brand;
    }
}
