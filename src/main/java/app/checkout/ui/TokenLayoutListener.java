package app.checkout.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public class TokenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final TokenAdapter presenter;
	public final TokenAdapter.TokenViewHolder holder;

	public TokenLayoutListener( TokenAdapter presenter,  TokenAdapter.TokenViewHolder holder) {
		this.presenter = presenter;
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		View itemView = holder.itemView;
		// Removed first so this measurement runs only on the first layout pass.
		itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// fit the whole-item count minus half an item into maxItems
		double part = presenter.maxItems / itemView.getWidth() - 0.5;
		double itemsPerScreen = presenter.maxItems / part / itemView.getWidth();
		// The width applies to every item. notifyDataSetChanged rebinds them so onBindViewHolder
		// sets it.
		presenter.itemWidth = (int) (itemView.getWidth() * itemsPerScreen);
		presenter.notifyDataSetChanged();
	}
}
