/*
 * Switches the password field between plain and masked text on each click by flipping the
 * fragment's isPasswordVisible flag. While the text is visible it shows the visibility_off icon,
 * and while it is masked it shows the visibility icon.
 */
package app.login.observers;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.login.view.LoginFragment;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final LoginFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.isPasswordVisible = !fragment.isPasswordVisible;
        if (fragment.isPasswordVisible) {
            ((EditText) fragment.findCachedViewById(R.id.editTextPassword)).setTransformationMethod(
                HideReturnsTransformationMethod.getInstance());
            ((ImageView) fragment.findCachedViewById(R.id.showPassword)).setImageResource(R.drawable.ic_baseline_visibility_off_24);
        } else {
            ((EditText) fragment.findCachedViewById(R.id.editTextPassword)).setTransformationMethod(
                PasswordTransformationMethod.getInstance());
            ((ImageView) fragment.findCachedViewById(R.id.showPassword)).setImageResource(R.drawable.ic_baseline_visibility_24);
        }
        // Changing the transformation method moves the cursor back to the start. The selection is
        // therefore put at the end, for example position 8 for an 8-character password, so typing
        // continues where it left off.
        EditText editTextPassword = (EditText) fragment.findCachedViewById(R.id.editTextPassword);
        editTextPassword.setSelection(editTextPassword.getText().length());
    }

    public PasswordVisibilityListener(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
