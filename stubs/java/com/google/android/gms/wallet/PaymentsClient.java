// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentsClient (play-services-wallet is not served).
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** No payment service here: the readiness answer is {@link #readyToPay}, false unless a test sets it. */
public class PaymentsClient {
    public static boolean readyToPay;

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request is ignored and Play services are never asked, unlike Google Pay's client.
        return Tasks.forResult(readyToPay);
    }
}
