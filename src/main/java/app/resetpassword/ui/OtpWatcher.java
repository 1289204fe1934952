/*
 * Checks the length of the OTP field on each edit and records the result in the fragment's
 * isOtpValid flag. Input of four or more characters passes. Shorter input shows an error on the
 * field and disables the reset button. On success, the button is enabled only if the other
 * watchers have already set the password, confirmation and match flags.
 */
package app.resetpassword.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

import kotlin.jvm.internal.Intrinsics;

    public final class OtpWatcher implements TextWatcher {
        public final ResetPasswordFragment fragment;


    public OtpWatcher(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        
        public void beforeTextChanged( CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        
        public void onTextChanged( CharSequence it, int start, int before, int count) {
            // A null sequence returns at once and leaves the flag and the button unchanged.
            if (it == null) {
                return;
            }
            // Length 3 is rejected and disables the button, while length 4 or more passes.
            if (it.length() < 4) {
                EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextOTP);
                Intrinsics.checkNotNullExpressionValue(editText, "editTextOTP");
                editText.setError("Minimum OTP length is 4");
                // The button is disabled on every short edit, whatever the other flags are.
                ResetPasswordFragment.disableResetButton(this.fragment);
                this.fragment.isOtpValid = false;
                return;
            }
            // The flag is set before the combined test below, so this field's own result counts in
            // it.
            this.fragment.isOtpValid = true;
            ResetPasswordFragment resetPasswordFragment = this.fragment;
            // All four flags must hold. For example, a valid OTP while passwordsMatch is still
            // false leaves the button as it was.
            if (resetPasswordFragment.isPasswordValid && resetPasswordFragment.isConfirmPasswordValid && resetPasswordFragment.isOtpValid && resetPasswordFragment.passwordsMatch) {
                ResetPasswordFragment.enableResetButton(resetPasswordFragment);
            }
        }

        @Override
        
        public void afterTextChanged( Editable editable) {
        }
    }
