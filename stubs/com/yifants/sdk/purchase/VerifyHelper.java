// Stand-in for the Yifan purchase-verification SDK (not served here): there is no verification
// server, so every verification ends in onVerifyError (on the main thread), never in
// onVerifyFinish.
package com.yifants.sdk.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class VerifyHelper {
    private static final String TAG = "VerifyHelper";
    /** Error code reported for every verification: no server to verify with. */
    private static final int ERROR_NO_SERVER = -1;
    private static final VerifyHelper INSTANCE = new VerifyHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile VerifyPurchaseListener listener;

    private VerifyHelper() {
    }

    public interface VerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }

    public static VerifyHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (GIAPConfig.isDebugAble()) {
            Log.d(TAG, "init, maxVerifyTime=" + GIAPConfig.getMaxVerifyTime() + " (stand-in: no server)");
        }
    }

    public void setOnVerifyPurchaseListener(VerifyPurchaseListener listener) {
        this.listener = listener;
    }

    public void verifyPurchase(String type, String productId, String price, long priceMicros,
                               String currency, String orderId, String purchaseToken,
                               long purchaseTime, String signature, String originalJson) {
        reportError(new GooglePurchase(productId, orderId, purchaseToken, purchaseTime));
    }

    public void verifyPurchase(String orderId, String originalJson, String signatureAlgorithm,
                               long purchaseTime, String signature, String productId, String type,
                               long price, String currency) {
        reportError(new GooglePurchase(productId, orderId, null, purchaseTime));
    }

    private void reportError(final GooglePurchase purchase) {
        Log.w(TAG, "cannot verify " + purchase + ": no verification server");
        handler.post(new Runnable() {
            @Override
            public void run() {
                VerifyPurchaseListener l = listener;
                if (l != null) l.onVerifyError(ERROR_NO_SERVER, purchase);
            }
        });
    }
}
