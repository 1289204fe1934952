package app.contactus.click;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.contactus.ContactUsActivity;

/**
 * A listener that calls the support number, asking for the call permission first when it is missing.
 */
public final class CallSupportClickListener implements View.OnClickListener {
    /**
     * The activity that checks and requests the call permission and starts the call.
     */
    public final ContactUsActivity activity;

    /**
     * Create a new click listener.
     * @param activity the contact us activity
     */
    public CallSupportClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        boolean permissionGranted;
        // The check uses this process's own pid and uid. Any result other than granted, including
        // a previous denial, goes to the request path.
        if (activity.checkPermission(Manifest.permission.CALL_PHONE, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            // the permission is missing: request it and skip the call for now
            final String[] permissions = {Manifest.permission.CALL_PHONE};
            // requestPermissions exists only from API 23, so older versions take the posted path
            // instead.
            if (Build.VERSION.SDK_INT >= 23) {
                activity.validateRequestPermissionsRequestCode(101);
                activity.requestPermissions(permissions, 101);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 101);
            }
            // A click that had to request the permission never places the call, so the user has to
            // click again after granting it.
            permissionGranted = false;
        } else {
            permissionGranted = true;
        }

        if (permissionGranted) {
            // ACTION_CALL places the call without a confirmation screen, which is why it runs only
            // once the permission is granted.
            final Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(activity.getString(R.string.contact_support_tel)));
            activity.startActivity(intent);
        }
    }
}
