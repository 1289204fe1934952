/*
 * Toggles whether the confirmation password field shows its text in plain form, once per tap on
 * its eye icon. The fragment's isConfirmPasswordVisible flag holds the current state. Each tap
 * flips that flag, swaps the field's transformation method and the icon image to match, and then
 * moves the cursor to the end of the text.
 */
package app.resetpassword.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;

import kotlin.jvm.internal.Intrinsics;

    public final class ConfirmPasswordVisibilityToggle implements View.OnClickListener {
        /**
         * Owning fragment; every click reads and writes its visibility flag and looks up its
         * cached views.
         */
        public final ResetPasswordFragment fragment;


    public ConfirmPasswordVisibilityToggle(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public final void onClick(View view) {
            // The confirmation field has its own visibility flag
            ResetPasswordFragment resetPasswordFragment = this.fragment;
            // The flag is negated and stored before the branch, so the branch acts on the new
            // state. For example, false becomes true on the first tap, and the text is revealed.
            boolean visible = !resetPasswordFragment.isConfirmPasswordVisible;
            resetPasswordFragment.isConfirmPasswordVisible = visible;
            if (visible) {
                EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
                Intrinsics.checkNotNullExpressionValue(editText, "editTextConfirmPassword");
                // HideReturnsTransformationMethod shows the characters as typed. The icon then
                // switches to the 'visibility off' image so that the next tap hides the text
                // again.
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ((ImageView) this.fragment.findCachedView(R.id.showConfirmPassword)).setImageResource(R.drawable.ic_baseline_visibility_off_24);
            } else {
                EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
                Intrinsics.checkNotNullExpressionValue(editText, "editTextConfirmPassword");
                // PasswordTransformationMethod masks each character, and the plain visibility icon
                // offers to reveal the text again.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ((ImageView) this.fragment.findCachedView(R.id.showConfirmPassword)).setImageResource(R.drawable.ic_baseline_visibility_24);
            }
            EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
            Intrinsics.checkNotNullExpressionValue(editText, "editTextConfirmPassword");
            // This runs after either branch and leaves the cursor after the last character once
            // the display form has changed. For example, an eight-character entry gets selection
            // 8.
            editText.setSelection(editText.getText().length());
        }
    }
