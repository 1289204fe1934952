package app.checkout.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oppwa.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

public class CardBrandClickListener implements View.OnClickListener {

    public final CardBrandAdapter adapter;
    public final CardBrandAdapter.CardBrandViewHolder holder;

    public CardBrandClickListener(CardBrandAdapter adapter, CardBrandAdapter.CardBrandViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not bind time, so it stays correct after items move.
        // notifyDataSetChanged rebinds every row to move the border; until that layout pass a tap
        // has no position and is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selectedIndex = holder.getAdapterPosition();
        adapter.notifyDataSetChanged();
        CardBrandAdapter.SelectionListener listener = adapter.listener;
        if (listener != null) {
            String cardBrand = adapter.brands[adapter.selectedIndex];
            // the selection is passed on to the listener of the card brand layout
            CardBrandSelectionLayout.a layoutListener = ((CardBrandSelectionListener) listener).layout.g;
            if (layoutListener != null) {
                CardBrandSelectionHandler handler = (CardBrandSelectionHandler) layoutListener;
                CardPaymentInfoFragment fragment = handler.fragment;
                fragment.selectedCardBrand = cardBrand;
                fragment.applyCardBrand(cardBrand);
                // With a single brand there is nothing to choose, so the selection is hidden.
                // Focus advances unless keepBrandSelection is set.
                if (handler.fragment.cardBrandLayout.getCardBrands().length == 1) {
                    handler.fragment.hideCardBrandSelection();
                }
                if (!fragment.checkoutSettings.keepBrandSelection) {
                    fragment.moveToNextInput();
                }
            }
        }
    }
}
