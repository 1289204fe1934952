/*
 * Click handler that opens the terms and conditions screen by navigating the fragment's
 * NavController along a fixed action with no arguments.
 */
package app.signup.listeners;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.signup.view.SignUpFragment;

public final class TermsClickListener implements View.OnClickListener {

    public final SignUpFragment fragment;

    public TermsClickListener(SignUpFragment signupFragment) {
        this.fragment = signupFragment;
    }

    @Override
    public final void onClick(View view) {
        // findNavController throws if the fragment is not hosted in a navigation graph.
        FragmentKt.findNavController(this.fragment).navigate(R.id.action_signUpFragment2_to_termsAndConditionsFragment2, null);
    }
}
