/*
 * Writes each emitted total into textViewTotalDonation, as the argument of the total_donation
 * string. requireView throws if the fragment has no view when the value arrives.
 */
package app.core.base.transactions.observers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.transaction.fragment.TransactionFragment;

/**
 * Shows the total donated, which comes with the first page.
 */
public final class NoticeObserver implements Observer<String> {
    public final TransactionFragment fragment;

    public NoticeObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String totalDonation) {
        ((TextView) fragment.requireView().findViewById(R.id.textViewTotalDonation)).setText(fragment.getString(R.string.total_donation, totalDonation));
    }
}
