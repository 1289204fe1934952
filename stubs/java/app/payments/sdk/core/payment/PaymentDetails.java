// Stand-in for the payment provider SDK's payment params: what the checkout submits.
package app.payments.sdk.core.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every form result. Subclasses put their fields with put(); the keys are those the
 * provider takes (holder, number, expiryMonth, expiryYear, cvv, iban, phone, email, token, ...).
 * A missing checkoutId or brand is filled in by the checkout host before submitting.
 */
public class PaymentDetails implements Parcelable {
    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    public String checkoutId;
    public String brand;
    public String shopperResultUrl;
    public final Map<String, String> params = new LinkedHashMap<>();

    public PaymentDetails(String checkoutId, String brand) {
        this.checkoutId = checkoutId;
        this.brand = brand;
    }

    protected PaymentDetails(Parcel in) {
        checkoutId = in.readString();
        brand = in.readString();
        shopperResultUrl = in.readString();
        in.readMap(params, String.class.getClassLoader());
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkoutId);
        dest.writeString(brand);
        dest.writeString(shopperResultUrl);
        dest.writeMap(params);
    }
}
