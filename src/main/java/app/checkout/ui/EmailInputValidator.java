/*
 * Checks an email field only for being non-empty. c returns -1 when there is text and the
 * invalid-email message id when it is empty, and b always returns DEFAULT.
 */
package app.checkout.ui;

import android.text.TextUtils;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;

public final class EmailInputValidator implements InputLayout.b {

	@Override
	public int a() {
		return R.string.checkout_error_email_invalid;
	}

	@Override
	public ValidationStatus b(String text, BrandInfo brandInfo) {
		return ValidationStatus.DEFAULT;
	}

	@Override
	public int c(CharSequence charSequence) {
		boolean isValid = !TextUtils.isEmpty(charSequence);

		if (isValid) {
			return -1;
		} else {
			return R.string.checkout_error_email_invalid;
		}
	}
}
