/*
 * Validates the amount typed into the custom-amount dialog and applies it to the donation screen.
 * Empty input and amounts below 30 keep the dialog open with a field error. Amounts above 10000
 * close it with a maximum-amount dialog. An amount from 30 to 10000 becomes the fragment's
 * donationAmount, refreshes total and amount, and moves the seek bar before closing.
 */
package app.syladex.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

public final class AmountConfirmClickListener implements View.OnClickListener {
    public final SylaDexFragment fragment;
    public final AlertDialog dialog;

    public AmountConfirmClickListener(SylaDexFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editTextAmount = dialog.findViewById(R.id.editTextAmount);
        CharSequence inputAmount = editTextAmount.getText();
        if (inputAmount.length() == 0) {
            editTextAmount.setError("Please enter an amount");
        } else {
            int amount = Integer.parseInt(inputAmount.toString());
            // The maximum is checked before the minimum, so 10000 is accepted while 10001 closes
            // the dialog without changing donationAmount.
            if (amount > 10000) {
                String alertMessage = fragment.getString(R.string.max_amount_do_eft);
                fragment.showDialog(alertMessage, "Maximum amount reached");
                dialog.dismiss();
            } else {
                if (amount < 30) {
                    editTextAmount.setError(fragment.minimumDonationMessage);
                } else {
                    fragment.donationAmount = amount;
                    fragment.updateDonationTotal(fragment.donationAmount);
                    fragment.updateDonationAmount(fragment.donationAmount);
                    SeekBar seekBarDonationAmount = (SeekBar) fragment._$_findCachedViewById(R.id.seekBarDonationAmount);
                    // Keeps the seek bar in step with the typed amount, e.g. 250 moves the thumb
                    // to 250, within the bar's own maximum.
                    seekBarDonationAmount.setProgress(fragment.donationAmount);
                    dialog.dismiss();
                }
            }
        }
    }
}
