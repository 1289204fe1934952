/*
 * Click handler that closes the AlertDialog passed to its constructor. It does nothing else, so
 * any follow-up action has to be wired separately.
 */
package app.resetpassword.ui;

import android.app.AlertDialog;
import android.view.View;

    public final class DialogDismissClickListener implements View.OnClickListener {
        public final AlertDialog dialog;


    public DialogDismissClickListener(AlertDialog alertDialog) {
            this.dialog = alertDialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }
