/*
 * Runs a payment checkout against a bound provider service and takes the service's callbacks in
 * this activity. onStart starts and binds ConnectService. On connect the service is attached,
 * connected to sandbox or live by checkout id, and asked for checkout info. applyCheckoutInfo
 * turns that info into the shared paymentTokens and filters its brands, sometimes waiting on a
 * Google Pay readiness check, before submitPayment leads to applyBrands, which prunes brands and
 * requests their details. confirmPayment submits the pending paymentDetails, transactions from
 * onTransaction go through startPayment, and callback failures go to handleException or
 * handleError instead of being thrown.
 */
package app.checkout.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.oppwa.mobile.connect.service.ConnectService;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.payments.sdk.core.checkout.settings.AuthType;
import app.payments.sdk.core.checkout.settings.GroupingMode;
import app.payments.sdk.core.errors.ErrorCode;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.errors.PaymentError;
import app.payments.sdk.core.errors.ProviderException;
import app.payments.sdk.core.payment.BrandDetails;
import app.payments.sdk.core.payment.CardBrandRegistry;
import app.payments.sdk.core.payment.CheckoutInfo;
import app.payments.sdk.core.payment.PaymentDetails;
import app.model.BrandsConfig;
import app.model.token.Token;
import app.payments.sdk.core.provider.BinRequest;
import app.payments.sdk.core.provider.PaymentTransaction;
import app.payments.sdk.core.provider.ProviderCallback;
import app.payments.sdk.core.provider.ResponseMode;
import app.payments.sdk.core.service.ProviderService;

public abstract class CheckoutProviderFragment extends BaseCheckoutActivity implements PaymentListener, ProviderCallback {


    /**
     * Set from the binder on connect and cleared on disconnect; each provider request below is
     * preceded by requireProvider or a null check.
     */
    public ProviderService providerService;

