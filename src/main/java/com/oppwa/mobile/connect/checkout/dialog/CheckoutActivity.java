/*
 * Drives the checkout sheet through the fragments that sheetController shows. A brand or stored
 * token chosen in PaymentFragment reaches onTokenSelected or onPaymentBrandSelected, which either
 * submits at once or opens the brand's registered form. Every path ends in submit, which keeps
 * paymentDetails and shows the order review. onPayClicked then shows progress and calls
 * confirmPayment. selectedBrand and pendingToken carry the choice across the device-authentication
 * dialog.
 */
package com.oppwa.mobile.connect.checkout.dialog;

import android.os.Bundle;

import app.checkout.ui.BaseCheckoutFragment;
import app.checkout.ui.CheckoutProviderFragment;
import app.checkout.ui.FragmentClassRegistry;
import app.checkout.ui.OrderReviewFragment;
import app.checkout.ui.PaymentBrandCallback;
import app.checkout.ui.PaymentDialog;
import app.checkout.ui.PaymentFragment;
import app.checkout.ui.PaymentHost;
import app.checkout.ui.PaymentParcel;
import app.checkout.ui.PartialHeightFragment;
import app.checkout.ui.PaymentTabFragment;
import app.model.token.Token;
import app.payments.sdk.core.checkout.settings.AuthType;
import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.params.token.TokenPaymentParams;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payments.sdk.core.provider.PaymentTransaction;

/**
 * The checkout UI, opened with EXTRA_CHECKOUT_SETTINGS: a bottom sheet that leads from the brands
 * (or straight from the card form) through a form and the order summary to the payment.
 */
public class CheckoutActivity extends CheckoutProviderFragment implements PaymentHost, PaymentBrandCallback {
    /**
     * Set on every brand choice; submit falls back to it when details arrive without a brand.
     */
    public String selectedBrand;
    /** The token waiting for device authentication. */
    public Token pendingToken;

    @Override
    public void refreshUi() {
        // Only the first refresh runs this branch, so later refreshes do not push the first sheet
        // again.
        if (!initialized) {
            initialized = true;
            // expanded: card brands only, so the card form comes first
            if (sheetController.expanded) {
                onPaymentBrandSelected(paymentTokens.getBrandArray()[0], null);
            } else {
                sheetController.showFragment(new PaymentFragment());
            }
        }
    }

    @Override
    public void onPaymentBrandSelected(String brand, Token token) {
        selectedBrand = brand;
        try {
            // A bank-account token still goes to its brand's form, which receives the token. Only
            // card tokens are paid at once, with byToken true.
            if (token != null && token.bankAccount == null) {
                // a stored card needs no form
                submit(new TokenPaymentParams(null, token.tokenId, brand), true);
            } else if (FragmentClassRegistry.isRegistered(brand)) {
                // The registered class must be a BaseCheckoutFragment with a no-argument
                // constructor. Reflection and cast failures land in the catch below.
                BaseCheckoutFragment form = (BaseCheckoutFragment) FragmentClassRegistry.classes.get(brand).newInstance();
                form.callback = this;
                form.checkoutSettings = paymentRequest;
                form.checkoutInfo = checkoutInfo;
                form.brandInfo = brandRegistry.brandMap.get(brand);
                form.selectedBrand = brand;
                form.token = token;
                PaymentTabFragment tab = new PaymentTabFragment();
                tab.form = form;
                sheetController.showFragment(tab);
            } else {
                // nothing to enter: the provider's answer leads on (redirect, payment app)
                submit(new PaymentDetails(null, brand), token != null);
            }
        } catch (Exception e) {
            handleException(null, e);
        }
    }

    @Override
    public void onTokenSelected(String brand, Token token) {
        // Device authentication is asked for when the request demands it for all tokens or for
        // this brand, and only if the device has a lock set. A brand missing from brandAuthTypes
        // counts as not demanding it.
        if ((paymentRequest.tokenAuthType == AuthType.DEVICE_AUTH_REQUIRED
                || paymentRequest.brandAuthTypes.get(brand) == AuthType.DEVICE_AUTH_REQUIRED)
                && keyguardChecker.isDeviceSecure()) {
            selectedBrand = brand;
            // Kept for onResult, which runs after the dialog and needs the brand and the token.
            pendingToken = token;
            keyguardChecker.callback = this;
            PaymentDialog dialog = new PaymentDialog();
            dialog.deviceCheck = keyguardChecker;
            dialog.show(getSupportFragmentManager(), null);
        } else {
            onPaymentBrandSelected(brand, token);
        }
    }

    @Override
    public void onResult(boolean authenticated) {
        // A false result does nothing, so the current sheet stays for another choice.
        if (authenticated) {
            onPaymentBrandSelected(selectedBrand, pendingToken);
        }
    }

    /** Keeps the details and shows the order summary. */
    @Override
    public void submit(PaymentDetails details, boolean byToken) {
        // Forms may leave the checkout id and the brand null; both are filled from the request and
        // selectedBrand before the details are kept.
        if (details.checkoutId == null) {
            details.checkoutId = paymentRequest.checkoutId;
        }
        if (details.brand == null) {
            details.brand = selectedBrand;
        }
        paymentDetails = details;
        PaymentParcel summary = new PaymentParcel();
        summary.total = checkoutInfo.amount;
        String number = details.params.get("number");
        // Card details show as the brand plus the last four digits of "number": a number ending in
        // 1111 shows as the brand followed by "•••• 1111". Other details show the brand alone.
        summary.name = number == null ? details.brand : details.brand + " •••• " + number.substring(number.length() - 4);
        summary.brand = details.brand;
        Bundle args = new Bundle();
        // OrderReviewFragment reads the summary and the currency under these keys, so a key cannot
        // change on one side only.
        args.putParcelable("com.oppwa.mobile.connect.checkout.dialog.EXTRA_ORDER_SUMMARY", summary);
        args.putString("com.oppwa.mobile.connect.checkout.dialog.EXTRA_CURRENCY", checkoutInfo.currency);
        OrderReviewFragment review = new OrderReviewFragment();
        review.setArguments(args);
        sheetController.showFragment(review);
    }

    @Override
    public void onPayClicked() {
        setInProgress(true);
        try {
            confirmPayment();
        } catch (InvalidPaymentException e) {
            handleException(null, e);
        }
    }

    @Override
    public void setInProgress(boolean inProgress) {
        if (inProgress) {
            sheetController.showFragment(new PartialHeightFragment());
        } else {
            // Ending progress pops the newest back-stack entry, so the progress sheet must still
            // be on top when this runs.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCancel() {
        setInProgress(false);
    }

    @Override
    public void handleRedirect(PaymentTransaction transaction) {
        onPaymentResult(100, transaction, null);
    }

    @Override
    public void close() {
        onPaymentResult(101, null, null);
    }

    /** Back on the first sheet closes the checkout. */
    @Override
    public void onBackPressed() {
        // With one entry or none left, Back closes the whole checkout instead of emptying the
        // sheet.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            close();
        } else {
            super.onBackPressed();
        }
    }
}
