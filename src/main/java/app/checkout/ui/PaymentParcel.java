/*
 * Carries per-key amounts and order details across Parcel boundaries, with value equality and a
 * matching hash. The amounts map keeps insertion order, so the key/amount pairs are written and
 * rebuilt in the same sequence.
 */
package app.checkout.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import app.payments.sdk.core.util.ObjectUtils;

/**
 * Parcelable holding per-key amounts, a total, and the name, brand and shippingAddress strings. Fields
 * are read back in exactly the order writeToParcel writes them.
 */
public class PaymentParcel implements Parcelable {

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it delegates to the private
     * constructor.
     */
    public static final Creator<PaymentParcel> CREATOR = new Creator<PaymentParcel>() {
        @Override
        public PaymentParcel createFromParcel(Parcel source) {
            return new PaymentParcel(source);
        }

        @Override
        public PaymentParcel[] newArray(int size) {
            return new PaymentParcel[size];
        }
    };

    public PaymentParcel() {
    }

    private PaymentParcel(Parcel in) {
        // The layout is a count, then that many key/amount pairs, then total, name, brand and
        // shippingAddress; a count of 0 reads no pairs. For example, {"tax"->2.5} with total 12.5
        // reads 1, "tax", 2.5, 12.5, then three strings.
        int count = in.readInt();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String key = in.readString();
                Double amount = in.readDouble();
                // amounts is declared below, but Java runs field initializers before this body, so
                // the map already exists here.
                amounts.put(key, amount);
            }
        }
        total = in.readDouble();
        name = in.readString();
        brand = in.readString();
        shippingAddress = in.readString();
    }

    public LinkedHashMap<String, Double> amounts = new LinkedHashMap<>();
    public Double total;
    public String name;
    public String brand;
    public String shippingAddress;

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amounts.size());
        for (String key : amounts.keySet()) {
            dest.writeString(key);
            dest.writeDouble(amounts.get(key));
        }
        dest.writeDouble(total);
        dest.writeString(name);
        dest.writeString(brand);
        dest.writeString(shippingAddress);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || PaymentParcel.class != obj.getClass())
            return false;

        PaymentParcel other = (PaymentParcel) obj;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return
                ObjectUtils.areEqual(this.amounts, other.amounts)
                        && Double.compare(this.total, other.total) == 0
                        && ObjectUtils.areEqual(this.name, other.name)
                        && ObjectUtils.areEqual(this.brand, other.brand)
                        && ObjectUtils.areEqual(this.shippingAddress, other.shippingAddress);
    }

    @Override
    public int hashCode() {
        int a = amounts.hashCode();
        // Double.hashCode agrees with Double.compare on NaN and signed zero, so equal objects hash
        // alike.
        int b = total.hashCode();
        int c = name != null ? name.hashCode() : 0;
        int d = brand != null ? brand.hashCode() : 0;
        int e = shippingAddress != null ? shippingAddress.hashCode() : 0;

        // Folds the five field hashes with multiplier 31, in the same order that equals compares
        // them.
        int hash = 0;
        hash = 31 * hash + a;
        hash = 31 * hash + b;
        hash = 31 * hash + c;
        hash = 31 * hash + d;
        hash = 31 * hash + e;
        return hash;
    }
}
