// Stand-in for the Klarna mobile SDK's com.klarna.mobile.sdk.api.payments.KlarnaPaymentView (the SDK is not served).
package com.klarna.mobile.sdk.api.payments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.UUID;

/** No real payment: authorize() approves a session that was initialized with a client token. */
public class KlarnaPaymentView extends FrameLayout {
    private KlarnaPaymentViewCallback callback;
    private String clientToken;

    public KlarnaPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        this.callback = callback;
    }

    public void initialize(String clientToken, String returnUrl) {
        // This starts no session and reports nothing back, where the Klarna SDK answers initialize
        // through the registered callback.
        this.clientToken = clientToken;
    }

    public void authorize(boolean autoFinalize, String sessionData) {
        boolean approved = !TextUtils.isEmpty(clientToken);
        if (callback != null) {
            // The callback runs synchronously inside authorize, where the Klarna SDK answers
            // later.
            callback.onAuthorized(this, approved, approved ? UUID.randomUUID().toString() : null, approved && !autoFinalize);
        }
    }
}
