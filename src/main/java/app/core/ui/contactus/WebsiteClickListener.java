/*
 * Holds the contact activity and, on click, starts an ACTION_VIEW intent for the URI stored in the
 * contact_website_url string resource.
 */
package app.core.ui.contactus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.contactus.ContactUsActivity;

/**
 * A listener that opens the organisation's website outside the app.
 */
public final class WebsiteClickListener implements View.OnClickListener {

    /**
     * The activity that starts the browser.
     */
    public final ContactUsActivity activity;

    /**
     * Create a new click listener.
     * @param activity the contact us activity
     */
    public WebsiteClickListener(final ContactUsActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        // If no installed app can view that URI, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.contact_website_url))));
    }
}
