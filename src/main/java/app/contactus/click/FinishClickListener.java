package app.contactus.click;

import android.view.View;

import com.weltenor.helpinghearts.contactus.ContactUsActivity;

/**
 * A listener that finishes the contact us activity when clicked.
 */
public final class FinishClickListener implements View.OnClickListener {

    /**
     * The activity this listener closes.
     */
    public final ContactUsActivity activity;

    /**
     * Create a new click listener.
     * @param activity the contact us activity
     */
    public FinishClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View view) {
        // Every click finishes the activity, with no checks.
        activity.finish();
    }
}
