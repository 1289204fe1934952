/*
 * Small static helpers that share no state: one trims the card number field, one builds a brand's
 * logo path inside the files directory, and one opens an HTTP connection with 15-second connect
 * and read timeouts, which is returned before it connects.
 */
package app.checkout.ui;

import android.content.Context;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers of the card form and of the logo cache.
 */
public class CheckoutUtils {
    /** Leaving the card number: the mask's trailing separator, if any, is dropped. */
    public static void handleFocusLost(EditText numberText) {
        String text = numberText.getText().toString();
        // trim() also drops leading whitespace, so "4111 1111 " becomes "4111 1111". Text with no
        // trailing space is left as it is.
        if (text.endsWith(" ")) {
            numberText.setText(text.trim());
        }
    }

    /** The cached logo file of a brand. */
    public static String getImageFilePath(File filesDir, String brand) {
        return filesDir + "/" + brand + ".png";
    }

    public static HttpURLConnection openConnection(Context context, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }
}
