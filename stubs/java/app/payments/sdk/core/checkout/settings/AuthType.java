// Stand-in for the payment provider SDK's checkout setting AuthType.
package app.payments.sdk.core.checkout.settings;

public enum AuthType {
    DEVICE_AUTH_REQUIRED
}
