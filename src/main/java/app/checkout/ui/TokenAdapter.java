/*
 * Shows each saved token as a row with its brand logo and a masked title (a SEPA IBAN, or a card
 * ending and expiry), drawn in the error colour when the card has expired. Logos come from
 * ImageLoader, with a loading indicator while a logo is missing. The first created row's view gets
 * a TokenLayoutListener that sets itemWidth after layout and rebinds every row. Each row's click
 * goes to a TokenClickListener.
 */
package app.checkout.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;

import app.model.card.CardValidator;
import app.model.token.Card;
import app.model.token.Token;

public class TokenAdapter extends RecyclerView.Adapter {
	public Token[] tokens;
	public int availableWidth;
	public Context context;
	/**
	 * Ensures only the first created row's layout is measured.
	 */
	public boolean hasLayoutListener = false;
	/**
	 * 0 means rows keep their inflated width.
	 */
	public int itemWidth = 0;
	public TokenSelectionListener listener;
	/**
	 * Normal title colour, used for cards that have not expired.
	 */
	public int textColor = 0;

	@Override
	public TokenViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.opp_item_payment_token, parent, false);
		TokenViewHolder holder = new TokenViewHolder(view);

		if (!hasLayoutListener) {
			ViewTreeObserver vto = view.getViewTreeObserver();
			if (vto.isAlive()) {
				hasLayoutListener = true;
				vto.addOnGlobalLayoutListener(new TokenLayoutListener(this, holder));
			}
		}

		return holder;
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder rawHolder, int position) {
		TokenViewHolder holder = (TokenViewHolder) rawHolder;
		Token token = tokens[position];
		String titleTextValue;
		// Tokens of this brand must carry a bank account, and all others a card. An IBAN longer
		// than 8 characters shows its first 4 characters, ' •••• ', and its last 4.
		if ("DIRECTDEBIT_SEPA".equals(token.brand)) {
			titleTextValue = token.bankAccount.iban;
			if (titleTextValue.length() > 8) {
				titleTextValue = titleTextValue.substring(0, 4)
						+ " •••• " + titleTextValue.substring(
						titleTextValue.length() - 4,
						titleTextValue.length());
			}
		} else {
			Card cardInfo = token.card;
			// A number ending 1234 with expiry month 7 gives '• 1234 7/' plus the last two
			// characters of the year, so the year needs at least two characters.
			titleTextValue = new StringBuilder()
					.append(cardInfo.number.length() <= 4 ? "• " + cardInfo.number : "• " + cardInfo.number.
							substring(cardInfo.number.length() - 4, cardInfo.number.length()))
					.append(" ").append(
							cardInfo.expiryMonth + "/" + cardInfo.expiryYear.substring(
									cardInfo.expiryYear.length() - 2,
									cardInfo.expiryYear.length()))
					.toString();
		}

		Bitmap bitmap = ImageLoader.getInstance(context).loadBitmap(token.brand);
		// A null bitmap means the logo is still downloading: the logo a recycled row showed is
		// cleared and the loading indicator shows again.
		holder.image.setImageBitmap(bitmap);
		holder.loading.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			holder.loading.setVisibility(View.GONE);
		}

		holder.title.setText(titleTextValue);
		holder.itemView.setContentDescription(titleTextValue);

		// Check if the received token contains a card and that card has expired
		boolean isExpiredCard = false;
		if (token.card != null) {
			isExpiredCard = CardValidator.isExpired(token.card.expiryMonth, token.card.expiryYear);
		}

		//Change text color accordingly
		holder.title.setTextColor(isExpiredCard ? context.getResources()
				.getColor(R.color.error_color) : textColor);
		holder.itemView.setOnClickListener(new TokenClickListener(this, token));
		// Rows bound before the layout pass keep their inflated width until notifyDataSetChanged
		// rebinds them.
		if (itemWidth != 0) {
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			lp.width = itemWidth;
			holder.itemView.setLayoutParams(lp);
		}
	}

	public TokenAdapter(Context context, Token[] tokens, int availableWidth) {
		this.context = context;
		this.tokens = tokens;
		this.availableWidth = availableWidth;
	}

	@Override
	public int getItemCount() {
		return tokens.length;
	}

	public interface TokenSelectionListener {

	}

	/**
	 * Each new holder overwrites the adapter's textColor with its title's current colour.
	 */
	public class TokenViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView title;
		public ProgressBar loading;

		public TokenViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.payment_token_image);
			title = itemView.findViewById(R.id.payment_token_title);
			loading = itemView.findViewById(R.id.loading_panel);
			textColor = title.getCurrentTextColor();
		}
	}
}
