// Stand-in for the payment provider SDK's transaction (returned as CHECKOUT_RESULT_TRANSACTION).
package app.payments.sdk.core.provider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import app.payments.sdk.core.payment.PaymentDetails;

/**
 * Submitted payment details with the provider's answer: its response mode, its extra parameters
 * and, for ASYNC, the page the shopper has to visit.
 */
public class PaymentTransaction implements Parcelable {
    public static final Creator<PaymentTransaction> CREATOR = new Creator<PaymentTransaction>() {
        public PaymentTransaction createFromParcel(Parcel in) {
            return new PaymentTransaction(in);
        }

        public PaymentTransaction[] newArray(int size) {
            return new PaymentTransaction[size];
        }
    };

    public final PaymentDetails paymentParams;
    public final Map<String, String> parameters = new HashMap<>();
    public ResponseMode responseMode = ResponseMode.SYNC;
    public String redirectUrl;

    public PaymentTransaction(PaymentDetails paymentParams) {
        this.paymentParams = paymentParams;
    }

    protected PaymentTransaction(Parcel in) {
        paymentParams = PaymentDetails.CREATOR.createFromParcel(in);
        in.readMap(parameters, String.class.getClassLoader());
        responseMode = ResponseMode.valueOf(in.readString());
        redirectUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        paymentParams.writeToParcel(dest, flags);
        dest.writeMap(parameters);
        dest.writeString(responseMode.name());
        dest.writeString(redirectUrl);
    }
}
