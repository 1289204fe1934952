/*
 * Inflates the payment sheet and titles it through the header from CheckoutHeaderFragment. A token
 * row is added when the hosting BaseCheckoutActivity has stored tokens. PaymentBrandsFragment is
 * placed in the brands container.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltenor.helpinghearts.R;

import app.model.token.Token;

/**
 * First sheet of the checkout: the shopper's stored tokens, if any, and the brands to choose from.
 */
public class PaymentFragment extends CheckoutHeaderFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.checkout_layout_text_payment_method);
        Token[] tokens = ((BaseCheckoutActivity) requireActivity()).paymentTokens.tokens;
        // A null or empty token array adds nothing, which leaves only the brand list.
        if (tokens != null && tokens.length > 0) {
            ((ViewGroup) view.findViewById(R.id.token_container)).addView(new TokenSelectionView(requireContext(), tokens, this));
        }
        // On a restore the child fragment manager brings PaymentBrandsFragment back itself, so it
        // is added only on first creation.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.brands_container, new PaymentBrandsFragment()).commit();
        }
    }
}
