/*
 * Converts placement configuration that the SDK bridge delivers asynchronously into fold-list rows
 * for an online placement debug screen. Each of the three request methods sends one bridge request
 * with an IOnlinePlcCfgGetter. On success it parses the returned DebuggerPlacementInfo JSON (the
 * placement list, the A/B groups with their segments, or the ad-source lists) and hands the built
 * FoldListData to the caller's callback; on error it wraps the message in DebuggerError.Error.
 * Network tips parsed from the group strategy are saved in DebugNetworkManager, and parseAdSource
 * reads them back later. getPlcDebugAdSourceData also writes the strategy into the passed PlcData,
 * and getLoadAdLocalExtra2 reads it from there.
 */
package com.brilano.sdk.debug.contract.onlineplc

import android.content.Context
import com.brilano.sdk.core.debugger.api.DebuggerAdSourceInfo
import com.brilano.sdk.core.debugger.api.DebuggerPlacementInfo
import com.brilano.sdk.core.debugger.api.IOnlinePlcCfgGetter
import com.brilano.sdk.debug.R
import com.brilano.sdk.debug.bean.AdBidType
import com.brilano.sdk.debug.bean.AdFormat
import com.brilano.sdk.debug.bean.DebugAdProxy
import com.brilano.sdk.debug.bean.DebuggerError
import com.brilano.sdk.debug.bean.FoldItem
import com.brilano.sdk.debug.bean.FoldItemType
import com.brilano.sdk.debug.bean.FoldItemViewData
import com.brilano.sdk.debug.bean.FoldListData
import com.brilano.sdk.debug.bean.FoldTitleExtraInfo
import com.brilano.sdk.debug.bean.FoldTitleType
import com.brilano.sdk.debug.bean.OnlinePlcInfo
import com.brilano.sdk.debug.bean.PlcType
import com.brilano.sdk.debug.bean.toAdFormat
import com.brilano.sdk.debug.bean.toFormatName
import com.brilano.sdk.debug.bean.toPlcType
import com.brilano.sdk.debug.manager.DebugNetworkManager
import com.brilano.sdk.debug.manager.DebugSdkBridge
import com.brilano.sdk.debug.util.DebugDeviceUtils
import com.brilano.sdk.debug.util.DebugLog
import com.brilano.sdk.debug.util.DebugReflectUtils
import com.brilano.sdk.debug.util.getDebugString
import com.brilano.sdk.debug.util.toDisplayText
import org.json.JSONArray
import org.json.JSONObject

/**
 * 在线广告位管理 Model 实现。
 * 业务逻辑实现。
 * 通过 DebugReflectUtils 读取 SDK DebuggerAdSourceInfo 数据。
 */
class OnlineAdPlcModel : OnlineAdPlcContract.Model {

