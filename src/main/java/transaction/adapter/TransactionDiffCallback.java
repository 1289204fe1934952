/*
 * Diff rules for the transaction list. Two items are the same entry when their transaction
 * references are equal, including when both are null. Contents count as unchanged only when both
 * are the very same object, so an equal but newly parsed transaction is rebound.
 */
package transaction.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.weltenor.helpinghearts.transaction.model.Transaction;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionDiffCallback {
    public static final DiffUtil.ItemCallback<Transaction> DIFF_CALLBACK = new DiffUtil.ItemCallback<Transaction>() {
        @Override
        public boolean areItemsTheSame(Transaction transaction, Transaction transaction2) {
            Intrinsics.checkNotNullParameter(transaction, "oldItem");
            Intrinsics.checkNotNullParameter(transaction2, "newItem");
            return Objects.equals(transaction.getTransactionReference(), transaction2.getTransactionReference());
        }

        @Override
        public boolean areContentsTheSame(Transaction transaction, Transaction transaction2) {
            Intrinsics.checkNotNullParameter(transaction, "oldItem");
            Intrinsics.checkNotNullParameter(transaction2, "newItem");
            return transaction == transaction2;
        }
    };
}
