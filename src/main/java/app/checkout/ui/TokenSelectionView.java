/*
 * A RecyclerView built entirely in code. It holds a horizontal TokenAdapter over the given tokens,
 * and the adapter's listener is a ProviderListenerAdapter around the owning header fragment, so
 * taps reach that fragment.
 */
package app.checkout.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.token.Token;

/**
 * Horizontal list of stored tokens; a tap goes to the owner's payment host.
 */
public class TokenSelectionView extends RecyclerView {
    public TokenSelectionView(Context context, Token[] tokens, CheckoutHeaderFragment owner) {
        super(context);
        // The false argument is reverseLayout, so items run from the start edge.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // the adapter sizes its items to the screen width
        TokenAdapter adapter = new TokenAdapter(context, tokens, getResources().getDisplayMetrics().widthPixels);
        adapter.listener = new ProviderListenerAdapter(owner);
        setAdapter(adapter);
    }
}
