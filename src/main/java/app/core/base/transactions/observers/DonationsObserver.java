/*
 * Drives the parent activity's loading indicator from a stream of NetworkState values.
 */
package app.core.base.transactions.observers;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.transaction.fragment.TransactionFragment;

import app.transactions.viewmodel.NetworkState;

/**
 * Shows the indicator while a page loads and hides it once the page succeeded or failed.
 */
public final class DonationsObserver implements Observer<NetworkState> {
    public final TransactionFragment fragment;

    public DonationsObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(NetworkState state) {
        // Every other value, including null, hides the indicator, not only success and failure.
        if (state == NetworkState.RUNNING) {
            fragment.getParentActivity().showLoading();
        } else {
            fragment.getParentActivity().hideLoading();
        }
    }
}
