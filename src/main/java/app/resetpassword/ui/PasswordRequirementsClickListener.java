/*
 * Shows an informational dialog that lists the password rules when its view is tapped. Each click
 * builds a new AlertDialog on the fragment's parent activity, with one OK button that closes it.
 */
package app.resetpassword.ui;

import android.app.AlertDialog;
import android.view.View;

import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

    public final class PasswordRequirementsClickListener implements View.OnClickListener {
        public final ResetPasswordFragment fragment;


    public PasswordRequirementsClickListener(ResetPasswordFragment resetPasswordFragment, String text) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public final void onClick(View view) {
            // A new dialog is built on each tap, with the parent activity as its context.
            AlertDialog alertDialog = new AlertDialog.Builder(ResetPasswordFragment.getParentActivity(this.fragment)).create();
            alertDialog.setTitle("Password Requirement");
            // The listed rules are display text only. Validation itself is done in the watchers
            // against the fragment's passwordPattern.
            alertDialog.setMessage("1. Password should be a minimum of 6 characters\n2. Password should contain 1 alpha character\n3. Password should contain 1 numeric character\n4. Password should contain 1 special character\n5. Password should contain 1 lower case character\n6. Password should contain 1 upper case character");
            // The button's listener only dismisses the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", DismissDialogListener.INSTANCE);
            alertDialog.show();
        }
    }
