/*
 * Handles a successful reset response. It hides the progress indicator and shows a custom
 * confirmation dialog, titled with the reset-password string, whose message is the server's
 * message. The dialog's OK button uses DialogOkClickListener to dismiss the dialog and go to the
 * login screen. If the fragment's parentActivity is null, an uninitialized-property exception is
 * thrown instead.
 */
package app.resetpassword.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;
import com.weltenor.helpinghearts.login.model.ResponseModel;
import com.weltenor.helpinghearts.login.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

    public final class ResetSuccessObserver<T> implements Observer {
        public final ResetPasswordFragment fragment;


    public ResetSuccessObserver(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public void onChanged(Object obj) {
            // Expects a non-null ResponseModel, because getMessage is called on it directly.
            ResponseModel responseModel = (ResponseModel) obj;
            ResetPasswordFragment.getParentActivity(this.fragment).hideIndicator();
            ResetPasswordFragment resetPasswordFragment = this.fragment;
            String message = responseModel.getMessage();
            LoginActivity activity = resetPasswordFragment.parentActivity;
            if (activity != null) {
                // The layout is inflated without a parent; the dialog supplies the container.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.confirmation_dialog, null);
                LoginActivity activity2 = resetPasswordFragment.parentActivity;
                if (activity2 != null) {
                    // show() runs before the lookups below because an AlertDialog creates its
                    // content view, including textViewTitle, textViewMessage and buttonOk, only
                    // once it is shown.
                    AlertDialog show = new AlertDialog.Builder(activity2).setView(inflate).show();
                    Intrinsics.checkNotNullExpressionValue(show, "alertDialog");
                    AlertDialog alertDialog = show;
                    TextView textView = alertDialog.findViewById(R.id.textViewTitle);
                    Intrinsics.checkNotNullExpressionValue(textView, "alertDialog.textViewTitle");
                    textView.setText(resetPasswordFragment.getString(R.string.reset_password));
                    TextView textView2 = alertDialog.findViewById(R.id.textViewMessage);
                    Intrinsics.checkNotNullExpressionValue(textView2, "alertDialog.textViewMessage");
                    textView2.setText(message);
                    ((Button) alertDialog.findViewById(R.id.buttonOk)).setOnClickListener(new DialogOkClickListener(resetPasswordFragment, alertDialog));
                    return;
                }
                // The helper always throws, so throw null never runs.
                Intrinsics.throwUninitializedPropertyAccessException("parentActivity");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("parentActivity");
            throw null;
        }
    }
