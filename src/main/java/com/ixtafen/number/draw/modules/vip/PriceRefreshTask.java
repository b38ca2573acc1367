/*
 * Runnable that redraws the dialog's prices; PriceRefreshTimer posts it to the view pager's
 * thread.
 */
package com.ixtafen.number.draw.modules.vip;

class PriceRefreshTask implements Runnable {
    final PriceRefreshTimer timer;

    PriceRefreshTask(PriceRefreshTimer priceRefreshTimer) {
        timer=priceRefreshTimer;
    }

    @Override
    public void run() {
        VipDialog2.refreshPriceDisplay(timer.dialog);
    }
}
