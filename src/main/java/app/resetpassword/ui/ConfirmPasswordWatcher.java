/*
 * Validates the confirmation password on each edit and keeps the fragment's shared validation
 * flags in step. Each edit stores the text in confirmPassword, checks it against the fragment's
 * passwordPattern, and then compares it with the stored password. Each failure shows an error,
 * disables the reset button, clears one flag and returns early. The button is enabled only when
 * isPasswordValid, isConfirmPasswordValid, isOtpValid and passwordsMatch all hold. The password
 * and OTP watchers test the same four flags, so each field's watcher can enable the button once
 * the others have set their flags.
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

    public final class ConfirmPasswordWatcher implements TextWatcher {
        public final ResetPasswordFragment fragment;


    public ConfirmPasswordWatcher(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        
        public void beforeTextChanged( CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        
        public void onTextChanged( CharSequence it, int start, int before, int count) {
            // The text is stored before validation, so the password watcher compares against the
            // latest confirmation even when that text fails the pattern. String.valueOf turns a
            // null sequence into the text "null".
            this.fragment.confirmPassword = String.valueOf(it);
            // A null sequence skips the pattern check and is treated as valid.
            boolean hasInput = it != null;
            if (hasInput) {
                CharSequence charSequence = it;
                ResetPasswordFragment resetPasswordFragment = this.fragment;
                // The confirmation has to satisfy the password rules as well
                Pattern pattern = Pattern.compile(resetPasswordFragment.passwordPattern);
                // matches() requires the whole text to fit the pattern, not only a part of it.
                if (!pattern.matcher(charSequence).matches()) {
                    // Shows the fragment's general password-rule message rather than a mismatch
                    // message.
                    ResetPasswordFragment.showResetError(this.fragment, this.fragment.passwordErrorMessage);
                    ResetPasswordFragment.disableResetButton(this.fragment);
                    this.fragment.isConfirmPasswordValid = false;
                    return;
                }
            }
            // Reached when the pattern matches or the text is null. The confirmation is marked
            // valid before the match check, so a mismatch is recorded separately in
            // passwordsMatch.
            this.fragment.isConfirmPasswordValid = true;
            EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
            Intrinsics.checkNotNullExpressionValue(editText, "editTextConfirmPassword");
            // Clears any mismatch error that an earlier edit left on this field.
            editText.setError(null);
            TextView textView = (TextView) this.fragment.findCachedView(R.id.textViewResetPasswordError);
            Intrinsics.checkNotNullExpressionValue(textView, "textViewResetPasswordError");
            // GONE takes the error label out of the layout, not only out of sight.
            textView.setVisibility(View.GONE);
            ResetPasswordFragment resetPasswordFragment2 = this.fragment;
            // This test uses the previous passwordsMatch. If the match check below fails, the
            // button is disabled again in the same call.
            if (resetPasswordFragment2.isPasswordValid && resetPasswordFragment2.isConfirmPasswordValid && resetPasswordFragment2.isOtpValid && resetPasswordFragment2.passwordsMatch) {
                ResetPasswordFragment.enableResetButton(resetPasswordFragment2);
            }
            // With no password typed yet there is nothing to compare against, so the confirmation
            // counts as matching. For example, password "" and confirmation "Abc1!x" leaves
            // passwordsMatch true.
            if (this.fragment.password.length() > 0) {
                ResetPasswordFragment resetPasswordFragment3 = this.fragment;
                // The comparison is exact and case-sensitive: "Abc1!x" against "abc1!x" is a
                // mismatch.
                if (!Intrinsics.areEqual(String.valueOf(it), resetPasswordFragment3.password)) {
                    EditText editText2 = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
                    Intrinsics.checkNotNullExpressionValue(editText2, "editTextConfirmPassword");
                    // Here the error is attached to the confirmation field, while the password
                    // watcher attaches its mismatch error to the password field.
                    editText2.setError("Password does not match");
                    ResetPasswordFragment.showResetError(this.fragment, "Password does not match");
                    ResetPasswordFragment.disableResetButton(this.fragment);
                    this.fragment.passwordsMatch = false;
                    return;
                }
            }
            ResetPasswordFragment resetPasswordFragment4 = this.fragment;
            // Reached when both texts are equal or no password has been typed yet.
            resetPasswordFragment4.passwordsMatch = true;
            ResetPasswordFragment resetPasswordFragment5 = resetPasswordFragment4;
            // passwordsMatch was just set true, so this three-flag test equals the four-flag test
            // above.
            if (resetPasswordFragment5.isPasswordValid && resetPasswordFragment5.isConfirmPasswordValid && resetPasswordFragment5.isOtpValid) {
                ResetPasswordFragment.enableResetButton(resetPasswordFragment5);
            }
        }

        @Override
        
        public void afterTextChanged( Editable editable) {
        }
    }
