/*
 * Validates the email typed into the forgot-password dialog on every keystroke and drives that
 * dialog's reset button. A valid address enables the button with the round_edge_button background.
 * Anything else sets an error on the field, disables the button and gives it the
 * round_disable_button background. Views are looked up on the dialog each time, and drawables are
 * loaded through the fragment's parentActivity.
 */
package app.login.observers;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class ResetEmailWatcher implements TextWatcher {
    public final LoginFragment fragment;
    public final AlertDialog dialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is checked on each change, so pasting or deleting part of the
        // address re-evaluates it in full.
        if (fragment.isValidEmail(s)) {
            Button resetButton = (Button) dialog.findViewById(R.id.buttonResetPassword);
            resetButton.setEnabled(true);
            Button styledButton = (Button) dialog.findViewById(R.id.buttonResetPassword);
            // The background is swapped together with the enabled state, so the button's look
            // matches whether it accepts clicks.
            Context context = fragment.parentActivity;
            styledButton.setBackground(context.getDrawable(R.drawable.round_edge_button));
        } else {
            EditText resetEmail = (EditText) dialog.findViewById(R.id.editTextResetEmailAddress);
            resetEmail.setError("Invalid email address");
            Button resetButton = (Button) dialog.findViewById(R.id.buttonResetPassword);
            resetButton.setEnabled(false);
            Button styledButton = (Button) dialog.findViewById(R.id.buttonResetPassword);
            Context context = fragment.parentActivity;
            styledButton.setBackground(context.getDrawable(R.drawable.round_disable_button));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public ResetEmailWatcher(LoginFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
