/*
 * Supplies the device fingerprint for fraud checks. Callers of collect must handle null, which is
 * all this build returns.
 */
package app.checkout.ui;

import android.content.Context;

/**
 * The device fingerprint for the provider's fraud checks, from the iovation SDK.
 */
public class FingerprintHelper {
    /** Null: the iovation SDK is not part of this build (PaymentSdkDetector.hasIovationSdk is false). */
    public static String collect(Context context) {
        return null;
    }
}
