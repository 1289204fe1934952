/*
 * Passes the paged donation list it observes to TransactionFragment's adapter.
 */
package app.core.base.transactions.observers;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.weltenor.helpinghearts.transaction.fragment.TransactionFragment;
import com.weltenor.helpinghearts.transaction.model.Transaction;

/**
 * Hands each paged list of donations to the fragment's adapter.
 */
public final class TransactionListObserver implements Observer<PagedList<Transaction>> {
    public final TransactionFragment fragment;

    public TransactionListObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList<Transaction> transactions) {
        // submitList diffs the new list against the current one. Submitting the same PagedList
        // instance again does nothing.
        fragment.getTransactionAdapter().submitList(transactions);
    }
}
