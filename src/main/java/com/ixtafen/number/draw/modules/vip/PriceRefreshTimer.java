/*
 * Countdown that polls subscription product details on each tick until the dialog's discountShown
 * flag is set, then cancels the poll timer. If a run ends before that, it restarts as a poll every
 * 10 seconds with no practical end.
 */
package com.ixtafen.number.draw.modules.vip;

import android.os.CountDownTimer;

class PriceRefreshTimer extends CountDownTimer {
    final VipDialog2 dialog;

    PriceRefreshTimer(VipDialog2 dialog, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.dialog=dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (VipDialog2.isDiscountShown(dialog)) {
            VipDialog2.getSubscriptionPollTimer(dialog).cancel();
        } else {
            // The query result is not used: postPriceRefresh moves to the view pager's thread so
            // updatePriceDisplay reads each item's price info there.
            dialog.billingClient.queryProductDetails("subs", data -> postPriceRefresh(data));
        }
    }

    @Override
    public void onFinish() {
        VipDialog2.getSubscriptionPollTimer(dialog).cancel();
        VipDialog2.setSubscriptionPollTimer(dialog, null);
        // The first run lasts 10 seconds with 2-second ticks, and the restarted run uses 10-second
        // ticks.
        dialog.startSubscriptionPolling(Long.MAX_VALUE, 10000L);
    }

    private void postPriceRefresh(Object data){
        VipDialog2.getViewPager(dialog).post(new PriceRefreshTask(this));
    }
}