    // connect to the Service for request
    public ServiceConnection serviceConnection = new ServiceConnection() {

        // Runs on each bind, including the one from every onStart. The attach call comes before
        // the sandbox or live connect, which uses paymentRequest's checkout id. Any exception from
        // these steps goes to handleException with no transaction.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CheckoutProviderFragment.this.providerService = (ProviderService) service;
            if (CheckoutProviderFragment.this.providerService != null) {
                CheckoutProviderFragment.this.providerService.attach(CheckoutProviderFragment.this);
                try {
                    if (CheckoutProviderFragment.this.providerService.isSandbox()) {
                        CheckoutProviderFragment.this.providerService.connectSandbox(paymentRequest.checkoutId);
                    } else {
                        CheckoutProviderFragment.this.providerService.connectLive(paymentRequest.checkoutId);
                    }

                    // Once initialized is set, a rebind only reconnects and does not restart the
                    // checkout flow.
                    if (!CheckoutProviderFragment.this.initialized) {
                        // Checkout info already held is replayed through onCheckoutInfo instead of
                        // being requested again, as on a rebind after onStop.
                        if (CheckoutProviderFragment.this.checkoutInfo == null) {
                            requireProvider();
                            CheckoutProviderFragment.this.providerService.requestCheckoutInfo(paymentRequest.paymentBrand);
                        } else {
                            onCheckoutInfo(checkoutInfo);
                        }
                    }
                } catch (Exception ex) {
                    handleException(null, ex);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CheckoutProviderFragment.this.providerService = null;
        }
    };
    /**
     * Adds the UI integration type and shopper result URL to the pending paymentDetails, then
     * submits them at checkoutInfo.resourcePath; it throws when no provider is bound or no details
     * are pending.
     */
    @Override
    public void confirmPayment() throws InvalidPaymentException {
        requireProvider();

        // Reset because startPayment sets it only on the Klarna inline path.
        klarnaInline = false;

        final PaymentDetails paymentParams = paymentDetails;
        if (paymentParams == null)
            throw new InvalidPaymentException(new PaymentError(
                    ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, "PaymentDetails is null"));
        paymentParams.put("customParameters[SHOPPER_MSDKIntegrationType]", uiMode.label);
        paymentParams.shopperResultUrl = paymentRequest.shopperResultUrl;
        // The fingerprint is added only when checkout info enables it and the Iovation SDK was
        // detected; a null or empty collected token leaves the parameter out.
        if (checkoutInfo.fingerprintEnabled && PaymentSdkDetector.hasIovationSdk) {
            String token;
            if((token = FingerprintHelper.collect(this)) != null && !token.isEmpty()){
                paymentParams.put("customer.browserFingerprint.value", token);
            }
        }

        providerService.submitTransaction(new PaymentTransaction(paymentParams), checkoutInfo.resourcePath);
        // Cleared after submission, so a second confirm without new details fails as above.
        paymentDetails = null;
    }

    /**
     * Stores the provider's registry, trims paymentTokens.brands to what can be handled, sets
     * sheetController.expanded and then requests details for the remaining brands.
     */
    public final void applyBrands(CardBrandRegistry brandRegistry) throws InvalidPaymentException {
        if (brandRegistry == null)
            throw new InvalidPaymentException(new PaymentError(
                    ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, "BrandsValidation is null"));

        this.brandRegistry = brandRegistry;

        // initialize CardBrandRegistry with known brands
        final List<String> extraBrands = paymentRequest.extraBrands;
        // allowedBrands becomes the extra brands followed by the registry's own names, each kept
        // once: extra [A, B] and names [B, C] give [A, B, C].
        if (extraBrands != null && !extraBrands.isEmpty()) {
            brandRegistry.allowedBrands = new LinkedHashSet<>();
            brandRegistry.allowedBrands.addAll(extraBrands);
            brandRegistry.allowedBrands.addAll(brandRegistry.brandNames);
        }

        final PaymentTokens tokens = paymentTokens;
        // Removal hits paymentTokens.brands, not the map being iterated. A brand is dropped only
        // when its details are required, the registry does not support it and no fragment class is
        // registered for it.
        for (Map.Entry<String, BrandDetails> entry : brandRegistry.brandMap.entrySet()) {
            final String brand = entry.getKey();
            final BrandDetails details = entry.getValue();
            if (details.required && !brandRegistry.isSupported(brand)
                    && !FragmentClassRegistry.isRegistered(brand)) { // if card brand is not registered to handle
                tokens.brands.remove(brand);
            }
        }

        // Pruning may have emptied the brand set, and then this throws before any request is made.
        checkPaymentMethods();

        boolean expanded = false;
        // Expanded only in GROUPED mode with no stored tokens and every brand supported; brands A
        // and B with B unsupported stay collapsed. An empty brand set never reaches this, since
        // the check above throws.
        if (paymentRequest.groupingMode.equals(GroupingMode.GROUPED)) {
            final PaymentTokens groupedTokens = paymentTokens;
            if (groupedTokens.tokens == null || groupedTokens.tokens.length == 0) {
                expanded = true;
                for (String brand : groupedTokens.brands) {
                    if (!brandRegistry.isSupported(brand)) {
                        expanded = false;
                        break;
                    }
                }
            }
        }
        sheetController.expanded = expanded;

        // request brands info
        requireProvider();
        providerService.requestBrands(paymentTokens.getBrandArray());
    }

    /**
     * Builds paymentTokens and filters its brands by the server filter, installed SDKs, device
     * security, country and Klarna settings. Klarna problems throw in the test environment and
     * drop those brands elsewhere.
     */
    public final void applyCheckoutInfo(CheckoutInfo checkoutInfo) throws InvalidPaymentException {
        if (checkoutInfo == null)
            throw new InvalidPaymentException(new PaymentError(
                    ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR, "CheckoutInfo is null"));

        this.checkoutInfo = checkoutInfo;

        // init PaymentTokens with copies of the stored payment methods
        Token[] paymentMethods = null;
        // A new array holds a new Token made from each stored method, so nulling
        // paymentTokens.tokens below leaves checkoutInfo's array alone; no stored methods leaves
        // tokens null.
        if (checkoutInfo.paymentMethods != null) {
            paymentMethods = new Token[checkoutInfo.paymentMethods.length];
            for (int index = 0; index < paymentMethods.length; index++) {
                paymentMethods[index] = new Token(checkoutInfo.paymentMethods[index]);
            }
        }
        paymentTokens = new PaymentTokens(paymentRequest.enabledMethods, paymentMethods);
        final PaymentTokens tokens = paymentTokens;
        // Applies only when filtering is on and a list exists. Brands {A, B, C} with filter [A, D]
        // give {A, D} when replaceBrands is set, otherwise the intersection {A}.
        if (checkoutInfo.filterEnabled && checkoutInfo.filterBrands != null) {
            final List<String> brandsFilter = Arrays.asList(checkoutInfo.filterBrands);
            if (checkoutInfo.replaceBrands) {
                tokens.brands = new LinkedHashSet<>(brandsFilter);
            } else {
                tokens.brands.retainAll(brandsFilter);
            }
        }

        // filter brands
        final PaymentTokens filteredTokens = paymentTokens;
        final boolean deviceSecure = keyguardChecker.isDeviceSecure();
        // Mapped to GOOGLEPAY so the checks below handle a single name.
        if (filteredTokens.brands.contains("PAYWITHGOOGLE")) {
            filteredTokens.brands.remove("PAYWITHGOOGLE");
            filteredTokens.brands.add("GOOGLEPAY");
        }
        if (!PaymentSdkDetector.hasGooglePaySdk) {
            filteredTokens.brands.remove("GOOGLEPAY");
        }
        filteredTokens.brands.remove("APPLEPAY");
        filteredTokens.brands.remove("CARD");
        // When token auth requires device auth and the device is not secure, all stored tokens are
        // dropped at once.
        if (filteredTokens.tokens != null && filteredTokens.tokens.length > 0) {
            if (!deviceSecure && paymentRequest.tokenAuthType == AuthType.DEVICE_AUTH_REQUIRED) {
                filteredTokens.tokens = null;
            }
        }
        // Removed through the iterator to avoid a ConcurrentModificationException; a brand goes
        // only when its auth type requires device auth and the device is not secure.
        final Iterator<String> iterator = filteredTokens.brands.iterator();
        while (iterator.hasNext()) {
            final String brand = iterator.next();
            if (paymentRequest.brandAuthTypes.get(brand) == AuthType.DEVICE_AUTH_REQUIRED && !deviceSecure) {
                iterator.remove();
            }
        }

        // validate country to set Klarna enabledMethods
        // KLARNA
        final String countryCode = paymentRequest.countryCode;
        // getEnvironment returns null when no provider is bound, so an unknown environment counts
        // as non-test and the Klarna brands are dropped, not thrown on.
        final boolean isTestEnv = getEnvironment() == BinRequest.TEST;
        if ((tokens.brands.contains("KLARNA_INVOICE") || tokens.brands.contains("KLARNA_INSTALLMENTS"))
                && !CountryUtils.isSupportedCountry(countryCode)) {
            if (isTestEnv) {
                throw new InvalidPaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_METHOD_NOT_AVAILABLE,
                        "Klarna country is not supported."));
            } else {
                tokens.brands.remove("KLARNA_INVOICE");
                tokens.brands.remove("KLARNA_INSTALLMENTS");
            }
        }

