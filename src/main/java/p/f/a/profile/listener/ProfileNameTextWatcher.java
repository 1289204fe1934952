/*
 * Checks the profile name as it is typed. On each text change it enables and restyles the update
 * button for names longer than three characters. Otherwise it marks the name field with an error
 * and lets ProfileFragment disable the button.
 */
package p.f.a.profile.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

/**
 * @class ProfileNameTextWatcher()
 * @description TextWatcher listener for Name EditText
 * @params ProfileFragment instance
 */

public final class ProfileNameTextWatcher implements TextWatcher {

    final private ProfileFragment profileFragment;

    public ProfileNameTextWatcher(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Length counts every character, spaces included: "Ann" has 3 characters and disables the
        // button, while "Anna" has 4 and enables it.
        if (String.valueOf(s).length()>3) {
       //Enable Button
            profileFragment.findChildView(R.id.buttonUpdateProfile).setEnabled(true);
            profileFragment.findChildView(R.id.buttonUpdateProfile).setBackground(profileFragment.parentActivity.getDrawable(R.drawable.round_edge_button));
        }
        else{
            ((EditText)profileFragment.findChildView(R.id.editTextNameUpdate)).setError("Invalid Name");
            //Disable Button
            profileFragment.disableUpdateButton();
        }
    }

    /**
     * Only onTextChanged acts; the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
