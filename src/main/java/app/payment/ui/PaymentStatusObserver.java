/*
 * Reacts once to a payment status result pushed to the payment screen, then stops listening. It
 * reveals the success layout, hides loading, and branches on the amount. With no amount, a
 * non-null message is shown as an error dialog and the transaction card is hidden. Otherwise the
 * card is filled with message, project name and amount, and a confirmation dialog is shown.
 */
package app.payment.ui;

import android.view.View;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.syladex.activity.PaymentActivity;
import com.weltenor.helpinghearts.payment.model.PaymentStatusResponse;

import androidx.lifecycle.Observer;

public final class PaymentStatusObserver<T> implements Observer {
    public final PaymentActivity activity;

    public PaymentStatusObserver(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        PaymentStatusResponse paymentStatusResponse = (PaymentStatusResponse) value;
        // Removing every observer the activity owns on that LiveData makes this one-shot, so a
        // later post of the same response does not show the dialog again.
        PaymentActivity.getPaymentStatusViewModel(activity).repository.responseLiveData.removeObservers(activity);
        activity._$_findCachedViewById(R.id.successLayout).setVisibility(View.VISIBLE);
        activity.hideLoading();

        String responseAmount = paymentStatusResponse.getAmount();
        // Null and empty amounts are both treated as failure; if the message is also null, only
        // the success layout and hidden loading remain.
        if (responseAmount == null || responseAmount.length() == 0) {
            String errorMessage = paymentStatusResponse.getMessage();
            if (errorMessage != null) {
                activity._$_findCachedViewById(R.id.successLayout).setVisibility(View.VISIBLE);
                activity._$_findCachedViewById(R.id.cardTransaction).setVisibility(View.GONE);
                activity.showDialog(errorMessage, "Payment Status", false);
            }
        } else {
            activity._$_findCachedViewById(R.id.successLayout).setVisibility(View.VISIBLE);
            activity._$_findCachedViewById(R.id.cardTransaction).setVisibility(View.VISIBLE);
            ((TextView) activity._$_findCachedViewById(R.id.textViewTransactionStatus))
                    .setText(paymentStatusResponse.getMessage());
            ((TextView) activity._$_findCachedViewById(R.id.textViewProjectName))
                    .setText(paymentStatusResponse.getProjectName());
            // The amount is shown as received with an "R" prefix, e.g. "150" displays as "R150",
            // with no number formatting.
            String amount = "R" + responseAmount;
            ((TextView) activity._$_findCachedViewById(R.id.textViewTransactionAmount)).setText(amount);
            activity.showDialog(
                    "An invoice has been sent to your e-mail.",
                    "Payment Successful",
                    false
            );
        }
    }

}
