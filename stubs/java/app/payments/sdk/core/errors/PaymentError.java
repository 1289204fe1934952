// Stand-in for the payment provider SDK's payment error (returned as CHECKOUT_RESULT_ERROR).
package app.payments.sdk.core.errors;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error code with a readable message.
 */
public class PaymentError implements Parcelable {
    public static final Creator<PaymentError> CREATOR = new Creator<PaymentError>() {
        public PaymentError createFromParcel(Parcel in) {
            return new PaymentError(ErrorCode.valueOf(in.readString()), in.readString());
        }

        public PaymentError[] newArray(int size) {
            return new PaymentError[size];
        }
    };

    public final ErrorCode code;
    public final String message;

    public PaymentError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PaymentError fromMessage(String message) {
        return new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, message);
    }

    /** The exception's message, or its class name when it has none. */
    public static PaymentError fromException(Exception e) {
        return fromMessage(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code.name());
        dest.writeString(message);
    }
}
