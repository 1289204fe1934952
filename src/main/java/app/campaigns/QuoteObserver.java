package app.campaigns;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import app.campaigns.viewmodel.ProjectViewModel;
import app.ui.binding.QuoteBinding;

import o.p.s_2;

public final class QuoteObserver<T> implements s_2 {
  public final CampaignsActivity activity;

  public QuoteObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void a(Object t) {
    QuoteModel quote = (QuoteModel) t;

    ProjectViewModel viewModel = this.activity.quoteViewModel;
    if (viewModel == null) {
      k.x.c.i.k("quoteViewModel");
    }

    // The quote layout stays hidden until a quote arrives. It is shown here, and then the quote is
    // bound.
    viewModel.repository.quoteLiveData.j(this.activity);
    Log.i("Quote ", " " + quote);
    ConstraintLayout quotesLayout =
        (ConstraintLayout) this.activity.findCachedView(R.id.layoutQuotes);
    k.x.c.i.d(quotesLayout, "layoutQuotes");
    // The view must be visible before binding, or the quote is filled into a hidden layout.
    quotesLayout.setVisibility(View.VISIBLE);
    QuoteBinding binding = this.activity.binding;
    if (binding == null) {
      k.x.c.i.k("binding");
    }

    binding.setQuote(quote);
    CampaignsActivity.hideLoadingIndicator(this.activity);
  }
}
