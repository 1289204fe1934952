/*
 * WebView client for the terms and conditions page. Link taps are sent to an external viewer, and
 * the parent activity's loading indicator is hidden once the page finishes or fails to load. Both
 * load callbacks read the fragment's parentActivity, which must be set before the page loads.
 */
package terms.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.weltenor.helpinghearts.login.view.LoginActivity;
import com.weltenor.helpinghearts.termsandconditions.TermsAndConditionsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TermsWebViewClient extends WebViewClient {

    public final TermsAndConditionsFragment fragment;

    public TermsWebViewClient(TermsAndConditionsFragment termsAndConditionsFragment) {
        this.fragment = termsAndConditionsFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        // Every URL, whatever its scheme, goes into an ACTION_VIEW intent; returning true stops
        // the WebView from loading it itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        this.fragment.startActivity(intent);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "url");
        LoginActivity loginActivity = this.fragment.parentActivity;
        if (loginActivity != null) {
            loginActivity.hideIndicator();
        } else {
            // An unset parentActivity throws UninitializedPropertyAccessException here rather than
            // skipping the indicator.
            Intrinsics.throwUninitializedPropertyAccessException("parentActivity");
            throw null;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "description");
        Intrinsics.checkNotNullParameter(str2, "failingUrl");
        LoginActivity loginActivity = this.fragment.parentActivity;
        if (loginActivity != null) {
            loginActivity.hideIndicator();
            // A load error shows a long toast as well as hiding the indicator; the error code and
            // description are not shown to the user.
            Toast.makeText(this.fragment.getContext(), "Fail to load Terms and Conditions", Toast.LENGTH_LONG).show();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("parentActivity");
            throw null;
        }
    }
}
