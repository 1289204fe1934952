/*
 * Observer for the failure streams of a profile update. It first hides the progress dialog, then
 * shows either the stream's value or the lost connection text under the failure title.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.profile.view.ProfileFragment;

/**
 * Hides the progress dialog and shows a failed profile update: kind 0 shows the server's message,
 * kind 1 (no response) the lost connection text. The name is left unchanged.
 */
public final class ProfileErrorObserver<T> implements Observer {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileErrorObserver(int kind, ProfileFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Kind 0 must be attached to a stream of String, because the value is cast. Every other
        // kind ignores the value.
        String message = kind == 0 ? (String) obj : fragment.getString(R.string.lost_connection);
        ProfileFragment.getParentActivity(fragment).hideProgressDialog();
        ProfileFragment.showConfirmationDialog(fragment, message, "Profile Update Failed", false);
    }
}
