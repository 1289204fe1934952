/*
 * Reacts to a network-failure event from the reset request. It hides the parent activity's
 * progress indicator and shows a "Reset Password failed" dialog with the lost-connection text. The
 * emitted value itself is not read.
 */
package app.resetpassword.ui;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

    public final class ConnectionLostObserver<T> implements Observer {
        public final ResetPasswordFragment fragment;


    public ConnectionLostObserver(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public void onChanged(Object obj) {
            ResetPasswordFragment.getParentActivity(this.fragment).hideIndicator();
            ResetPasswordFragment.showConfirmationDialog(this.fragment, this.fragment.getString(R.string.lost_connection), "Reset Password failed");
        }
    }
