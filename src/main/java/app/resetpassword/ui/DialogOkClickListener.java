/*
 * Handles the OK button of the reset success dialog. It closes the dialog and then navigates from
 * the reset-password screen to the login screen through the fragment's navigation controller.
 */
package app.resetpassword.ui;

import android.app.AlertDialog;
import android.view.View;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

    public final class DialogOkClickListener implements View.OnClickListener {
        public final AlertDialog dialog;
        public final ResetPasswordFragment fragment;


    public DialogOkClickListener(ResetPasswordFragment resetPasswordFragment, AlertDialog alertDialog) {
            this.fragment = resetPasswordFragment;
            this.dialog = alertDialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
            // The dialog is dismissed before navigating so that it does not stay over the login
            // screen. The action id must exist for the current destination, or navigate throws.
            androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigate(R.id.action_resetPasswordFragment2_to_loginFragment2, null);
        }
    }
