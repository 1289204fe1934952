package app.checkout.ui;

import android.view.View;

public class ScrollToViewRunnable implements Runnable {
	public final CheckoutForm host;
	public final View view;

	public ScrollToViewRunnable( CheckoutForm host,  View view) {
		this.host = host;
		this.view = view;
	}

	@Override
	public void run() {
		View buttonView = host.bottomView;
		int[] loc_1 = new int[2];
		buttonView.getLocationOnScreen(loc_1);
		int top_1 = loc_1[1];

		View targetView = view;
		int[] loc_2 = new int[2];
		targetView.getLocationOnScreen(loc_2);
		int top_2 = loc_2[1];

		// Scrolls just far enough to lift the view above bottomView. Tops 1800 and 1700 with
		// height 150 scroll by 50.
		if (top_1 < top_2 + view.getHeight()) {
			host.scrollView.scrollBy(0, top_2 + view.getHeight() - top_1);
		}
	}
}
