/*
 * Checks that a security code has exactly expectedLength characters, returning an error resource
 * on a mismatch or -1 on success. CardPaymentInfoFragment builds one with 4 for AMEX and 3
 * otherwise.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;

public final class SecurityCodeValidator implements InputLayout.b {

    public final int expectedLength;

    public SecurityCodeValidator(int expectedLength) {
        this.expectedLength = expectedLength;
    }

    @Override
    public int c(CharSequence text) {
        // Only an exact length passes: with 3, both "12" and "1234" fail. The AMEX message is
        // chosen solely by expectedLength being 4.
        if (text.length() != expectedLength) {
            return expectedLength == 4
                    ? R.string.checkout_error_security_code_invalid_amex
                    : R.string.checkout_error_security_code_invalid;
        }

        // -1 means no error
        return -1;
    }

    @Override
    public int a() {
        return R.string.checkout_error_security_code_invalid;
    }

    @Override
    public ValidationStatus b(String accountNumber, BrandInfo brand) {
        return ValidationStatus.DEFAULT;
    }
}
