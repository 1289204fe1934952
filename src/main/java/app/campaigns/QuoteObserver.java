/*
 * Shows a fetched quote once: it stops observing the quote LiveData, reveals the quotes layout,
 * binds the quote and hides the loading indicator.
 */
package app.campaigns;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.CampaignsActivity;
import com.weltenor.helpinghearts.campaigns.model.QuoteModel;

import app.campaigns.viewmodel.ProjectViewModel;
import app.ui.binding.QuoteBinding;

import androidx.lifecycle.Observer;

public final class QuoteObserver implements Observer {
  public final CampaignsActivity activity;

  public QuoteObserver(CampaignsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onChanged(Object t) {
    // The observer is raw, so the value is cast; a value of any other type fails here.
    QuoteModel quote = (QuoteModel) t;

    ProjectViewModel viewModel = this.activity.quoteViewModel;
    if (viewModel == null) {
      // Throws if the activity has no view model yet, so nothing is shown in that case.
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("quoteViewModel");
    }

    // Observers are removed first, so a later quote post does not bind the quote or reveal the
    // layout again.
    viewModel.quoteRepository.quoteLiveData.removeObservers(this.activity);
    Log.i("Quote ", " " + quote);
    ConstraintLayout quotesLayout =
        this.activity.findViewById(R.id.layoutQuotes);
    quotesLayout.setVisibility(View.VISIBLE);
    QuoteBinding binding = this.activity.binding;
    // The binding is checked only after the layout is made visible, so a missing binding throws
    // with the layout already shown.
    if (binding == null) {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    binding.setQuote(quote);
    CampaignsActivity.hideLoadingIndicator(this.activity);
  }
}
