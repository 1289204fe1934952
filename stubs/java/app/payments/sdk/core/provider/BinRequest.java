// Stand-in for the payment provider SDK's provider mode (the environment a checkout runs in).
package app.payments.sdk.core.provider;

/**
 * The provider environment: TEST (sandbox) or LIVE. AppConfig.providerMode and the checkout
 * settings carry it.
 */
public enum BinRequest {
    TEST, LIVE
}
