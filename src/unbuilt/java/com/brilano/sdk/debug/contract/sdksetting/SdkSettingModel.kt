/*
 * Builds the fold lists shown on the SDK settings screen, one for privacy settings and one for the
 * app's requested permissions. The privacy values are read from ATSDK only once, on first use, and
 * kept in one shared config object. The same first use also registers a callback with
 * DebugSdkBridge, which later writes the denied upload items into that object. Because of this, a
 * later buildFoldList call can show denied items that an earlier call did not. Each call to
 * buildFoldList rebuilds both folds from current data, and the privacy fold always comes first.
 */
package com.brilano.sdk.debug.contract.sdksetting

import android.content.pm.PackageManager
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.debugger.api.DebuggerSdkInfo
import com.brilano.sdk.core.debugger.api.ISdkInfoGetter
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldItemType
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.MediatedInfo
import com.brilano.sdk.debug.bean.SettingInfo
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.ump.DebugUmpSdkManager
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.util.getAppContext
import com.brilano.sdk.debug.util.getString
import com.brilano.sdk.debug.util.isGdprRegion

class SdkSettingModel : SdkSettingContract.Model {

    /**
     * The object is built once, so the callback is registered only once. Every later read returns
     * the same instance that the callback changes.
     */
    private val privacyConfigLazy = lazy {
        SettingInfo.PrivacyConfig(
            personalizedAdStatus = ATSDK.getPersionalizedAdStatus(),
            privacySwitch = SettingInfo.SdkPrivacyInfoSwitch(
                gdprDataLevel = ATSDK.getGDPRDataLevel(getAppContext())
            )
        ).also { core ->
            // Denied items are filled in once the SDK reports its device info settings.
            DebugSdkBridge.registerSdkInfoGetter(object : ISdkInfoGetter {
                override fun onSdkInfoCallback(sdkInfo: DebuggerSdkInfo?) {
                    sdkInfo?.deniedUploadDeviceInfo?.let {
                        core.privacySwitch?.deniedItems = it.toList()
                    }
                }
            })
        }
    }

    /**
     * The order here is the display order: privacy first, then permissions.
     */
    override fun buildFoldList(): List<FoldListData> {
        return listOf(
            createPrivacyFold(),
            createPermissionFold()
        )
    }

    /**
     * Each kept permission becomes one FoldItem. Any failure while reading the package info is
     * logged, and the items added before it are kept.
     */
    private fun createPermissionFold(): FoldListData = FoldListData(
        title = getString(R.string.brilano_debug_permission_setting),
        foldItemList = ArrayList<String>().apply {
            // A null requestedPermissions array throws before the loop, so no entries are kept.
            // An unknown permission name is logged and skipped, and the loop goes on.
            try {
                val pm: PackageManager = getAppContext().packageManager
                val packageInfo = pm.getPackageInfo(getAppContext().packageName, PackageManager.GET_PERMISSIONS)
                packageInfo.requestedPermissions.forEach {
                    val permissionLabel = try {
                        pm.getPermissionInfo(it, 0).loadLabel(pm).toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        DebugLog.e(SdkSettingModel::class.java.simpleName, "createPermissionConfig() >>> unknown permission: $it")
                        // This leaves only the current lambda call, so the loop moves on to the
                        // next permission without adding an entry.
                        return@forEach
                    }
                    DebugLog.d(SdkSettingModel::class.java.simpleName, "createPermissionConfig() >>> permission: $it permissionLabel: $permissionLabel")
                    // For example, a permission named "p" with the label "L" gives the entry
                    // "p(L)".
                    add(String.format("%s(%s)", it, permissionLabel))
                }
            } catch (e: Throwable) {
                DebugLog.e(SdkSettingModel::class.java.simpleName, "createPermissionConfig() >>> failed: ${e.message}")
            }
        }.map { FoldItem(it) }
    )

    private fun createPrivacyFold(): FoldListData =
        FoldListData(
            title = getString(R.string.brilano_debug_privacy_setting),
            foldItemList = createPrivacyItems()
        )

    /**
     * Each call returns the same cached config, so it holds whatever the SDK callback has written
     * by then.
     */
    private fun getPrivacyConfig() = privacyConfigLazy.value

    /**
     * Always adds exactly two items: the denied upload items, then one region-dependent item.
     */
    private fun createPrivacyItems(): List<FoldItem> = mutableListOf<FoldItem>().apply {
        val deniedItems = StringBuilder().apply {
            val deniedItemsSize = getPrivacyConfig().privacySwitch?.deniedItems?.size ?: 0
            getPrivacyConfig().privacySwitch?.deniedItems?.forEachIndexed { index, deniedItem ->
                append(deniedItem)
                // This puts commas only between items. For ["a", "b"], index 0 adds a comma and
                // index 1 does not, giving "a,b". A null or empty list gives "".
                if (index != deniedItemsSize - 1) append(',')
            }
        }.toString()
        // An empty result shows the "none" string with type BASIC_INFO. A non-empty result uses
        // BASIC_INFO_SUB.
        add(
            FoldItem(
                title = getString(R.string.brilano_debug_data_upload_setting),
                msg = deniedItems.ifEmpty { getString(R.string.brilano_debug_data_upload_setting_none) },
                type = if (deniedItems.isNotEmpty()) FoldItemType.BASIC_INFO_SUB else FoldItemType.BASIC_INFO
            )
        )
        // Inside the GDPR region the personalized ad status is shown. Outside it, the GDPR data
        // level is shown, or an empty string when privacySwitch is null.
        if (isGdprRegion()) {
            add(
                FoldItem(
                    title = getString(R.string.brilano_debug_personal_ad_setting),
                    msg = getPrivacyConfig().personalizedAdStatus,
                )
            )
        } else {
            add(
                FoldItem(
                    title = getString(R.string.brilano_debug_gdpr_setting),
                    msg = getPrivacyConfig().privacySwitch?.gdprDataLevel ?: "",
                )
            )
        }
    }

    private fun getMediatedStatus(): MediatedInfo.MediatedStatus =
        if (DebugUmpSdkManager.isMediated()) MediatedInfo.MediatedStatus.SUCCEED else MediatedInfo.MediatedStatus.UNMEDIATED
}
