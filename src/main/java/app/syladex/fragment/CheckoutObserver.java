/*
 * Opens the payment screen once a checkout result arrives, after hiding the parent activity's
 * progress indicator. The checkout id goes in the "checkoutId" extra and the fragment's project
 * name in the "campaignName" extra.
 */
package app.syladex.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;
import com.weltenor.helpinghearts.payment.model.CheckoutResponse;

import androidx.lifecycle.Observer;

public final class CheckoutObserver<T> implements Observer {
    public final SylaDexFragment fragment;

    public CheckoutObserver(SylaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        CheckoutResponse checkoutResponse = (CheckoutResponse) value;
        SylaDexFragment.getParentActivity(fragment).hideIndicator();
        Log.d(fragment.getTag(), "Observer " + checkoutResponse);
        Intent intent = new Intent(fragment.getContext(), PaymentActivity.class);
        // A null response still opens the payment screen, with a null checkoutId extra.
        intent.putExtra("checkoutId", checkoutResponse != null ? checkoutResponse.getCheckoutId() : null);
        intent.putExtra("campaignName", fragment.projectName);
        Context context = fragment.getContext();
        // If the fragment has no context when the result arrives, the payment screen is not
        // started.
        if (context != null) {
            context.startActivity(intent);
        }
    }

}
