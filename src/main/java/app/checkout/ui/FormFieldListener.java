/*
 * Relays the main input layout's focus and text events to the checkout form. Gaining focus or
 * editing passes the current text to onMainInputChanged, while losing focus runs handleFocusLost
 * on focusLostTarget before onMainInputFocusLost.
 */
package app.checkout.ui;

import android.text.Editable;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;

public class FormFieldListener implements InputLayout.c {
	public final CheckoutForm host;

	public FormFieldListener(CheckoutForm host) {
		this.host = host;
	}

	@Override
	public void a(boolean hasFocus) {
		if (hasFocus) {
			CheckoutForm.onMainInputChanged(host, host.mainInputLayout.getEditText().getText());
		} else {
			CheckoutUtils.handleFocusLost(host.focusLostTarget);
			host.onMainInputFocusLost();
		}
	}

	@Override
	public void b(Editable editable) {
		CheckoutForm.onMainInputChanged(host, editable);
	}
}
