/*
 * Callback that receives VIP status changes, annotated to run on the UI thread.
 */
package com.ixtafen.number.draw.core;

import androidx.annotation.UiThread;

public interface VipOnChangeListener {
    @UiThread
    void onVipChanged(boolean isVip);
}
