// Stand-in for the payment provider SDK's transaction type.
package app.payments.sdk.core.provider;

/**
 * SYNC: the result is known when the provider answers. ASYNC: the shopper finishes on a redirect
 * page and the result arrives later through the shopper result URL.
 */
public enum ResponseMode {
    SYNC, ASYNC
}
