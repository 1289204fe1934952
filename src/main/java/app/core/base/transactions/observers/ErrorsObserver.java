/*
 * Writes each emitted error into the fragment's textViewErrorMsg view. requireView throws if the
 * fragment has no view when a value arrives.
 */
package app.core.base.transactions.observers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.signup.model.SignUpError;
import com.weltenor.helpinghearts.transaction.fragment.TransactionFragment;

/**
 * Shows a failed page load in the error text: the server's message, or the lost connection text
 * when the "NoNetwork" marker comes instead.
 */
public final class ErrorsObserver implements Observer<Object> {
    public final TransactionFragment fragment;

    public ErrorsObserver(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object error) {
        // Any value that is not a SignUpError, including null or the "NoNetwork" marker, gets the
        // lost connection text.
        String message = error instanceof SignUpError ? ((SignUpError) error).getMessage() : fragment.getString(R.string.lost_connection);
        ((TextView) fragment.requireView().findViewById(R.id.textViewErrorMsg)).setText(message);
    }
}
