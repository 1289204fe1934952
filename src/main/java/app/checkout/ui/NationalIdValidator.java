/*
 * Validates a national identifier field. c passes the text and the identifier given at
 * construction to NationalIdentifierUtils.isValid, returning -1 on success and the
 * invalid-identifier message id on failure.
 */
package app.checkout.ui;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;
import com.weltenor.helpinghearts.R;

import app.checkout.model.ValidationStatus;
import app.model.identifier.NationalIdentifierUtils;

public final class NationalIdValidator implements InputLayout.b {

	public final String identifier;

	public NationalIdValidator(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public int a() {
		return R.string.checkout_error_national_identifier_invalid;
	}

	@Override
	public ValidationStatus b(String text, BrandInfo brandInfo) {
		// Ignores both arguments and always returns DEFAULT.
		return ValidationStatus.DEFAULT;
	}

	@Override
	public int c( CharSequence charSequence) {
		// charSequence must not be null, since toString is called on it directly.
		boolean isValid = NationalIdentifierUtils.isValid(charSequence.toString(), identifier);

		if (isValid) {
			return -1;
		} else {
			return R.string.checkout_error_national_identifier_invalid;
		}
	}
}
