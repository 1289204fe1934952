/*
 * An enum with the single constant ALWAYS; PaymentRequest.paymentMode holds it and parcels it as a
 * Serializable.
 */
package app.checkout.model;

/**
 * When the card verification code is skipped; with ALWAYS the card form hides its field.
 */
public enum PaymentMode {
    ALWAYS
}
