// Stand-in for the Yifan purchase-verification SDK (not served here): the purchase a
// verification result is about.
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;

    GooglePurchase(String productId, String orderId, String purchaseToken, long purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "GooglePurchase{productId=" + productId + ", orderId=" + orderId
                + ", purchaseToken=" + purchaseToken + ", purchaseTime=" + purchaseTime + "}";
    }
}
