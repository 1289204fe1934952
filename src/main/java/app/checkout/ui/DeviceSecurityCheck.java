package app.checkout.ui;

/**
 * Marker interface of the device authentication check that PaymentDialog runs.
 */
public interface DeviceSecurityCheck {
}
