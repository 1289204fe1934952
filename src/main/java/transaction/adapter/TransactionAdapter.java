/*
 * RecyclerView adapter for a paged list of transactions. Items arrive through PagedListAdapter and
 * are diffed with TransactionDiffCallback. Each row is inflated from item_transaction with data
 * binding, and the transaction is set on the binding. The click listener is attached once per view
 * holder, not on each bind.
 */
package transaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.transaction.model.Transaction;

import app.ui.binding.TransactionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionAdapter extends PagedListAdapter<Transaction, RecyclerView.ViewHolder> {
    public Context context;

    public TransactionAdapter(Context context2) {
        super(TransactionDiffCallback.DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to TransactionViewHolder holds.
     * getItem may return null for a placeholder row that has not loaded yet, and that null is set
     * on the binding as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((TransactionViewHolder) viewHolder).binding.setTransaction(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflation uses the context given at construction rather than the parent's context.
        LayoutInflater from = LayoutInflater.from(this.context);
        TransactionBinding inflate = DataBindingUtil.inflate(from, R.layout.item_transaction, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "binding");
        return new TransactionViewHolder(inflate);
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TransactionBinding binding;

        public TransactionViewHolder(TransactionBinding transactionBinding) {
            super(transactionBinding.getRoot());
            Intrinsics.checkNotNullParameter(transactionBinding, "binding");
            this.binding = transactionBinding;
            // The listener receives the binding rather than a fixed item, so it sees whichever
            // transaction was last bound to this row.
            transactionBinding.getRoot().setOnClickListener(new TransactionClickListener(transactionBinding));
        }
    }
}
