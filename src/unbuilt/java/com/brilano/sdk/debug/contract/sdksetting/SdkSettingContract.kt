/*
 * Declares the view, model and presenter roles for the SDK settings screen: the presenter takes
 * the fold lists the model builds and hands them to the view to show.
 */
package com.brilano.sdk.debug.contract.sdksetting

import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.contract.base.IBaseModel
import com.brilano.sdk.debug.contract.base.IBasePresenter
import com.brilano.sdk.debug.contract.base.IBaseView

interface SdkSettingContract {
    interface View : IBaseView {
        fun showFoldList(foldListDataList: List<FoldListData>)
    }

    interface Model : IBaseModel {
        fun buildFoldList(): List<FoldListData>
    }

    interface Presenter: IBasePresenter {
        fun loadSettings()
    }
}
