package app.checkout.ui;

import android.view.View;

import com.oppwa.mobile.connect.checkout.dialog.InputLayout;

/**
 * Forwards focus changes of an input layout to the layout and its listener.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
	public final InputLayout layout;

	public FocusChangeListener( InputLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus) {
		if (!hasFocus) {
			layout.i();
		} else {
			layout.d();
			layout.a();
		}

		// The listener is told of both focus gain and loss, after the layout's own calls.
		InputLayout.c listener = layout.l;
		if (listener != null) {
			listener.a(hasFocus);
		}
	}
}
