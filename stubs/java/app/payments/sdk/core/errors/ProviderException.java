// Stand-in for the payment provider SDK's exception for a provider that can't answer.
package app.payments.sdk.core.errors;

public class ProviderException extends Exception {
    public ProviderException(String message) {
        super(message);
    }
}
