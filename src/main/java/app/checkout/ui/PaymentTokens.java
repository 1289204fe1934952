/*
 * Carries a set of brand names and an array of Token objects through a Parcel, and can drop
 * GOOGLEPAY from the brands based on a Google Pay availability task. writeToParcel writes the
 * brands as a string array followed by the tokens. The Parcel constructor reads them back in that
 * same order, rebuilding brands as a LinkedHashSet that keeps their order.
 */
package app.checkout.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.errors.ErrorCode;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.model.token.Token;
import app.payments.sdk.core.util.ObjectUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PaymentTokens implements Parcelable {
	public static final Parcelable.Creator<PaymentTokens> CREATOR = new Parcelable.Creator<PaymentTokens>() {
		public PaymentTokens createFromParcel(Parcel in) {
			return new PaymentTokens(in);
		}

		public PaymentTokens[] newArray(int size) {
			return new PaymentTokens[size];
		}
	};
	public Set<String> brands;
	public Token[] tokens;

	public PaymentTokens(Set<String> brands, Token[] tokens) {
		this.brands = brands;
		this.tokens = tokens;
	}

	protected PaymentTokens(Parcel in) {
		// The rebuilt set can be modified, which filterGooglePay needs.
		brands = new LinkedHashSet<>(Arrays.asList(in.createStringArray()));
		tokens = in.createTypedArray(Token.CREATOR);
	}

	public String[] getBrandArray() {
		return brands.toArray(new String[0]);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(getBrandArray());
		dest.writeTypedArray(tokens, flags);
	}

	/**
	 * brands must be a mutable set. GOOGLEPAY is removed when the task returns false, or when it
	 * throws ApiException on LIVE. For any other environment, ApiException becomes an InvalidPaymentException.
	 */
	public void filterGooglePay(Task<Boolean> googlePayTask, BinRequest environment) throws InvalidPaymentException {
		try {
			// The task must already be complete, because Task.getResult throws
			// IllegalStateException otherwise.
			boolean isGooglePayAvailable = googlePayTask.getResult(ApiException.class);
			if (!isGooglePayAvailable) {
				brands.remove("GOOGLEPAY");
			}
		} catch (ApiException apiException) {
			if (environment != BinRequest.LIVE) {
				throw new InvalidPaymentException(new PaymentError(ErrorCode.ERROR_CODE_GOOGLEPAY, apiException.getMessage()));
			} else {
				brands.remove("GOOGLEPAY");
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class check means a subclass instance is never equal to a PaymentTokens.
		if (o == null || PaymentTokens.class != o.getClass()) return false;

		PaymentTokens that = (PaymentTokens) o;

		return ObjectUtils.areEqual(brands, that.brands) && Arrays.equals(tokens, that.tokens);
	}

	@Override
	public int hashCode() {
		int result = brands.hashCode();
		// The brands hash is added twice: a brands hash of 2 and a tokens hash of 5 give 31 * 2 +
		// 5 + 2 = 69.
		result = 31 * result + Arrays.hashCode(tokens) + result;
		return result;
	}
}
