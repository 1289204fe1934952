/*
 * Handles the payment method button. Below the 30 minimum it only shows the minimum-donation
 * message. Otherwise it shows a payment method dialog whose two buttons share one listener type,
 * told apart by index 0 for pay now and 1 for EFT.
 */
package app.syladex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

import unnamed.DialogButtonClickListener;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final SylaDexFragment fragment;

    public PaymentMethodClickListener(SylaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The same 30 minimum enforced by the amount inputs is checked again here, so the method
        // dialog never opens for a smaller amount.
        if (fragment.donationAmount < 30) {
            fragment.showDialog(fragment.minimumDonationMessage, "Payment Status");
        } else {
            View dialogView = LayoutInflater.from(fragment.parentActivity)
                    .inflate(R.layout.payment_method_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.parentActivity)
                    .setView(dialogView);
            Dialog dialog = alertDialogBuilder.show();
            TextView textViewPaymentMethodTitle = dialog.findViewById(R.id.textViewPaymentMethodTitle);
            // If the fragment has no activity, the title is set to null and shows blank.
            Activity activity = fragment.getActivity();
            textViewPaymentMethodTitle.setText(
                    activity != null ? activity.getString(R.string.payment_method) : null);
            // Each button's listener gets the fragment and the open dialog along with its index.
            dialog.findViewById(R.id.buttonPayNow).setOnClickListener(new DialogButtonClickListener(0, fragment, dialog));
            dialog.findViewById(R.id.buttonEft).setOnClickListener(new DialogButtonClickListener(1, fragment, dialog));
        }
    }
}
