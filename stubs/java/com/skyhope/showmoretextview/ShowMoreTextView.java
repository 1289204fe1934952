// Stand-in for com.skyhope.showmoretextview.ShowMoreTextView (a JitPack library this build can't reach), with only the members the app calls.
package com.skyhope.showmoretextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A TextView that shows the first lines of its text with a "show more" link, and the whole text
 * with a "show less" link.
 */
public class ShowMoreTextView extends TextView {

    private int showingLine = 1;
    private String showMoreText = "Show more";
    private String showLessText = "Show less";
    private int showMoreColor = 0xFFFF0000;
    private int showLessColor = 0xFFFF0000;
    private CharSequence fullText = "";
    private boolean linking;

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!linking) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    /**
     * Collapses the text to this many lines once it is laid out.
     */
    public void setShowingLine(int lines) {
        showingLine = lines;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                collapse();
            }
        });
    }

    public void addShowMoreText(String text) {
        showMoreText = text;
    }

    public void addShowLessText(String text) {
        showLessText = text;
    }

    public void setShowMoreColor(int color) {
        showMoreColor = color;
    }

    public void setShowLessTextColor(int color) {
        showLessColor = color;
    }

    private void collapse() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() <= showingLine) {
            return;
        }
        String link = "... " + showMoreText;
        int end = Math.max(0, Math.min(fullText.length(), layout.getLineEnd(showingLine - 1)) - link.length());
        SpannableStringBuilder text = new SpannableStringBuilder(fullText.subSequence(0, end)).append("... ");
        show(appendLink(text, showMoreText, showMoreColor, true));
    }

    private void expand() {
        SpannableStringBuilder text = new SpannableStringBuilder(fullText).append(" ");
        show(appendLink(text, showLessText, showLessColor, false));
    }

    private SpannableStringBuilder appendLink(SpannableStringBuilder text, String link, final int color,
                                              final boolean expands) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expands) {
                    expand();
                } else {
                    collapse();
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void show(CharSequence text) {
        linking = true;
        setText(text);
        linking = false;
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
