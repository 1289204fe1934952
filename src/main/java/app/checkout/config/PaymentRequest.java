/*
 * Carries the checkout settings across an Intent as a Parcelable. writeToParcel writes sixteen
 * values, and the Parcel constructor reads them back in exactly the same order. A field added,
 * removed or moved must therefore change both methods alike. Strings and string lists go as
 * strings, booleans as 1 or 0, and the enums, the auth map and the Google Pay ids as Serializable.
 */
package app.checkout.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.PaymentDataRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.checkout.model.PaymentMode;
import app.payments.sdk.core.checkout.settings.AuthType;
import app.payments.sdk.core.checkout.settings.GroupingMode;
import app.payments.sdk.core.checkout.settings.StorePaymentMode;
import app.payments.sdk.core.provider.BinRequest;

/**
 * The checkout settings, handed to CheckoutActivity as EXTRA_CHECKOUT_SETTINGS.
 */
public class PaymentRequest implements Parcelable {
    /**
     * Parcel readers and getParcelableExtra look up this creator by the name CREATOR, and it
     * rebuilds through the Parcel constructor.
     */
    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        public PaymentRequest createFromParcel(Parcel in) {
            return new PaymentRequest(in);
        }

        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };

    public String checkoutId;
    /** The brands offered; the checkout filters this set in place. */
    public Set<String> enabledMethods;
    /**
     * Copied to ConnectService.providerMode by BaseCheckoutActivity.onCreate and passed with BIN
     * lookups from the card form.
     */
    public BinRequest providerMode;
    /** A single brand to pay with, or null to let the shopper choose. */
    public String paymentBrand;
    /** Where the shopper returns after an asynchronous payment. */
    public String shopperResultUrl;
    /** Whether redirect pages open inside the checkout rather than in a browser tab. */
    public boolean inAppBrowser;
    /** Card brands allowed besides those of the provider's registry. */
    public List<String> extraBrands;
    /**
     * A rebuild from a parcel overwrites this default with the written value, so a null set before
     * writing comes back as null, not GROUPED.
     */
    public GroupingMode groupingMode = GroupingMode.GROUPED;
    public AuthType tokenAuthType;
    public Map<String, AuthType> brandAuthTypes = new HashMap<>();
    public String countryCode;
    /** Not parcelled: set it on the settings given to the activity in the same process. */
    public PaymentDataRequest googlePayRequest;
    /** Google Pay payment methods when googlePayRequest is null: card and tokenized card. */
    public Integer[] googlePayIds = {1, 2};
    public StorePaymentMode storePaymentMode;
    public boolean keepBrandSelection;
    public PaymentMode paymentMode;
    /** STC Pay: whether the shopper may choose between phone number and QR code. */
    public boolean methodGroupEnabled = true;

    /**
     * The brand set is stored as given, not copied; every other field keeps its default until set
     * directly.
     */
    public PaymentRequest(String checkoutId, Set<String> paymentBrands, BinRequest providerMode) {
        this.checkoutId = checkoutId;
        this.enabledMethods = paymentBrands;
        this.providerMode = providerMode;
    }

    /**
     * The warning suppressed is the unchecked cast of the auth map read below.
     */
    @SuppressWarnings("unchecked")
    protected PaymentRequest(Parcel in) {
        checkoutId = in.readString();
        // The list is turned back into a LinkedHashSet, so brands keep the order they were written
        // in, whatever set type the sender used.
        enabledMethods = new LinkedHashSet<>(in.createStringArrayList());
        providerMode = (BinRequest) in.readSerializable();
        paymentBrand = in.readString();
        shopperResultUrl = in.readString();
        // Booleans travel as ints: 1 is written for true, and any non-zero value reads as true.
        inAppBrowser = in.readInt() != 0;
        // A null list written by writeStringList reads back as null, so extraBrands may be null on
        // both sides.
        extraBrands = in.createStringArrayList();
        groupingMode = (GroupingMode) in.readSerializable();
        tokenAuthType = (AuthType) in.readSerializable();
        brandAuthTypes = (Map<String, AuthType>) in.readSerializable();
        countryCode = in.readString();
        // An array written as Serializable comes back as an Integer[], so the cast holds for the
        // default {1, 2} and for any other Integer array.
        googlePayIds = (Integer[]) in.readSerializable();
        storePaymentMode = (StorePaymentMode) in.readSerializable();
        keepBrandSelection = in.readInt() != 0;
        paymentMode = (PaymentMode) in.readSerializable();
        methodGroupEnabled = in.readInt() != 0;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkoutId);
        // enabledMethods must not be null here; its elements are copied into a list in the set's
        // iteration order, which the reader turns back into a set.
        dest.writeStringList(new ArrayList<>(enabledMethods));
        dest.writeSerializable(providerMode);
        dest.writeString(paymentBrand);
        dest.writeString(shopperResultUrl);
        dest.writeInt(inAppBrowser ? 1 : 0);
        dest.writeStringList(extraBrands);
        dest.writeSerializable(groupingMode);
        dest.writeSerializable(tokenAuthType);
        // brandAuthTypes must not be null. Copying it into a HashMap means the parcel always holds
        // a HashMap, whatever map type was set, so the cast on reading holds.
        dest.writeSerializable(new HashMap<>(brandAuthTypes));
        dest.writeString(countryCode);
        dest.writeSerializable(googlePayIds);
        dest.writeSerializable(storePaymentMode);
        dest.writeInt(keepBrandSelection ? 1 : 0);
        dest.writeSerializable(paymentMode);
        dest.writeInt(methodGroupEnabled ? 1 : 0);
    }
}
