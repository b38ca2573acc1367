/*
 * Wraps the VerifyHelper singleton. init() turns on debug output, passes 12 to setMaxVerifyTime,
 * hands VerifyHelper the context and registers a listener. verifyPurchase() forwards one order's
 * details to that same instance. Both listener callbacks have empty bodies, so nothing here reacts
 * to a verification result.
 */
package com.ixtafen.number.draw.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yifants.sdk.purchase.GIAPConfig;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyHelper;

public class VerifyOnly {

    public static void init(@NonNull Context context) {
        GIAPConfig.setDebugAble(true);
        GIAPConfig.setMaxVerifyTime(12);

        VerifyHelper.getInstance().init(context);
        VerifyHelper.getInstance().setOnVerifyPurchaseListener(new VerifyHelper.VerifyPurchaseListener() {
            @Override
            public void onVerifyError(int retryVerifyTime, GooglePurchase googlePurchase) {

            }

            @Override
            public void onVerifyFinish(GooglePurchase googlePurchase) {

            }
        });
    }

    public static void verifyPurchase(@NonNull String orderID,
                               @NonNull String googlePlayJson,
                               @NonNull String signatureAlgorithm,
                               long purchaseTime,
                               @NonNull String signature,
                               @NonNull String skuID,
                               @NonNull String orderType,
                               long price,
                               @Nullable String currencyCode) {
        try {
            VerifyHelper.getInstance()
                    .verifyPurchase(orderID,
                            googlePlayJson,
                            signatureAlgorithm,
                            purchaseTime,
                            signature,
                            skuID,
                            orderType,
                            price,
                            currencyCode);
        } catch (Exception e) {
            // The exception is only printed, so callers cannot tell a failed call from one that
            // went through.
            e.printStackTrace();
        }
    }
}
