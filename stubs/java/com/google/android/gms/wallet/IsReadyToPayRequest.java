// Stand-in for Google Pay's com.google.android.gms.wallet.IsReadyToPayRequest (play-services-wallet is not served).
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedPaymentMethod(int paymentMethod) {
            // The payment method is dropped here, where Google Pay's builder keeps it in the
            // request it builds.
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest();
        }
    }
}
