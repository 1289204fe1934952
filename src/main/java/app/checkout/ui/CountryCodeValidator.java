/*
 * Validator for a country-code field. c strips "+" from a copy of the text, matches the rest
 * against AmountFormatter's shared pattern, and returns the helper-text resource on a mismatch or
 * -1 on a match. a returns that same resource, and b reports DEFAULT for any input.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;

public final class CountryCodeValidator implements InputLayout.b {

    @Override
    public int c(CharSequence text) {
        StringBuilder builder = new StringBuilder(text);
        AmountFormatter.replaceAll(builder, "+", "");
        String textToMatch = builder.toString();
        boolean isValid = textToMatch != null && AmountFormatter.validationPattern().matcher(textToMatch).matches();

        // -1 means no error
        int errorMessageResId = -1;


        if (!isValid) {
            errorMessageResId = R.string.checkout_helper_country_code;
        }

        AmountFormatter.restorePrefix(builder);
        return errorMessageResId;
    }

    @Override
    public int a() {
        return R.string.checkout_helper_country_code;
    }

    @Override
    public ValidationStatus b(String accountNumber, BrandInfo brand) {
        return ValidationStatus.DEFAULT;
    }

}
