/*
 * Declares the roles for a screen that tests loading ads from one mediated network. The model
 * gives an ad unit id and ad parameters for each ad format. The presenter starts and initializes
 * the test, builds a fold for a network's debugger info and status, loads an ad into a container,
 * reports whether an ad is ready, and destroys it. Results reach the user through the view's
 * showLoadAd and showMessage.
 */
package com.brilano.sdk.debug.contract.sourcetest

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.LoadAdBean
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface SourceTestContract {
    interface View : IBaseView {
        fun showLoadAd(loadAdBean: LoadAdBean)
        fun showMessage(msg: String)
    }

    interface Model : IBaseModel {
        fun getAdUnitId(adFormat: AdFormat): String
        fun getAdParams(adFormat: AdFormat): Map<String, Any?>
    }

    interface Presenter : IBasePresenter {
        fun start()
        fun initialize(context: Context)
        fun buildNetworkFold(
            debuggerInfo: MediatedInfo.NetworkDebuggerInfo,
            networkStatus: MediatedInfo.NetworkStatus
        ): FoldListData

        /**
         * Receives both the outer test layout and the frame the ad goes into, along with the
         * network info and status used for the load.
         */
        fun loadAdInContainer(
            activity: Activity,
            llAdTestContainer: android.view.View,
            flAdContainer: FrameLayout,
            debuggerInfo: MediatedInfo.NetworkDebuggerInfo,
            networkStatus: MediatedInfo.NetworkStatus
        )

        fun isAdReady(): Boolean
        fun destroy()
    }
}
