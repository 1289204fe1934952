// Stand-in for the payment provider SDK's checkout setting StorePaymentMode.
package app.payments.sdk.core.checkout.settings;

public enum StorePaymentMode {
    PROMPT, ALWAYS
}
