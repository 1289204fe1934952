/*
 * A click handler that leaves the transaction screen through an action of its navigation graph.
 */
package app.core.base.transactions.observers;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.transaction.fragment.TransactionFragment;

/**
 * Opens the profile screen over the donation history.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final TransactionFragment fragment;

    public ProfileClickListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // findNavController throws IllegalStateException unless the fragment is inside a
        // NavHostFragment. No arguments are passed.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_transactionFragment_to_profileFragment, null);
    }
}
