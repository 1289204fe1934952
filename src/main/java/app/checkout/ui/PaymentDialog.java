/*
 * Shows a message dialog that cannot be cancelled, and in onCreate launches the system
 * confirm-credential screen from the KeyguardChecker behind deviceCheck. deviceCheck must
 * therefore be set, and be a KeyguardChecker, before the fragment is created. The outcome comes
 * back through onActivityResult. With no secure lock screen, DismissRunnable is posted to the main
 * looper instead, so it runs after onCreate returns.
 */
package app.checkout.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.weltenor.helpinghearts.R;

/**
 * Asks the shopper to unlock the device (deviceCheck) before a stored token is used;
 * DismissRunnable reports success. optionMarker is the payment tab a dialog may belong to instead.
 */
public class PaymentDialog extends DialogFragment {
    public DeviceSecurityCheck deviceCheck;
    public PaymentOptionMarker optionMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (deviceCheck == null) {
            return;
        }
        // createConfirmDeviceCredentialIntent returns null when the device has no secure lock. The
        // null title and description leave the system's default text.
        Intent intent = ((KeyguardChecker) deviceCheck).keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, 1);
        } else {
            // no lock screen to confirm: nothing to ask
            new Handler(Looper.getMainLooper()).post(new DismissRunnable(this));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.checkout_text_device_authentication).create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out, reports false to the checker's
        // callback and then closes the dialog.
        if (resultCode == Activity.RESULT_OK) {
            new DismissRunnable(this).run();
        } else {
            ((KeyguardChecker) deviceCheck).callback.onResult(false);
            dismiss();
        }
    }
}
