// Stand-in for the payment provider SDK's checkout setting GroupingMode.
package app.payments.sdk.core.checkout.settings;

public enum GroupingMode {
    GROUPED
}
