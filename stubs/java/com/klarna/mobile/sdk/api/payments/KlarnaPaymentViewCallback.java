// Stand-in for the Klarna mobile SDK's com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback (the SDK is not served).
package com.klarna.mobile.sdk.api.payments;

public interface KlarnaPaymentViewCallback {
    /**
     * Only onAuthorized is declared here, where Klarna's interface also has onInitialized,
     * onLoaded, onFinalized, onErrorOccurred and more.
     */
    void onAuthorized(KlarnaPaymentView view, boolean approved, String authToken, Boolean finalizeRequired);
}
