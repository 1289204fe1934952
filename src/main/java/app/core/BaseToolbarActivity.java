/*
 * Subclasses call setContentView with a layout id, then setupToolbar or setupToolbarWithTitle, so
 * the action bar exists before it is configured. showProgressDialog and hideProgressDialog share
 * one dialog that is built on first use.
 */
package app.core;

import android.app.ProgressDialog;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weltenor.helpinghearts.R;

/**
 * The base of the app's screens: the toolbar of the content view (id "toolbar", if it has one) is
 * bound as the action bar when the content is set, and a progress dialog covers running requests.
 */
public class BaseToolbarActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        // Only this layout-id overload looks for the toolbar. Content set as a View leaves toolbar
        // unchanged.
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows the toolbar's back arrow, without a title.
     */
    public void setupToolbar() {
        // Null when the theme gives no action bar and no toolbar was bound. In that case nothing
        // changes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setupToolbarWithTitle(String title) {
        setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        // setupToolbar has just hidden the title, so it is shown again here before the text is
        // set.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the back key does not close it and only hideProgressDialog does.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
