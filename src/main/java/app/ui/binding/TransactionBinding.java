/*
 * Keeps a transaction row's amount, detail and project text views as fields, and the Transaction
 * in mTransaction. The project-details label and the layout passed to the constructor are not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weltenor.helpinghearts.transaction.model.Transaction;

public abstract class TransactionBinding extends ViewDataBinding {
    public final TextView amountText;

    public final TextView detailText;

    public final TextView projectText;

    public Transaction mTransaction;

    public TransactionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountText, TextView textViewProjectDetails, TextView detailText
        , TextView projectText, ConstraintLayout transactionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.detailText = detailText;
        this.projectText = projectText;
    }

    /**
     * Implementations store the transaction, mark it dirty and request a rebind.
     */
    public abstract void setTransaction(Transaction transaction);
}
