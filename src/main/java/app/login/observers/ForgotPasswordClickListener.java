/*
 * Opens the forgot-password dialog. It inflates the dialog layout, shows it through an AlertDialog
 * builder and sets its title. It then wires the email field to ResetEmailWatcher and the reset
 * button to RequestResetClickListener, both holding the fragment and the shown dialog.
 */
package app.login.observers;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    @Override
    public final void onClick(View v) {
        View dialogLayout =
            LayoutInflater.from(fragment.parentActivity).inflate(R.layout.forgot_password_dialog, null);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(fragment.parentActivity).setView(dialogLayout);
        dialogLayout.setBackgroundResource(R.drawable.round_button_white);
        // The child views are looked up only after show(), because the dialog builds its content
        // view when it is shown; findViewById before that would return null.
        AlertDialog alertDialog = builder.show();
        TextView textViewResetPasswordTitle = alertDialog.findViewById(R.id.textViewResetPasswordTitle);
        textViewResetPasswordTitle.setText(fragment.getString(R.string.reset_password));
        ((EditText) alertDialog.findViewById(R.id.editTextResetEmailAddress)).addTextChangedListener(new ResetEmailWatcher(fragment, alertDialog));
        ((Button) alertDialog.findViewById(R.id.buttonResetPassword)).setOnClickListener(new RequestResetClickListener(fragment, alertDialog));
    }

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