    /**
     * 将 DebuggerPlacementInfo 中的 onlinePlaceGroupStrategy JSON 解析为 GroupData 列表。
     */
    private fun parseGroupData(placementInfo: DebuggerPlacementInfo): List<OnlinePlcInfo.PlcGroupData> {
        // Groups are appended in the order of the "wfs" array, and the caller shows them in that
        // order.
        val groupDataList = mutableListOf<OnlinePlcInfo.PlcGroupData>()
        val jsrEntity = placementInfo.onlinePlaceGroupStrategy

        // If the strategy is null or is not a JSONObject, no groups are parsed and an empty list
        // is returned. The tips block below is skipped for the same reason.
        if (jsrEntity is JSONObject) {
            // 解析 "wfs" 字段
            val wfsArray = jsrEntity.optJSONArray("wfs")
            if (wfsArray != null) {
                for (j in 0 until wfsArray.length()) {
                    val wfObj = wfsArray.optJSONObject(j)
                    // A missing key gives optInt 0 and optString "", so a group with no id or name
                    // still produces an entry with those default values.
                    val id = wfObj.optInt("t_g_id") // 分组id
                    val name = wfObj.optString("t_g_name") // 分组名称
                    val segmentDataList = mutableListOf<OnlinePlcInfo.PlcGroupSegment>()

                    val segmentsJsonArray = wfObj.optJSONArray("segs") // 分段数组
                    // A group without a "segs" array gets an empty segment list rather than being
                    // dropped.
                    if (segmentsJsonArray != null) {
                        for (k in 0 until segmentsJsonArray.length()) {
                            val segObj = segmentsJsonArray.optJSONObject(k)
                            val segmentId = segObj.optInt("id") // 分段id
                            val segmentName = segObj.optString("name") // 分段名称
                            segmentDataList.add(
                                OnlinePlcInfo.PlcGroupSegment(
                                    id = segmentId,
                                    name = segmentName
                                )
                            )
                        }
                    }

                    // 分段排序，id 为 0 的置顶
                    if (segmentDataList.size > 1) {
                        // find returns the first segment whose id is 0, so only that one moves to
                        // the front and the rest keep their JSON order. For example, ids [3, 0, 5]
                        // become [0, 3, 5]. Lists with zero or one segment are left as they are.
                        val zeroSortOrderSegment =
                            segmentDataList.find { it.id == 0 }
                        if (zeroSortOrderSegment != null) {
                            segmentDataList.remove(zeroSortOrderSegment)
                            segmentDataList.add(0, zeroSortOrderSegment)
                        }
                    }
                    // The segment list is handed over as it is built, so the group holds the same
                    // mutable list instance.
                    groupDataList.add(
                        OnlinePlcInfo.PlcGroupData(
                            groupId = id,
                            groupName = name,
                            plcSegItemList = segmentDataList
                        )
                    )
                }
            }
        }

        // 解析广告源提示语数据
        val tipsJson = placementInfo.onlinePlaceGroupStrategy as? JSONObject
        // Tips are saved as a side effect of parsing group data. When "nw_tips" is absent, nothing
        // is saved, and whatever DebugNetworkManager already holds stays in place.
        if (tipsJson != null) {
            val tipsObj = tipsJson.optJSONObject("nw_tips")
            if (tipsObj != null) {
                // parseAdSource reads these saved tips when it builds ad sources, so the tips
                // shown there come from the last successful save.
                DebugNetworkManager.saveNetworkTips(tipsObj)
            }
        }

        return groupDataList
    }

    /**
     * 从 DebuggerPlacementInfo 的 onlinePlacementConfig 中读取 debug_pls 列表，
     * 解析为 PlcData 列表。
     */
    private fun loadPlcList(placementInfo: DebuggerPlacementInfo): List<OnlinePlcInfo.PlcData> {
        // Each "debug_pls" entry becomes one PlcData, in array order. No deduplication by id takes
        // place.
        val plcDataList = mutableListOf<OnlinePlcInfo.PlcData>()

        val configJson = placementInfo.onlinePlacementConfig as? JSONObject
        // A null or non-JSONObject placement config yields an empty list, and each format row in
        // getPlcConfigData then shows an empty placement list.
        if (configJson != null) {
            val debugPlsArr = configJson.optJSONArray("debug_pls")
            if (debugPlsArr != null) {
                val plsLen = debugPlsArr.length()
                for (i in 0 until plsLen) {
                    val clsObj = debugPlsArr.optJSONObject(i)
                    // Missing "id" or "name" keys become empty strings. Missing "type" or "format"
                    // keys pass 0 to the conversion extensions.
                    val key: String = clsObj.optString("id")
                    val name: String = clsObj.optString("name")
                    val type: PlcType = clsObj.optInt("type").toPlcType()
                    val format: AdFormat = clsObj.optInt("format").toAdFormat()
                    plcDataList.add(
                        OnlinePlcInfo.PlcData(
                            id = key,
                            name = name,
                            type = type,
                            format = format
                        )
                    )
                }
            }
        }
        return plcDataList
    }

