/*
 * Adapts a StartApp native ad to the mediation layer's native ad type. The constructor copies
 * title, description, rating, image URLs, main image size and call-to-action into the base class.
 * Later, prepare registers the rendered view with StartApp and turns its click and display
 * callbacks into click and impression notifications.
 */
package com.brilano.sdk.mediation.adapters.startapp;

import android.view.View;

import com.brilano.sdk.nativead.api.ATNativePrepareInfo;
import com.brilano.sdk.nativead.unitgroup.api.CustomNativeAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.startapp.sdk.ads.nativead.NativeAdInterface;

import java.util.ArrayList;
import java.util.List;

public class StartAppNAd extends CustomNativeAd {

    NativeAdDetails adDetails;

    public StartAppNAd(NativeAdDetails adDetails) {
        this.adDetails = adDetails;
        initData();
    }


    public void initData() {
        if (adDetails != null) {
            setTitle(adDetails.getTitle());
            setDescriptionText(adDetails.getDescription());
            setStarRating((double) adDetails.getRating());
            // Main image width and height are set only when the bitmap is already loaded; the
            // image URL is set in both branches.
            if (adDetails.getImageBitmap() != null) {
                setMainImageUrl(adDetails.getImageUrl());
                setMainImageWidth(adDetails.getImageBitmap().getWidth());
                setMainImageHeight(adDetails.getImageBitmap().getHeight());
            } else {
                setMainImageUrl(adDetails.getImageUrl());
            }
            setIconImageUrl(adDetails.getSecondaryImageUrl());
            setCallToActionText(adDetails.getCallToAction());

        }
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        List<View> clickViewList = nativePrepareInfo.getClickViewList();
        // When no click views are supplied, StartApp receives an empty list rather than null.
        if (clickViewList == null) {
            clickViewList = new ArrayList<View>(1);
        }
        adDetails.registerViewForInteraction(view, clickViewList, new NativeAdDisplayListener() {
            @Override
            public final void adClicked(NativeAdInterface nativeAdInterface) {
                notifyAdClicked();
            }

            @Override
            public final void adDisplayed(NativeAdInterface nativeAdInterface) {
                notifyAdImpression();
            }

            // Hidden and not-displayed events are received but not reported to the mediation
            // layer.
            @Override
            public final void adHidden(NativeAdInterface nativeAdInterface) {

            }

            @Override
            public final void adNotDisplayed(NativeAdInterface nativeAdInterface) {

            }
        });
    }


}
