/*
 * Shows a QuoteModel's text and author on a screen whose other views, such as the campaign list
 * and the web view, are only mapped and never bound. The constructor maps seventeen slots, sets
 * the full-rebind bit 0x2 and requests a rebind; setQuote stores the model and adds bit 0x1.
 * executeBindings takes and clears the flags under the lock and, when either bit is set, writes
 * both texts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.campaigns.model.QuoteModel;
import com.wang.avi.AVLoadingIndicatorView;

public class QuoteBindingImpl extends QuoteBinding  {

    /**
     * Thirteen views mapped by id alone take slots 4 to 16. The root scroll view, the inner
     * layout, the author and the quote text take slots 0 to 3, which gives the size of 17 passed
     * to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.includeToolbar, 4);
        sViewsWithIds.put(R.id.layoutQuotes, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.imageLeftQuote, 7);
        sViewsWithIds.put(R.id.imageRightQuote, 8);
        sViewsWithIds.put(R.id.tvFeatureCampaigns, 9);
        sViewsWithIds.put(R.id.recyclerViewCampaigns, 10);
        sViewsWithIds.put(R.id.guideline4, 11);
        sViewsWithIds.put(R.id.guideline5, 12);
        sViewsWithIds.put(R.id.indicatorIcon, 13);
        sViewsWithIds.put(R.id.buttonAllCampaigns, 14);
        sViewsWithIds.put(R.id.textViewErrorMsg, 15);
        sViewsWithIds.put(R.id.webViewFeeds, 16);
    }
    public final ConstraintLayout layoutRoot;

    public final NestedScrollView scrollView;

    /**
     * Bit 0x1 marks a new quote and bit 0x2 a full rebind; the constructor replaces this starting
     * value with 0x2.
     */
    public long dirtyFlags = -1L;

    // whether any binding is still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public QuoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private QuoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the quote text and slot 2 the author, passed in the order the superclass
        // constructor expects.
        super(bindingComponent, root, 0
            , (Button) bindings[14], (Guideline) bindings[6], (Guideline) bindings[11]
            , (Guideline) bindings[12], (ImageView) bindings[7], (ImageView) bindings[8]
            , (View) bindings[4], (AVLoadingIndicatorView) bindings[13]
            , (ConstraintLayout) bindings[5], (RecyclerView) bindings[10]
            , (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[2]
            , (TextView) bindings[9], (WebView) bindings[16]);
        // Slot 0 is the root scroll view and slot 1 the layout inside it; both are kept as fields
        // besides the two bound texts.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.quoteText.setTag(null);
        this.quoteAuthor.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // marks every binding as dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setQuote(QuoteModel quote) {
        this.mQuote = quote;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // The quote uses variable id 2, unlike the id 1 used for campaigns, and setVariable checks
        // the same id.
        notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the id of the quote variable, as given to notifyPropertyChanged above.
        if (2 == variableId) {
            setQuote((QuoteModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    // applies the dirty variables to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuoteModel quote = this.mQuote;
        java.lang.String quoteAuthor = null;
        java.lang.String quoteText = null;

        // For example, flags 0x1 after setQuote give 1 and flags 0x2 after invalidateAll give 2,
        // and both refresh the texts; 0 leaves them unchanged.
        long dirtyFlags7 = dirtyFlags & 0x3L;
        if (dirtyFlags7 != 0) {



                // A null quote leaves both strings null, so both text views get null text.
                if (quote != null) {
                    // read quote.getAuthor()
                    quoteAuthor = quote.getAuthor();
                    // read quote.getQuote()
                    quoteText = quote.getQuote();
                }
        }
        if (dirtyFlags7 != 0) {
            TextViewBindingAdapter.setText(this.quoteText, quoteText);
            TextViewBindingAdapter.setText(this.quoteAuthor, quoteAuthor);
        }
    }
}
