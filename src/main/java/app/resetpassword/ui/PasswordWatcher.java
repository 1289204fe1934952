/*
 * Keeps the new-password field and the fragment's shared validation state in step as the user
 * types. Each edit stores the text in password, checks it against passwordPattern, and then
 * compares it with the stored confirmation. A failure shows an error, disables the reset button
 * and returns before the later checks run. Enabling the button needs the same four flags that the
 * confirmation and OTP watchers test, so the button reflects whichever watcher ran most recently.
 */
package app.resetpassword.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

    /**
     * Validates the password field on each change and records its pattern result in
     * isPasswordValid.
     */
    public final class PasswordWatcher implements TextWatcher {
        public final ResetPasswordFragment fragment;


    public PasswordWatcher(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        
        public void beforeTextChanged( CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        
        public void onTextChanged( CharSequence it, int start, int before, int count) {
            // The text is stored before any check, so the confirmation watcher compares against
            // this text even if it fails the pattern. A null sequence is stored as "null".
            this.fragment.password = String.valueOf(it);
            // Null input bypasses the pattern check and counts as valid.
            boolean hasInput = it != null;
            if (hasInput) {
                CharSequence charSequence = it;
                ResetPasswordFragment resetPasswordFragment = this.fragment;
                // The pattern is compiled again on every keystroke from the fragment's current
                // passwordPattern string.
                Pattern pattern = Pattern.compile(resetPasswordFragment.passwordPattern);
                if (!pattern.matcher(charSequence).matches()) {
                    // The failure is shown through the shared error label, and the field's own
                    // error is left as it was.
                    ResetPasswordFragment.showResetError(this.fragment, this.fragment.passwordErrorMessage);
                    ResetPasswordFragment.disableResetButton(this.fragment);
                    this.fragment.isPasswordValid = false;
                    return;
                }
            }
            // The flag is marked valid before the combined test, so this edit's result is
            // included.
            this.fragment.isPasswordValid = true;
            TextView textView = (TextView) this.fragment.findCachedView(R.id.textViewResetPasswordError);
            Intrinsics.checkNotNullExpressionValue(textView, "textViewResetPasswordError");
            // The error label is hidden once the pattern check passes.
            textView.setVisibility(View.GONE);
            ResetPasswordFragment resetPasswordFragment2 = this.fragment;
            // This test uses the passwordsMatch left by the previous edit. If the match check
            // below fails, the button is disabled again in this same call.
            if (resetPasswordFragment2.isPasswordValid && resetPasswordFragment2.isConfirmPasswordValid && resetPasswordFragment2.isOtpValid && resetPasswordFragment2.passwordsMatch) {
                ResetPasswordFragment.enableResetButton(resetPasswordFragment2);
            }
            // A mismatch is flagged only when a confirmation exists. The error goes on the
            // password field.
            if (this.fragment.confirmPassword.length() > 0 && !Intrinsics.areEqual(String.valueOf(it), this.fragment.confirmPassword)) {
                EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextTextResetPassword);
                Intrinsics.checkNotNullExpressionValue(editText, "editTextTextResetPassword");
                editText.setError("Password does not match");
                ResetPasswordFragment.showResetError(this.fragment, "Password does not match");
                ResetPasswordFragment.disableResetButton(this.fragment);
                this.fragment.passwordsMatch = false;
                return;
            }
            ResetPasswordFragment resetPasswordFragment3 = this.fragment;
            // Reached when the texts are equal or no confirmation has been typed. For example,
            // password "Abc1!x" with confirmation "" sets passwordsMatch true.
            resetPasswordFragment3.passwordsMatch = true;
            ResetPasswordFragment resetPasswordFragment4 = resetPasswordFragment3;
            // passwordsMatch is true at this point, so this test matches the full four-flag
            // condition.
            if (resetPasswordFragment4.isPasswordValid && resetPasswordFragment4.isConfirmPasswordValid && resetPasswordFragment4.isOtpValid) {
                ResetPasswordFragment.enableResetButton(resetPasswordFragment4);
            }
        }

        @Override
        
        public void afterTextChanged( Editable editable) {
        }
    }
