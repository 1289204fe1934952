/*
 * Inflates the tab sheet and hosts the form fragment in it. The form gets this sheet's title view
 * and Pay button so it can drive both.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weltenor.helpinghearts.R;

/**
 * Sheet of one payment form: the header, the form and its Pay button.
 */
public class PaymentTabFragment extends CheckoutHeaderFragment implements PaymentOptionMarker {
    /**
     * Must be set before onViewCreated, which wires it to the button and commits it. A null form
     * fails there.
     */
    public BaseCheckoutFragment form;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opp_fragment_payment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.checkout_payment_details);
        Button payButton = view.findViewById(R.id.payment_button);
        payButton.setOnClickListener(new PayButtonClickListener(form));
        // set before the form's own onViewCreated, which runs after this commit
        form.titleView = titleView;
        form.payButton = payButton;
        // On restore, the child fragment manager re-adds the committed form itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.form_container, form).commit();
        }
    }
}
