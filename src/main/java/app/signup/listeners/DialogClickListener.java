/*
 * Click handler for a sign-up confirmation dialog. It always dismisses the dialog. It acts further
 * only when the dialog's tag equals the fragment's success message, and then it routes the user
 * according to the parent activity's destination.
 */
package app.signup.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.weltenor.helpinghearts.signup.view.SignUpFragment;
import com.weltenor.helpinghearts.transaction.TransactionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;
    public final AlertDialog dialog;
    public final String callerTag;

    public DialogClickListener(SignUpFragment signupFragment, AlertDialog dialog, String callerTag) {
        this.fragment = signupFragment;
        this.dialog = dialog;
        this.callerTag = callerTag;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // Intrinsics.areEqual treats nulls as ordinary values, so a null tag ends the click after
        // the dismissal.
        if (Intrinsics.areEqual(this.callerTag, this.fragment.signUpSuccessMessage)) {
            String str = SignUpFragment.getParentActivity(this.fragment).destination;
            if (str != null) {
                // The hash comparison is only a first filter; each branch confirms the value with
                // equals before acting.
                int hashCode = str.hashCode();
                if (hashCode != -2115947539) {
                    if (hashCode == 1260889458 && str.equals("CampaignsActivity")) {
                        this.fragment.navigateToCampaigns();
                    }
                } else if (str.equals("TransactionActivity")) {
                    this.fragment.navigateToCampaigns();
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), TransactionActivity.class));
                    Activity activity = this.fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
            }
            // Reached for a null destination, for "CampaignsActivity" after navigating, and for
            // any other value.
            SignUpFragment.getParentActivity(this.fragment).finish();
        }
    }
}
