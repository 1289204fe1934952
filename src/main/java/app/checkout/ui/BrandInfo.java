/*
 * Parcelable contract that maps typed card-number text to a ValidationStatus.
 */
package app.checkout.ui;

import android.os.Parcelable;

import app.checkout.model.ValidationStatus;

public interface BrandInfo extends Parcelable {
    ValidationStatus resolveBrand(String numberText);
}
