/*
 * A WebView whose constructor passes its context through wrapContext, which returns the same
 * context it is given.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixedWebView extends WebView {
    public FixedWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public static Context wrapContext(Context context) {
        return context;
    }
}