        // validate Klarna Payments availability
        // KLARNA_PAYMENTS
        final BinRequest env = getEnvironment();
        final String shopperResultUrl = paymentRequest.shopperResultUrl;
        PaymentError error = null;
        // An error is set when the Klarna SDK is missing, or when it is present but
        // shopperResultUrl is null or empty.
        boolean hasKlarnaPayments = tokens.brands.contains("KLARNA_PAYMENTS_PAYNOW")
                || tokens.brands.contains("KLARNA_PAYMENTS_PAYLATER")
                || tokens.brands.contains("KLARNA_PAYMENTS_SLICEIT");
        if (hasKlarnaPayments) {
            if (PaymentSdkDetector.hasKlarnaSdk) {
                if (TextUtils.isEmpty(shopperResultUrl))
                    error = new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_METHOD_NOT_AVAILABLE,
                            "The shopperResult URL is required for Klarna Payments proper configuration.");
            } else {
                error = new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_METHOD_NOT_AVAILABLE,
                        "Klarna mobile SDK is not available.");
            }
        }

        // Test environments get the error as an exception; elsewhere all three Klarna Payments
        // brands are dropped and checkout goes on.
        if (error != null) {
            if (env == BinRequest.TEST) {
                throw new InvalidPaymentException(error);
            } else {
                tokens.brands.remove("KLARNA_PAYMENTS_PAYNOW");
                tokens.brands.remove("KLARNA_PAYMENTS_PAYLATER");
                tokens.brands.remove("KLARNA_PAYMENTS_SLICEIT");
            }
        }

        // The readiness check is asynchronous: ProviderTaskListener filters its result into
        // paymentTokens and then calls submitPayment, so here submitPayment runs directly only
        // when GOOGLEPAY is absent.
        if (paymentTokens.brands.contains("GOOGLEPAY")) {
            googlePayClient = AmountFormatter.createPaymentsClient(this, getEnvironment());
            final PaymentDataRequest payRequest = paymentRequest.googlePayRequest;
            final List<Integer> allowedPaymentMethods = payRequest == null ? Arrays.asList(paymentRequest.googlePayIds) : payRequest.getAllowedPaymentMethods();
            final ProviderTaskListener listener = new ProviderTaskListener(this);
            final IsReadyToPayRequest.Builder requestBuilder = IsReadyToPayRequest.newBuilder();
            for (Integer paymentMethod : allowedPaymentMethods) {
                requestBuilder.addAllowedPaymentMethod(paymentMethod);
            }
            googlePayClient.isReadyToPay(requestBuilder.build()).addOnCompleteListener(listener);
        } else {
            submitPayment();
        }
    }

    /**
     * The first config is adopted whole and later ones overwrite brands with the same key. A null
     * config, as from onShopperResultCleared, leaves the loader as it is, and refreshUi runs
     * either way.
     */
    public final void applyShopperResult(BrandsConfig shopperResult) {
        final ImageLoader imageLoader = ImageLoader.getInstance(this);
        if (shopperResult != null) {
            final BrandsConfig current = imageLoader.config;
            if (current == null) {
                imageLoader.config = shopperResult;
            } else {
                current.brands.putAll(shopperResult.brands);
            }
        }
        refreshUi();
    }

    public abstract void refreshUi();


    /**
     * Alipay, Klarna inline and the in-app web page return early; other async brands open a Custom
     * Tab, then all but those reach onPaymentResult.
     */
    public final void startPayment(PaymentTransaction transaction) throws InvalidPaymentException {
        final String brand = transaction.paymentParams.brand;
        if (brand.equals("ALIPAY") && PaymentSdkDetector.hasAlipaySdk) {
            final AlipayPaymentTask alipayPaymentTask = new AlipayPaymentTask(this, transaction, this);
            alipayPaymentTask.execute(transaction.parameters.get("alipaySignedInfo"));
            return;
        } else if (AmountFormatter.isKlarnaInlineBrand(brand)) {
            if (transaction.parameters.get("clientToken") == null
                    || transaction.parameters.get("callbackUrl") == null
                    || transaction.parameters.get("failureCallbackUrl") == null
                    || !PaymentSdkDetector.hasKlarnaSdk) {
                throw new InvalidPaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR,
                        "Klarna inline payments params are invalid."));
            }

            klarnaInline = true;

            startInlinePayment(transaction.paymentParams.brand, null, transaction, getEnvironment());
            return;
        } else if (ResponseMode.ASYNC == transaction.responseMode) {
            final String redirectUrl = transaction.redirectUrl;
            if (TextUtils.isEmpty(redirectUrl)) {
                throw new InvalidPaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_INTERNAL_ERROR,
                        "Redirect URL is null or empty."));
            } else if (!redirectUrl.startsWith("http") && !redirectUrl.startsWith("https")) {
                throw new InvalidPaymentException(PaymentError.fromMessage("Redirect URL is not valid: " + redirectUrl));
            }

            // The in-app web fragment, given the transaction under the TRANSACTION key, is used
            // only for supported brands with inAppBrowser on and returns; the Custom Tab path
            // falls through.
            if (brandRegistry.isSupported(brand) && paymentRequest.inAppBrowser) {
                final Bundle args = new Bundle();
                args.putParcelable("TRANSACTION", transaction);
                final CheckoutWebFragment checkoutWebFragment = new CheckoutWebFragment();
                checkoutWebFragment.setArguments(args);
                sheetController.showFragment(checkoutWebFragment);
                return;
            } else {
                final Uri uri = Uri.parse(transaction.redirectUrl);
                final CustomTabsIntent customTabsIntent = AmountFormatter.buildCustomTabsIntent(this);
                customTabsIntent.launchUrl(this, uri);
            }
        }

        // launchUrl only opens the tab, so the result callback follows at once, just as for
        // synchronous transactions.
        onPaymentResult(100, transaction, null);
    }
    /**
     * The brand check comes first, so an empty set throws before any request. Without a registry
     * the provider gets requestCheckout with the payment brand and brand array; with one, onBrands
     * reuses it and sends failures to handleException.
     */
    public void submitPayment() throws InvalidPaymentException {
        checkPaymentMethods();

        if (brandRegistry == null) {
            requireProvider();
            providerService.requestCheckout(paymentRequest.paymentBrand, paymentTokens.getBrandArray());
        } else {
            onBrands(brandRegistry);
        }
    }

    public final void requireProvider() throws InvalidPaymentException {
        if (providerService == null) {
            throw new InvalidPaymentException(new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_PROVIDER_NOT_INITIALIZED,
                    "The provider must be initialized prior to using any methods. Please initialize the provider via initializeProvider()"));
        }
    }

    /**
     * Null tokens and an empty brand set fail alike; CHECKOUT_UI mode reports
     * NO_AVAILABLE_PAYMENT_METHODS, every other mode PAYMENT_METHOD_NOT_AVAILABLE.
     */
    public final void checkPaymentMethods() throws InvalidPaymentException {
        if (paymentTokens == null || paymentTokens.brands.isEmpty()) {
            PaymentError error;
            // if checkout ui
            if (uiMode == UiMode.CHECKOUT_UI) {
                error = new PaymentError(ErrorCode.ERROR_CODE_NO_AVAILABLE_PAYMENT_METHODS,
                        "There are no available payment methods in checkout.");
            } else {
                error = new PaymentError(ErrorCode.ERROR_CODE_PAYMENT_METHOD_NOT_AVAILABLE,
                        "Payment method is not available.");
            }

            throw new InvalidPaymentException(error);
        }
    }

    /**
     * Null both when no service is bound and when the service throws ProviderException, so
     * comparisons with BinRequest.TEST are false in either case.
     */
    @Override
    public BinRequest getEnvironment() {
        try {
            return providerService == null ? null : providerService.environment();
        } catch (ProviderException ex) {
            return null;
        }
    }

    /**
     * Payment callback methods
     */
    @Override
    public void onError(PaymentError error) {
        // These callbacks never throw: errors reach handleError with no transaction except in
        // onTransactionError, and apply failures are caught for handleException.
        handleError(null, error);
    }

    @Override
    public void onCheckoutInfo(CheckoutInfo checkoutInfo) {
        try {
            applyCheckoutInfo(checkoutInfo);
        } catch (Exception e) {
            handleException(null, e);
        }
    }

    @Override
    public void onShopperResult(BrandsConfig shopperResult) {
        applyShopperResult(shopperResult);
    }

    @Override
    public void onProviderFailure(PaymentError error) {
        handleError(null, error);
    }

    @Override
    public void onTransactionError(PaymentTransaction transaction, PaymentError error) {
        handleError(transaction, error);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (providerService != null) {
            providerService.attach(this);
        }

        // Starting before binding keeps the service running apart from the binding until onStop
        // stops it; a failure is reported through handleError.
        final Intent intent = new Intent(this, ConnectService.class);
        try {
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            handleError(null, PaymentError.fromException(e));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (providerService != null) {
            providerService.detach(this);
        }

        final Intent intent = new Intent(this, ConnectService.class);
        // Exceptions are ignored, such as the IllegalArgumentException unbindService throws when
        // the bind in onStart failed.
        try {
            unbindService(serviceConnection);
            stopService(intent);
        } catch (Exception ignored) {}
    }

    @Override
    public void onBrands(CardBrandRegistry brands) {
        try {
            applyBrands(brands);
        } catch (Exception e) {
            handleException(null, e);
        }
    }

    @Override
    public void onShopperResultCleared() {
        applyShopperResult(null);
    }

    @Override
    public void onTransaction(PaymentTransaction transaction) {
        try {
            startPayment(transaction);
        } catch (Exception e) {
            handleException(transaction, e);
        }
    }
}
