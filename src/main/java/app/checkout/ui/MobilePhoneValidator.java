/*
 * Validator for the mobile phone field. c removes whitespace from a copy of the text and matches
 * it against AmountFormatter's shared pattern, returning the invalid-number resource or -1. a
 * returns that resource too, and b always reports DEFAULT.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;

public final class MobilePhoneValidator implements InputLayout.b {

    @Override
    public int c(CharSequence text) {
        // -1 means no error
        int errorMessageResId = -1;
        // A copy, so the field's own text is not modified by the helper.
        StringBuilder builder = new StringBuilder(text);

        AmountFormatter.removeWhitespace(builder);

        String textToMatch = builder.toString();
        boolean isValid = AmountFormatter.validationPattern().matcher(textToMatch).matches();

        if (!isValid) {
            errorMessageResId = R.string.checkout_error_mobile_phone_number_invalid;
        }

        return errorMessageResId;
    }

    @Override
    public int a() {
        return R.string.checkout_error_mobile_phone_number_invalid;
    }

    @Override
    public ValidationStatus b(String accountNumber, BrandInfo brand) {
        return ValidationStatus.DEFAULT;
    }
}
