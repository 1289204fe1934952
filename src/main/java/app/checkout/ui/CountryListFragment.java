/*
 * Country picker for a bank-transfer payment. The list comes from createItems, the title is set
 * once the view exists, and buildPaymentParams turns the selected row's country code into
 * BankingPaymentDetails. There is no typed input, so clearInput does nothing.
 */
package app.checkout.ui;

import android.os.Bundle;
import android.view.View;

import com.weltenor.helpinghearts.R;

import app.payments.sdk.core.errors.InvalidPaymentException;
import app.payments.sdk.core.payment.PaymentDetails;
import app.payment.banking.BankingPaymentDetails;

public class CountryListFragment extends PaymentListFragment {

   @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);

       // select text
       if (titleView == null) {
           // When the layout has no titleView, the same prompt goes to fallbackTitleView.
           fallbackTitleView.setText(R.string.checkout_layout_text_select_country);
       }
       else {
           titleView.setText(R.string.checkout_layout_text_select_country);
       }
   }

    @Override
    public PaymentDetails buildPaymentParams() {
        // Stays null, and is returned as null, when the constructor throws
        // InvalidPaymentException.
        BankingPaymentDetails internetBankingDetails = null;
        try {
            // The item at adapter.selectedIndex must be a PaymentOption, or the cast throws. An
            // InvalidPaymentException returns null.
            internetBankingDetails = new BankingPaymentDetails(
                    checkoutInfo.checkoutId,
                    ((PaymentOptionAdapter.PaymentOption) listView.getItemAtPosition(adapter.selectedIndex)).value
            );

        } catch (InvalidPaymentException e) {
            // ignore
        }
        return internetBankingDetails;
    }

    @Override
    public void clearInput() {
        // nothing to clear here
    }

    @Override
    public PaymentOptionAdapter.PaymentOption[] createItems() {
        // Nine entries, each a localized display name plus the two-letter code sent as the payment
        // value. If the list shows them in array order, selectedIndex 0 sends "DE" and 8 sends
        // "PL".
        return new PaymentOptionAdapter.PaymentOption[]{
                new PaymentOptionAdapter.PaymentOption(getString(R.string.germany), "DE"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.netherlands), "NL"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.austria), "AT"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.belgium), "BE"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.switzerland), "CH"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.united_kingdom), "GB"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.spain), "ES"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.italy), "IT"),
                new PaymentOptionAdapter.PaymentOption(getString(R.string.poland), "PL"),
        };
    }
}
