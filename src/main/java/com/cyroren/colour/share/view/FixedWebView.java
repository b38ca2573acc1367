/*
 * A WebView whose every constructor first passes the given context through createCompatContext, so
 * on API 21 and 22 the view is built on a derived configuration context rather than the caller's
 * own.
 */
package com.cyroren.colour.share.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * createConfigurationContext 为17加入
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        super(createCompatContext(context));
    }


    /**
     * Returns the context unchanged below API 17 and on every level other than 21 and 22; on those
     * two it returns context.createConfigurationContext with a new, empty Configuration.
     */
    public static Context createCompatContext(Context context){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) return context;
        switch (Build.VERSION.SDK_INT){
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                Configuration configuration = new Configuration();
                context = context.createConfigurationContext(configuration);
                break;

        }
        return context;
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

    /**
     * Only callable on API 21 and up, where WebView has the four-argument constructor with a style
     * resource.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedWebView(Context context,
                        AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createCompatContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public FixedWebView(Context context,
                        AttributeSet attrs, int defStyleAttr,
                        boolean privateBrowsing) {
        super(createCompatContext(context), attrs, defStyleAttr, privateBrowsing);
    }
}
