/*
 * On click, builds payment params from the fragment and submits them only when both they and the
 * fragment's callback are non-null, flagging whether the fragment holds a token.
 */
package app.checkout.ui;

import android.view.View;

import app.payments.sdk.core.payment.PaymentDetails;

public class PayButtonClickListener implements View.OnClickListener {

    public final BaseCheckoutFragment fragment;

    public PayButtonClickListener(BaseCheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final PaymentDetails details = fragment.buildPaymentParams();
        if (fragment.callback != null && details != null)
            fragment.callback.submit(details, fragment.token != null);
    }
}
