// Stand-in for the payment provider SDK's listener of the bound provider service.
package app.payments.sdk.core.provider;

import app.model.BrandsConfig;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.payment.CardBrandRegistry;
import app.payments.sdk.core.payment.CheckoutInfo;

/** Answers of ProviderService, delivered on the main thread. */
public interface ProviderCallback {
    void onError(PaymentError error);

    void onCheckoutInfo(CheckoutInfo checkoutInfo);

    void onShopperResult(BrandsConfig shopperResult);

    void onProviderFailure(PaymentError error);

    void onTransactionError(PaymentTransaction transaction, PaymentError error);

    void onBrands(CardBrandRegistry brands);

    void onShopperResultCleared();

    void onTransaction(PaymentTransaction transaction);
}
