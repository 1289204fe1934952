package app.checkout.ui;

/**
 Marker interface without members.
 */
public interface PaymentOptionMarker {
}