    /**
     * 构建单个广告格式的 FoldItem。
     */
    private fun buildFormatItem(
        plcDataList: List<OnlinePlcInfo.PlcData>,
        adFormat: AdFormat,
    ): FoldItem {
        // The row's placement list keeps only entries whose format equals adFormat. A format with
        // no matching placements still produces a row, just with an empty list. A placement whose
        // format is none of the six formats requested in getPlcConfigData appears in no row.
        val foldItem = FoldItem(
            title = adFormat.toFormatName(),
            titleType = FoldItemType.PLACE_LIST_INFO,
            extraInfo = FoldItemViewData(
                rightIcon = R.drawable.brilano_debug_arrow_right
            ),
            contentData = OnlinePlcInfo.PlcViewData(
                plcList = plcDataList.filter { it.format == adFormat }
            )
        )

        return foldItem
    }

    /**
     * 获取语言代码
     */
    private fun getLanguageCode(): String {
        // The returned code selects which language entry parseAdSource reads from a network's tip
        // object, for example "cn" on a Chinese-language device.
        return if (DebugDeviceUtils.isChinese()) "cn" else "en"
    }

    /**
     * 构建广告源列表
     */
    private fun buildAdSourceList(plcData: OnlinePlcInfo.PlcData, placementInfo: DebuggerPlacementInfo): List<OnlinePlcInfo.AdSourceData> {
        // Ad sources are concatenated in the order of the calls below, with no deduplication. A
        // unit present in two lists therefore appears twice. Every entry is tagged with WF, C2S or
        // S2S.
        val adSourceDataList = mutableListOf<OnlinePlcInfo.AdSourceData>()
        val adFormat = plcData.format
        // 从 placementInfo 中获取 DebuggerAdSourceInfo
        val adSourceInfo = placementInfo.debuggerAdSourceInfo
        if (adSourceInfo != null) {
            // A single try covers every list. parseAdSources already catches its own JSON errors,
            // so this catch only handles exceptions raised outside it, such as while reading the
            // info properties. When that happens, the lists added so far are kept and the
            // remaining lists are skipped.
            try {
                // 常规瀑布流广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.normalUnitGroupListStr,
                    adBidType = AdBidType.WF,
                    adFormat = adFormat
                ))
                // 默认广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.defaultUnitGroupListStr,
                    adBidType = AdBidType.WF,
                    adFormat = adFormat
                ))

                // C2S 头价广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.c2sHeadBiddingUnitGroupListStr,
                    adBidType = AdBidType.C2S,
                    adFormat = adFormat
                ))

                // S2S 头价广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.s2sHeadBiddingUnitGroupListStr,
                    adBidType = AdBidType.S2S,
                    adFormat = adFormat
                ))

                // Adx 广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.adxUnitGroupListStr,
                    adBidType = AdBidType.S2S,
                    adFormat = adFormat
                ))

                // 三方平台直连广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.directlyUnitGroupListStr,
                    adBidType = AdBidType.S2S,
                    adFormat = adFormat
                ))

                // Adxopen 广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.adxOpenUnitGroupListStr,
                    adBidType = AdBidType.S2S,
                    adFormat = adFormat
                ))

                // 动态价格广告源（C2S）
                val dynamicPriceStr = invokeStringGetter(adSourceInfo, "getDynamicPriceAdSourceListStr")
                // The three dynamic-price lists are read by method name. An empty result, which
                // invokeStringGetter also returns when the getter is missing or fails, skips
                // parsing entirely.
                if (!dynamicPriceStr.isNullOrEmpty()) {
                    adSourceDataList.addAll(parseAdSources(
                        jsonArrayStr = dynamicPriceStr,
                        adBidType = AdBidType.C2S,
                        adFormat = adFormat
                    ))
                }

                // 动态C2S价格广告源
                val c2sDynamicPriceStr = invokeStringGetter(adSourceInfo, "getC2sDynamicPriceAdSourceListStr")
                if (!c2sDynamicPriceStr.isNullOrEmpty()) {
                    adSourceDataList.addAll(parseAdSources(
                        jsonArrayStr = c2sDynamicPriceStr,
                        adBidType = AdBidType.C2S,
                        adFormat = adFormat
                    ))
                }

                // 动态S2S价格广告源
                val s2sDynamicPriceStr = invokeStringGetter(adSourceInfo, "getS2sDynamicPriceAdSourceListStr")
                if (!s2sDynamicPriceStr.isNullOrEmpty()) {
                    adSourceDataList.addAll(parseAdSources(
                        jsonArrayStr = s2sDynamicPriceStr,
                        adBidType = AdBidType.S2S,
                        adFormat = adFormat
                    ))
                }

                // Online 广告源（WF）
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.onlineUnitGroupListStr,
                    adBidType = AdBidType.WF,
                    adFormat = adFormat
                ))

                // Facebook 内部 C2S 头部竞价广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.fbInHouseHeadBiddingUnitGroupListStr,
                    adBidType = AdBidType.C2S,
                    adFormat = adFormat
                ))

                // 自定义内部 S2S 头部竞价广告源
                adSourceDataList.addAll(parseAdSources(
                    jsonArrayStr = adSourceInfo.customInHouseHeadBiddingUnitGroupListStr,
                    adBidType = AdBidType.S2S,
                    adFormat = adFormat
                ))

            } catch (_: Exception) { }
        }

        // An empty list results when the placement info carries no DebuggerAdSourceInfo.
        return adSourceDataList
    }

    /**
     * 解析广告源列表
     */
    private fun parseAdSources(
        jsonArrayStr: String,
        adBidType: AdBidType,
        adFormat: AdFormat,
    ): List<OnlinePlcInfo.AdSourceData> {
        // All entries share the adBidType and adFormat passed in. The format comes from the
        // placement, not from the JSON entries.
        val adSourceDataList = mutableListOf<OnlinePlcInfo.AdSourceData>()

        try {
            // If the string is empty or is not a JSON array, the constructor throws and the catch
            // returns an empty list. An error later in the loop keeps the entries already parsed.
            val jsonArray = JSONArray(jsonArrayStr)
            for (i in 0 until jsonArray.length()) {
                // Array elements that are not JSON objects are skipped rather than failing the
                // whole list.
                val jsonObj = jsonArray.optJSONObject(i)
                if (jsonObj != null) {
                    val adSourceData = parseAdSource(jsonObj, adBidType, adFormat)
                    if (adSourceData != null) {
                        adSourceDataList.add(adSourceData)
                    }
                }
            }
        } catch (_: Exception) { }

        return adSourceDataList
    }

    /**
     * 解析单个广告源
     */
    private fun parseAdSource(
        jsonObj: JSONObject,
        adBidType: AdBidType,
        adFormat: AdFormat,
    ): OnlinePlcInfo.AdSourceData {
        // 从 JSONObject 中解析广告源信息
        val networkId = jsonObj.optInt("nw_firm_id")
        // Missing numeric fields become 0 and missing names become "" through the opt* defaults.
        val unitId = jsonObj.optInt("unit_id")
        val unitName = jsonObj.optString("unit_name")
        val networkName = jsonObj.optString("nw_firm_name")
        // ecpm is read only for waterfall sources, and a missing value falls back to 0.0. C2S and
        // S2S sources always carry 0.0 here.
        val ecpm = if(adBidType == AdBidType.WF) jsonObj.optDouble("ecpm", 0.0) else 0.0

        // 从指定 JSONObject 中匹配提示语
        var networkTip: String? = null
        // Tips are looked up by network id as a string, then by language code. For example,
        // nw_firm_id 8 on a Chinese-language device reads tips["8"]["cn"].
        val tipsJson = DebugNetworkManager.getNetworkTips()
        if (tipsJson != null) {
            val tipObj = tipsJson.optJSONObject(networkId.toString())
            // optString already returns "" for a missing language key. The ?: "" below covers the
            // case where the network has no tip object at all.
            networkTip = tipObj?.optString(getLanguageCode())
        }

        return OnlinePlcInfo.AdSourceData(
            networkUnitId = unitId,
            networkUnitName = unitName,
            adBidType = adBidType,
            adFormat = adFormat,
            networkId = networkId,
            networkName = networkName,
            ecpm = ecpm,
            networkTips = networkTip ?: ""
        )
    }

    /**
     * 通过反射调用 DebuggerAdSourceInfo 的 String getter 方法。
     */
    private fun invokeStringGetter(adSourceInfo: DebuggerAdSourceInfo, methodName: String): String {
        // Any exception from the reflective call, or a result that is not a String, is turned into
        // "". Callers therefore only need to check for an empty string.
        return try {
            DebugReflectUtils.invoke(
                DebuggerAdSourceInfo::class.java,
                methodName,
                adSourceInfo
            ) as? String ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * 过滤广告源数据并构建 FoldItem 列表
     */
    private fun buildBidFoldItems(
        plcData: OnlinePlcInfo.PlcData,
        adSourceDataList: List<OnlinePlcInfo.AdSourceData>,
        filterTypes: List<AdBidType>,
    ): List<FoldItem> {
        // 先过滤数据
        val filteredList = adSourceDataList.filter { it.adBidType in filterTypes }
        // 再创建 FoldItem
        return filteredList.map { adSourceData ->
            FoldItem(
                titleType = FoldItemType.AD_SOURCE_INFO,
                contentData = OnlinePlcInfo.PlcViewData(
                    plcData = plcData
                ),
                adSourceData = adSourceData
            )
        }
    }

    /**
     * Builds two sections, app/SDK info first and then the placement configuration grouped by
     * format, and delivers them in one callback.
     */
    override fun getPlcConfigData(
        context: Context,
        callback: (List<FoldListData>) -> Unit,
        errorCallback: (DebuggerError) -> Unit
    ) {
        DebugSdkBridge.requestPlcConfig(context, object : IOnlinePlcCfgGetter {
            override fun onOnlinePlcCfgCallback(placementInfo: DebuggerPlacementInfo?) {
                // A null placementInfo returns without calling either callback, so the caller
                // receives neither data nor an error.
                placementInfo ?: return
                val dataList = mutableListOf<FoldListData>()
                // SDK & App 信息
                val sdkInfo = DebugSdkBridge.getSdkInfo()
                // Nullable SDK and device values are shown as empty strings instead of being
                // omitted.
                dataList.add(
                    FoldListData(
                        title = getDebugString(R.string.brilano_debug_app_info),
                        titleType = FoldTitleType.THREE_ELEMENT,
                        listItem = listOf(
                            FoldItem(
                                title = getDebugString(R.string.brilano_debug_app_package_name),
                                subTitle = DebugDeviceUtils.getPackageName(context)
                            ),
                            FoldItem(
                                title = getDebugString(R.string.brilano_debug_sdk_version_name),
                                subTitle = sdkInfo.versionName?.toDisplayText() ?: ""
                            )
                        ),
                        foldTitleExtraInfo = FoldTitleExtraInfo(
                            deviceId = DebugDeviceUtils.getDeviceId(context)?: "",
                            appId = sdkInfo.appId ?: "",
                        )
                    )
                )
                // The placement list is parsed once and reused by all six format rows, each of
                // which filters it independently.
                val plcDataList = loadPlcList(placementInfo = placementInfo)
                // The rows appear in the fixed format order written here, whatever order the
                // placements have in the configuration.
                dataList.add(
                    FoldListData(
                        title = getDebugString(R.string.brilano_debug_ol_place_config),
                        titleType = FoldTitleType.THREE_ELEMENT,
                        listItem = listOf(
                            buildFormatItem(plcDataList, AdFormat.NATIVE),
                            buildFormatItem(plcDataList, AdFormat.BANNER),
                            buildFormatItem(plcDataList, AdFormat.INTERSTITIAL),
                            buildFormatItem(plcDataList, AdFormat.SPLASH),
                            buildFormatItem(plcDataList, AdFormat.REWARD_VIDEO),
                            buildFormatItem(plcDataList, AdFormat.MEDIA_VIDEO),
                        )
                    )
                )

                callback(dataList)
            }
            override fun onOnlinePlcCfgError(error: String?) {
                // A null error message is passed on as an empty string.
                errorCallback(DebuggerError.Error(error ?: ""))
            }
        })
    }

    /**
     * Returns one section with two rows that share the same parsed group list. The rows differ
     * only in isGroupSegment, which marks one as the A/B group view and the other as the segment
     * view.
     */
    override fun getPlcPlacementInfo(
        context: Context,
        plcData: OnlinePlcInfo.PlcData,
        callback: (FoldListData) -> Unit,
        errorCallback: (DebuggerError) -> Unit
    ) {
        // The request is keyed by the placement id, so the result describes that single placement.
        DebugSdkBridge.requestPlcPlacement(context, plcData.id, object : IOnlinePlcCfgGetter {
            override fun onOnlinePlcCfgCallback(placementInfo: DebuggerPlacementInfo?) {
                // As in the other requests, a null result ends the call without invoking either
                // callback.
                placementInfo ?: return
                // Parsing here also refreshes the network tips used later by
                // getPlcDebugAdSourceData.
                val groupDataList = parseGroupData(placementInfo)
                callback(
                    FoldListData(
                        title = getDebugString(R.string.brilano_debug_ol_place_info),
                        titleType = FoldTitleType.THREE_ELEMENT,
                        listItem = listOf(
                            FoldItem(
                                title = getDebugString(R.string.brilano_debug_ol_place_ab_test),
                                titleType = FoldItemType.PLACE_GROUP_INFO,
                                extraInfo = FoldItemViewData(rightIcon = R.drawable.brilano_debug_icon_arrow),
                                contentData = OnlinePlcInfo.PlcViewData(
                                    plcData = plcData,
                                    plcGroupList = groupDataList,
                                    isGroupSegment = false)
                            ),
                            FoldItem(
                                title = getDebugString(R.string.brilano_debug_ol_place_segment),
                                titleType = FoldItemType.PLACE_GROUP_INFO,
                                extraInfo = FoldItemViewData(rightIcon = R.drawable.brilano_debug_icon_arrow),
                                contentData = OnlinePlcInfo.PlcViewData(
                                    plcData = plcData,
                                    plcGroupList = groupDataList,
                                    isGroupSegment = true)
                            )
                        ),
                        foldTitleExtraInfo = FoldTitleExtraInfo(
                            deviceId = plcData.name,
                            appId = plcData.id,
                        )
                    )
                )
            }
            // A null error message becomes an empty string before it reaches errorCallback.
            override fun onOnlinePlcCfgError(error: String?) {
                errorCallback(DebuggerError.Error(error ?: ""))
            }
        })
    }

    /**
     * Requests ad sources for one placement with the given waterfall JSON. It stores the results
     * on plcData and splits them into bidding and waterfall sections.
     */
    override fun getPlcDebugAdSourceData(
        context: Context,
        plcData: OnlinePlcInfo.PlcData,
        wfJsonObj: JSONObject,
        callback: (List<FoldListData>) -> Unit,
        errorCallback: (DebuggerError) -> Unit
    ) {
        // wfJsonObj is forwarded to the bridge unchanged along with the placement id.
        DebugSdkBridge.requestPlcDebugAdSource(context, plcData.id, wfJsonObj ,object : IOnlinePlcCfgGetter {
            override fun onOnlinePlcCfgCallback(placementInfo: DebuggerPlacementInfo?) {
                // A null result returns silently, which leaves plcData's strategy and ad-source
                // list as they were before the call.
                placementInfo ?: return
                // PLC placementStrategy 数据
                plcData.placementStrategy = placementInfo.onlinePlacementStrategy
                // 广告源数据
                val adSourceDataList = buildAdSourceList(plcData, placementInfo)
                // plcData is mutated in place, so the caller's object now holds this strategy and
                // ad-source list. getLoadAdLocalExtra2 reads the strategy back from it.
                plcData.adSourceList = adSourceDataList

                // Every ad source carries WF, C2S or S2S, so each appears in exactly one section:
                // C2S and S2S in bidding, WF in waterfall. Either section may have an empty item
                // list.
                val dataList = mutableListOf<FoldListData>()
                // C2S / S2S 竞价广告源
                dataList.add(
                    FoldListData(
                        title = getDebugString(R.string.brilano_debug_ol_ad_bidding),
                        titleType = FoldTitleType.FOUR_ELEMENT,
                        listItem = buildBidFoldItems(plcData, adSourceDataList, listOf(AdBidType.C2S, AdBidType.S2S)),
                        foldTitleExtraInfo = FoldTitleExtraInfo(
                            leftString = getDebugString(R.string.brilano_debug_ol_ad_debug_switch),
                            rightString = getDebugString(R.string.brilano_debug_ol_ad_price),
                            rightIcon = R.drawable.brilano_debug_icon_arrow
                        )
                    )
                )
                // WF 非头价广告源
                dataList.add(
                    FoldListData(
                        title = getDebugString(R.string.brilano_debug_ol_ad_waterfall),
                        titleType = FoldTitleType.FOUR_ELEMENT,
                        listItem = buildBidFoldItems(plcData, adSourceDataList, listOf(AdBidType.WF)),
                        foldTitleExtraInfo = FoldTitleExtraInfo(
                            leftString = getDebugString(R.string.brilano_debug_ol_ad_debug_switch),
                            rightString = getDebugString(R.string.brilano_debug_ol_ad_price),
                            rightIcon = R.drawable.brilano_debug_icon_arrow
                        )
                    )
                )

                // The callback always receives the bidding section first and the waterfall section
                // second.
                callback(dataList)
            }
            // A null error message becomes an empty string before it reaches errorCallback.
            override fun onOnlinePlcCfgError(error: String?) {
                errorCallback(DebuggerError.Error(error ?: ""))
            }
        })
    }

    /**
     * 获取广告 loadAd 的 localExtra 变量（扩展 localExtra 内容）。
     */
    override fun getLoadAdLocalExtra2(plcData: OnlinePlcInfo.PlcData?): MutableMap<String, Any?>? {
        // Null is returned when there is no placement, when it has no format, or when DebugAdProxy
        // provides no extra map for that format.
        plcData ?: return null
        val adFormat = plcData.format ?: return null
        // The entry below is written into the map returned by DebugAdProxy.getExtraMap, and that
        // same map object is returned.
        val localExtraMap = DebugAdProxy.getExtraMap(adFormat)
        localExtraMap ?: return null
        // 将 placementStrategy 对象传递给 SDK 内部
        val strategyObj = plcData.placementStrategy
        // Within this class, placementStrategy is assigned only in getPlcDebugAdSourceData. Until
        // that call has succeeded for this PlcData, the map is returned without the strategy
        // entry.
        if (strategyObj != null) {
            DebugLog.d(DebugLog.ONLINE_TAG, "getLoadAdLocalExtra() >>> 广告位id: ${plcData.id} " +
                    "广告位策略对象：$strategyObj")
            // The strategy object is stored under this fixed key without conversion.
            localExtraMap["brilano_debug_place_strategy_obj"] = strategyObj
        }
        return localExtraMap
    }
}
