// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentDataRequest (play-services-wallet is not served).
package com.google.android.gms.wallet;

import java.util.ArrayList;

public final class PaymentDataRequest {
    public ArrayList<Integer> getAllowedPaymentMethods() {
        // This always gives a new empty list, where Google Pay returns the payment methods the
        // request was built with.
        return new ArrayList<>();
    }
}
