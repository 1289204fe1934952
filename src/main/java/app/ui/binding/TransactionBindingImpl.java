/*
 * Shows a Transaction's campaign name, date and formatted amount in three text views. The
 * constructor maps six slots, clears the tags of the bound views, sets the full-rebind bit 0x2 and
 * requests a rebind; setTransaction stores the model and adds bit 0x1. executeBindings takes and
 * clears the flags under the lock and, when either bit is set, formats the amount through a string
 * resource and writes all three texts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.transaction.model.Transaction;

public class TransactionBindingImpl extends TransactionBinding  {

    /**
     * The layout and the project-details label take slots 4 and 5; the root and the three bound
     * texts take slots 0 to 3, so six slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.transactionLayout, 4);
        sViewsWithIds.put(R.id.textViewProjectDetails, 5);
    }
    public final ConstraintLayout layoutRoot;

    /**
     * Bit 0x1 marks a new transaction and bit 0x2 a full rebind; the constructor replaces this
     * starting value with 0x2.
     */
    public long dirtyFlags = -1L;

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public TransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the detail text, slot 2 the amount and slot 3 the project text, matching the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[1]
            , (TextView) bindings[3], (ConstraintLayout) bindings[4]);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.amountText.setTag(null);
        this.detailText.setTag(null);
        this.projectText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // marks every binding as dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setTransaction(Transaction transaction) {
        this.mTransaction = transaction;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The transaction uses variable id 3, which setVariable checks as well.
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the id of the transaction variable, as given to notifyPropertyChanged above.
        if (3 == variableId) {
            setTransaction((Transaction) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    // applies the dirty variables to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Transaction transaction = this.mTransaction;
        java.lang.String transactionAmount = null;
        java.lang.String transactionProjectName = null;
        java.lang.String transactionDetails = null;

        // Masking with 0x3 keeps the two known bits: flags 0x1, 0x2 or 0x3 all refresh the texts,
        // while 0 skips every write.
        long dirtyFlags8 = dirtyFlags & 0x3L;
        if (dirtyFlags8 != 0) {



                // The detail text shows the transaction date; with a null transaction all three
                // strings stay null.
                if (transaction != null) {
                    // read transaction.getCampaignName()
                    transactionProjectName = transaction.getCampaignName();
                    // read transaction.getTransactionDate()
                    transactionDetails = transaction.getTransactionDate();
                    // read transaction.getAmount()
                    transactionAmount = transaction.getAmount();
                }


                // read @string/amount_rand
                transactionAmount = this.amountText.getResources().getString(R.string.amount_rand, transactionAmount);
        }
        if (dirtyFlags8 != 0) {
            // The amount reaches this view only after formatting through R.string.amount_rand,
            // which runs even when the raw amount is null; the other two texts are set as read.
            TextViewBindingAdapter.setText(this.amountText, transactionAmount);
            TextViewBindingAdapter.setText(this.detailText, transactionDetails);
            TextViewBindingAdapter.setText(this.projectText, transactionProjectName);
        }
    }
}
