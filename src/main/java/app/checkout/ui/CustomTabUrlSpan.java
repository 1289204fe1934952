/*
 * URL span whose click opens its URL in a Custom Tab built from the stored context, instead of
 * URLSpan's default handling.
 */
package app.checkout.ui;

import android.content.Context;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabUrlSpan extends URLSpan {

    public Context context;

    public CustomTabUrlSpan(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        final Uri uri = Uri.parse(getURL());
        final CustomTabsIntent customTabsIntent = AmountFormatter.buildCustomTabsIntent(context);
        customTabsIntent.launchUrl(context, uri);
    }
}
