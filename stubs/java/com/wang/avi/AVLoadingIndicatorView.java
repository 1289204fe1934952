// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no reachable registry serves: the app only shows
// and hides it, so it is a plain indeterminate ProgressBar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This is a plain ProgressBar, so an indicatorName style attribute is ignored, where the real view
 * draws the animation it names.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
