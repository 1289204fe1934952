/*
 * Each constant's name() is sent as the "mode" value, so renaming a constant changes the request.
 */
package app.payment.stcpay;

/**
 * How an STC Pay payment is confirmed: by the mobile phone number or by scanning a QR code.
 */
public enum StcPayMode {
    MOBILE_PHONE,
    QR_CODE
}
