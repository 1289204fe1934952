/*
 * Forwards a click on a token row to the payment host, passing the token's brand and the token
 * itself.
 */
package app.checkout.ui;

import android.view.View;

import app.model.token.Token;

public class TokenClickListener implements View.OnClickListener{
	public final TokenAdapter adapter;
	public final Token token;

	public TokenClickListener( TokenAdapter adapter,  Token token) {
		this.adapter = adapter;
		this.token = token;
	}

	@Override
	public void onClick(View v) {
		TokenAdapter.TokenSelectionListener listener = adapter.listener;
		if (listener != null) {
			// The listener must be a ProviderListenerAdapter; without a listener or a host, the
			// click is ignored.
			PaymentHost host = ((ProviderListenerAdapter) listener).host.callback;
			if (host != null) {
				host.onTokenSelected(token.brand, token);
			}
		}
	}
}
