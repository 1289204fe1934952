/*
 * Receives a server error message from the reset request, hides the parent activity's progress
 * indicator and shows that message in a "Reset Password failed" dialog. The emitted value must be
 * a String, or the cast throws ClassCastException.
 */
package app.resetpassword.ui;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

    public final class ResetErrorObserver<T> implements Observer {
        public final ResetPasswordFragment fragment;


    public ResetErrorObserver(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public void onChanged(Object obj) {
            String message = (String) obj;
            ResetPasswordFragment.getParentActivity(this.fragment).hideIndicator();
            ResetPasswordFragment.showConfirmationDialog(this.fragment, message, "Reset Password failed");
        }
    }
