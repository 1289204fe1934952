/*
 * Shows the custom-amount dialog and wires its confirm button to AmountConfirmClickListener, which
 * gets the dialog so it can read the typed amount and dismiss it.
 */
package app.syladex.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.syladex.fragment.SylaDexFragment;

public final class InputAmountClickListener implements View.OnClickListener {
    public final SylaDexFragment fragment;

    public InputAmountClickListener(SylaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View dialogView = LayoutInflater
                .from(fragment.parentActivity)
                .inflate(R.layout.input_amount_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.parentActivity)
                .setView(dialogView);
        // The button is looked up after show(), since the dialog's content view is only set up
        // once it is shown.
        AlertDialog dialog = builder.show();
        Button btnSylaDex = dialog.findViewById(R.id.btnSylaDex);
        btnSylaDex.setOnClickListener(new AmountConfirmClickListener(fragment, dialog));
    }
}
