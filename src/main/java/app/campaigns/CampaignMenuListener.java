/*
 * Opens the home screen's popup menu on a tap and starts the activity for the chosen entry.
 * onClick builds a new PopupMenu each time, adds the login entry only when login is null, and
 * registers this object for item clicks. onMenuItemClick turns the item id into an Intent and adds
 * the destination extra whenever it starts LoginActivity. login is fixed when the listener is
 * made, so a later login takes effect only with a new listener.
 */
package app.campaigns;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.contactus.ContactUsActivity;
import com.weltenor.helpinghearts.login.model.LoginModel;
import com.weltenor.helpinghearts.login.view.LoginActivity;
import com.weltenor.helpinghearts.transaction.TransactionActivity;

/**
 * The home menu: log in, donation history and contact us. The login is the one held when the
 * home screen was created; without it, the history asks for a login first.
 */
public final class CampaignMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * The three ids tell the items apart in onMenuItemClick; the order values 0, 1 and 2 passed to
     * add keep login first and contact us last.
     */
    private static final int LOGIN = 1;
    private static final int HISTORY = 2;
    private static final int CONTACT_US = 3;

    public final CampaignsActivity activity;
    public final LoginModel login;

    public CampaignMenuListener(CampaignsActivity activity, LoginModel login) {
        this.activity = activity;
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(activity, view);
        if (login == null) {
            menu.getMenu().add(0, LOGIN, 0, R.string.menu_login);
        }
        menu.getMenu().add(0, HISTORY, 1, R.string.menu_donation_history);
        menu.getMenu().add(0, CONTACT_US, 2, R.string.menu_contact_us);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    /**
     * LoginActivity reads "destination" to know where to go once the user is logged in.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        // With login null, choosing history opens LoginActivity with destination
        // "TransactionActivity"; with a login, history opens TransactionActivity directly.
        if (item.getItemId() == LOGIN) {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("destination", "CampaignsActivity");
        } else if (item.getItemId() == HISTORY && login != null) {
            intent = new Intent(activity, TransactionActivity.class);
        } else if (item.getItemId() == HISTORY) {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("destination", "TransactionActivity");
        } else {
            intent = new Intent(activity, ContactUsActivity.class);
        }
        activity.startActivity(intent);
        // true marks the click as handled.
        return true;
    }
}
