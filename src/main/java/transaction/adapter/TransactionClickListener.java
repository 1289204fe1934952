/*
 * Row click handler that passes the row's bound transaction, as a parcelable argument, to the
 * details destination.
 */
package transaction.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.weltenor.helpinghearts.R;

import app.ui.binding.TransactionBinding;

/**
 * Opens the details screen for the row's transaction, given as the "transaction" argument.
 */
public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionBinding binding;

    public TransactionClickListener(TransactionBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // mTransaction is read at click time, not when the listener is made, so a reused row sends
        // the transaction it holds at that moment.
        args.putParcelable("transaction", binding.mTransaction);
        Navigation.findNavController(v).navigate(R.id.action_transactionFragment_to_transactionDetailsFragment, args);
    }
}
