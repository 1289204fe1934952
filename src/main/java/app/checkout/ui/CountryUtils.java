/*
 * Static helpers: a case-insensitive check of a country code against a fixed list, and a JSON
 * string read that gives null when the key is absent.
 */
package app.checkout.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryUtils {
    public static final String[] countryCodes = {"NL", "DE", "AT", "DK", "FI", "NO", "SE"};

    public static boolean isSupportedCountry(String countryCode) {
        // null and the empty string are rejected before the loop. A code such as "de" matches "DE"
        // because of equalsIgnoreCase.
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        for (String code : countryCodes) {
            if (code.equalsIgnoreCase(countryCode)) {
                return true;
            }
        }
        return false;
    }

    public static String getOptionalString(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            // Only an absent key gives null. getString can still throw JSONException, which is
            // passed on to the caller.
            return jsonObject.getString(key);
        }
        return null;
    }
}
