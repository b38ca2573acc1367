/*
 * Each loadSettings call asks the model for a fresh fold list and passes it straight to the view.
 */
package com.brilano.sdk.debug.contract.sdksetting

class SdkSettingPresenter(
    private val view: SdkSettingContract.View,
    private val model: SdkSettingContract.Model,
) : SdkSettingContract.Presenter {

    override fun loadSettings() {
        view.showFoldList(model.buildFoldList())
    }
}
