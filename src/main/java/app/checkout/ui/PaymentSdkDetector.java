/*
 * Checks once, when the class is initialised, whether each of five optional payment SDK classes is
 * on the classpath, and stores the answers in static flags. The version helpers refer to Card.io
 * and Alipay classes directly, so callers check the matching flag before calling them.
 */
package app.checkout.ui;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import io.card.payment.CardIOActivity;

public class PaymentSdkDetector {
    /**
     * Filled once by the static block below. The flags are public and non-final, so other code can
     * overwrite them.
     */
    public static boolean hasAlipaySdk;
    public static boolean hasCardIoSdk;
    public static boolean hasGooglePaySdk;
    public static boolean hasIovationSdk;
    public static boolean hasKlarnaSdk;

    static {
        hasAlipaySdk = isClassAvailable("com.alipay.sdk.app.PayTask");
        hasCardIoSdk = isClassAvailable("io.card.payment.CardIOActivity");
        hasGooglePaySdk = isClassAvailable("com.google.android.gms.wallet.PaymentsClient");
        hasIovationSdk = isClassAvailable("com.iovation.mobile.android.FraudForceManager");
        hasKlarnaSdk = isClassAvailable("com.klarna.mobile.sdk.api.payments.KlarnaPaymentView");
    }

    /**
     * Only ClassNotFoundException maps to false (the class is not initialised); other errors from loading the
     * class propagate.
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Uses this class's own class loader, so a class that only another loader can see
            // counts as absent.
            Class.forName(className, false, PaymentSdkDetector.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getCardIoVersion() {
        // Call only when hasCardIoSdk is true. The direct reference to CardIOActivity throws
        // NoClassDefFoundError when that class is absent.
        return "CardIO version: " + CardIOActivity.sdkVersion() + "\n";
    }

    public static String getAlipayVersion(Activity activity) {
        // Creates a new PayTask for the given activity on each call, and, like the Card.io helper,
        // needs hasAlipaySdk to be true.
        return "Alipay version: " + new PayTask(activity).getVersion() + "\n";
    }
}
