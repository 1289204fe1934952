/*
 * Keeps only the quote text and author views as fields and holds the QuoteModel in mQuote. The
 * constructor receives every view of the layout, including the campaign list, loading indicator,
 * error text and web view, but stores only those two. QuoteBindingImpl supplies setQuote.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.campaigns.model.QuoteModel;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class QuoteBinding extends ViewDataBinding {
    public final TextView quoteAuthor;

    public final TextView quoteText;

    public QuoteModel mQuote;

    public QuoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonAllCampaigns, Guideline guideline, Guideline guideline4
        , Guideline guideline5, ImageView imageLeftQuote, ImageView imageRightQuote
        , View includeToolbar, AVLoadingIndicatorView indicatorIcon
        , ConstraintLayout layoutQuotes, RecyclerView recyclerViewCampaigns
        , TextView quoteText, TextView textViewErrorMsg, TextView quoteAuthor
        , TextView tvFeatureCampaigns, WebView webViewFeeds) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quoteText = quoteText;
        this.quoteAuthor = quoteAuthor;
    }

    /**
     * Implementations store the quote, mark it dirty and request a rebind.
     */
    public abstract void setQuote(QuoteModel quote);
}
