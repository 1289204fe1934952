/*
 * Reports whether the device has a secure lock screen, using the KeyguardManager system service
 * fetched in the constructor.
 */
package app.checkout.ui;

import android.app.KeyguardManager;
import android.content.Context;

import app.checkout.config.PaymentRequest;

public class KeyguardChecker implements DeviceSecurityCheck {
    public PaymentHost callback;
    public KeyguardManager keyguardManager;
    public PaymentRequest paymentConfig;

    public KeyguardChecker(Context context, PaymentRequest paymentRequest) {
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.paymentConfig = paymentRequest;
    }

    public boolean isDeviceSecure() {
        // True when a PIN, pattern, password or locked SIM secures the keyguard.
        return this.keyguardManager.isKeyguardSecure();
    }
}
