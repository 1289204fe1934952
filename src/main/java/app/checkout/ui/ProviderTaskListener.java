/*
 * Completion listener for the Google Pay readiness task: it filters Google Pay in paymentTokens by
 * the result and environment, then calls submitPayment; any exception goes to handleException.
 */
package app.checkout.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ProviderTaskListener implements OnCompleteListener<Boolean> {

    public final CheckoutProviderFragment checkout;

    public ProviderTaskListener(CheckoutProviderFragment fragment) {
        checkout = fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            checkout.paymentTokens.filterGooglePay(task, checkout.getEnvironment());

            checkout.submitPayment();
        } catch (Exception e) {
            checkout.handleException(null, e);
        }
    }
}
