/*
 * Static helpers used by the checkout, with no state besides the compiled phone pattern.
 * sendRequest only opens a connection for the provider's BIN lookup; readResponse then sends it by
 * reading the body and always disconnects afterwards. The other helpers edit phone input inside a
 * StringBuilder, build the Google Pay client for a provider mode, check brands against the payment
 * SDKs present, test IBAN completeness and format amounts.
 */
package app.checkout.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.regex.Pattern;

import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.service.ProviderService;
import payment.gateway.client.sdk.model.bank.IbanBicUtils;

/**
 * Static helpers of the checkout: text, amounts, requests to the provider and payment apps.
 */
public class AmountFormatter {
    /**
     * The pattern is compiled once and shared. Matched against a whole text, "+4915112345678"
     * passes, while an empty text, a lone "+" or sixteen digits fail.
     */
    public static final Pattern PHONE_DIGITS = Pattern.compile("\\+?[0-9]{1,15}");

    /** Asks the provider which brands a card number's first six digits (the BIN) belong to. */
    public static HttpURLConnection sendRequest(Context context, BinRequest mode, String checkoutId, String bin) throws IOException {
        // With checkoutId "abc" and bin "411111", "checkouts/abc/bin/411111" is appended to
        // ProviderService.baseUrl for the mode. Nothing is sent yet: the request goes out when the
        // caller reads from the connection, and both connecting and reading give up after 15
        // seconds.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                ProviderService.baseUrl(mode) + "checkouts/" + checkoutId + "/bin/" + bin).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    public static String readResponse(HttpURLConnection connection) throws IOException {
        // getInputStream sends the request if it has not gone out yet and throws for an error
        // status; the finally block disconnects in both cases. The body is read in 4 KB chunks
        // until read returns -1, then decoded as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static void removeWhitespace(StringBuilder text) {
        // The loop walks from the end, so deleting a character never shifts the positions still to
        // be checked; "4111 1111" becomes "41111111".
        for (int i = text.length() - 1; i >= 0; i--) {
            if (Character.isWhitespace(text.charAt(i))) {
                text.deleteCharAt(i);
            }
        }
    }

    public static void replaceAll(StringBuilder text, String target, String replacement) {
        // Each new search starts just past the inserted replacement, so a replacement that
        // contains the target is not replaced again. With target " " and replacement "", "1 2 3"
        // becomes "123".
        for (int i = text.indexOf(target); i >= 0; i = text.indexOf(target, i + replacement.length())) {
            text.replace(i, i + target.length(), replacement);
        }
    }

    /** The text without whitespace. */
    public static String normalizeText(String text) {
        StringBuilder builder = new StringBuilder(text);
        removeWhitespace(builder);
        return builder.toString();
    }

    /** Digits of a phone number or country code, with an optional leading "+". */
    public static Pattern validationPattern() {
        return PHONE_DIGITS;
    }

    public static void restorePrefix(StringBuilder text) {
        // Only text that is not empty gets a plus sign: "49151" becomes "+49151", while "+49151"
        // and "" stay as they are.
        if (text.length() > 0 && text.charAt(0) != '+') {
            text.insert(0, '+');
        }
    }

    public static PaymentsClient createPaymentsClient(Activity activity, BinRequest environment) {
        // Only BinRequest.LIVE selects the production Google Pay environment; every other value,
        // null included, selects the test environment.
        return Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder().setEnvironment(
                environment == BinRequest.LIVE ? WalletConstants.ENVIRONMENT_PRODUCTION : WalletConstants.ENVIRONMENT_TEST).build());
    }

    /** Klarna Payments brands, paid inline through the Klarna view. */
    public static boolean isKlarnaInlineBrand(String brand) {
        // Any brand that starts with KLARNA_PAYMENTS counts, whatever follows. brand must not be
        // null.
        return brand.startsWith("KLARNA_PAYMENTS");
    }

    public static CustomTabsIntent buildCustomTabsIntent(Context context) {
        return new CustomTabsIntent.Builder().build();
    }

    /** Brands whose payment app is missing from this build. */
    public static boolean isDisabled(String brand) {
        // && binds tighter than ||, so each brand is tested against its own SDK flag in
        // PaymentSdkDetector, and a brand matching none of the three is never disabled. brand must
        // not be null, because the Klarna check calls startsWith on it.
        return "ALIPAY".equals(brand) && !PaymentSdkDetector.hasAlipaySdk
                || isKlarnaInlineBrand(brand) && !PaymentSdkDetector.hasKlarnaSdk
                || "GOOGLEPAY".equals(brand) && !PaymentSdkDetector.hasGooglePaySdk;
    }

    /** Whether the text is a whole IBAN, separators aside. */
    public static boolean isComplete(Editable text) {
        // Only plain spaces are removed before the check, so input grouped in blocks of four is
        // tested as one string. Any other whitespace reaches the check as typed.
        return IbanBicUtils.isValidIban(text.toString().replace(" ", ""));
    }

    /** The amount in the currency's format, e.g. "€12.50". */
    public static String format(double amount, String currency) {
        // The symbol's placement and the separators follow the device's default locale, while
        // setCurrency supplies the symbol and the usual fraction digits for the ISO code. So 12.5
        // with "EUR" may read "€12.50" or "12,50 €". An unknown code makes Currency.getInstance
        // throw IllegalArgumentException.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currency));
        return format.format(amount);
    }
}
