/*
 * Bridges the SdkXComponent calls to the analytics, attribution, ad, consent, feedback and
 * purchase-verification libraries as one shared singleton. init must run first with the
 * Application: it reads the channel from manifest meta-data, starts two asynchronous checks that
 * can flag EU traffic, and loads the UMP consent information. launchFlow then runs a chain of
 * launch actions in order. Only SHOW_POLICY does real work, going through the UMP consent request
 * and then the policy dialog, and a fully successful chain initializes the ad and analytics SDKs
 * once. Later event, property, ad card, feedback, rate and purchase calls are routed by flags set
 * during those steps.
 */
package ads.bridge

import analytics2.RateDialog
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.ads.configurePolicyDialog
import com.ixtafen.ads.getAdsPreferences
import com.ixtafen.ads.getConfigValue
import com.ixtafen.ads.currentActivity
import com.ixtafen.ads.initAdjust
import com.ixtafen.ads.initApplication
import com.ixtafen.ads.initSdk
import com.ixtafen.ads.initUmeng
import com.ixtafen.ads.isNetworkAvailableOrRetry
import com.ixtafen.ads.isValidValue
import com.ixtafen.ads.logEnabled
import com.ixtafen.ads.logInfo
import com.ixtafen.ads.logError
import com.ixtafen.ads.registerNetworkMonitor
import com.ixtafen.ads.runSafely
import com.ixtafen.ads.setChannel
import com.ixtafen.ads.testMode
import com.ixtafen.ads.yfReady
import com.ixtafen.ads.showPolicyDialog
import com.ixtafen.ads.setYfUserProperty
import com.ixtafen.feedback.FeedbackShare
import com.ixtafen.ad.card.IxtafenAdCard as AdCard
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.Purchase
import com.ixtafen.sdkx.SdkXComponent
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.api.NetTrafficeCallback
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.yifants.sdk.purchase.VerifyHelper
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.policy.callbacks.PolicyListener
import java.util.Locale

/**
 * State here is written by init, launchFlow and library callbacks; only adCardReady,
 * needsConsentFlow, euTraffic and countryCheckCount are marked volatile.
 */
object IxtafenComponent : SdkXComponent {

  /**
   * Assigned in init; the UMENG branch of trackEvent reads it, so calling that branch before init
   * throws for the uninitialized lateinit.
   */
  private lateinit var context: Application
  /**
   * Set at the very start of initSdks so a second successful launchFlow does not initialize the
   * SDKs again.
   */
  private var sdkInitialized = false

  /**
   * Becomes true only after AdCard.init and start return normally; hasAdCard and showAdCard do
   * nothing useful until then.
   */
  @Volatile private var adCardReady = false
  /**
   * Non-null only when initFirebase found a valid google_app_id; every Firebase path checks it,
   * including remote config reads and the fetch in initSdks.
   */
  private var firebaseAnalytics: FirebaseAnalytics? = null

  /**
   * Assigned in init and used by showPolicy, so launchFlow with SHOW_POLICY requires init to have
   * run.
   */
  private lateinit var consentInformation: ConsentInformation

  /**
   * Set when the UMP step ends for a user who has not accepted policy2; the policy dialog's accept
   * handler runs it and then clears it, so isAcceptPolicy2 is saved only on that accept.
   */
  internal var pendingAction: (() -> Unit)? = null

  /**
   * While true, showPolicy goes through the UMP request first; logResult clears it so the
   * re-entered showPolicy reaches the policy dialog, and nothing here sets it back to true.
   */
  @Volatile private var needsConsentFlow = true

  /** launchFlow 调度的首个 action，用于 action 链完成时回调 */
  private var launchAction: LaunchAction = LaunchAction.SHOW_POLICY

  /** 渠道名，可由 metaData 的 APP_STORE 覆盖 */
  private var channelName: String = "Google Play"

  /** 标记是否命中欧盟流量（国家代码或 ATSDK 检测） */
  @Volatile private var euTraffic = false

  /** 已完成的网络检测回调次数（ATSDK + fetchCountryCode） */
  @Volatile private var countryCheckCount = 0

  /** 标记 showPolicy 需先等待网络检测完成 */
  private var policyDelayPending = false

  override val channel: String
    get() = channelName

  // ── Init ──

  fun init(application: Application) {
    // Runs before anything else reads shared ads state or preferences.
    initApplication(application)

    // metaData is null when the manifest declares none, which is why the key check below also
    // tests for null.
    val metaData =
        application.packageManager
            .getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA,
            )
            .metaData
    if (metaData != null && metaData.containsKey("APP_STORE")) {
      // Going through get().toString() also turns a non-string meta-data value into text.
      channelName = metaData.get("APP_STORE").toString()
      setChannel(channelName)
    }

    context = application

    // 国家代码为 br 时同样按需弹出 UMP 表单
    val country = Locale.getDefault().country
    // Locale country codes are upper case, for example "BR", so the value is lower-cased first;
    // the network checks below may still set the flag later.
    euTraffic = country.lowercase() == "br"

    // 未同意 policy2 且尚未命中：获取国家代码并由 ATSDK 检测欧盟流量
    val prefs = getAdsPreferences(application)
    // The network checks run only for users who have not accepted policy2 and are not already
    // flagged; policyDelayPending makes showPolicy wait for them once.
    if (!prefs.getBoolean("isAcceptPolicy2", false) && !euTraffic) {
      policyDelayPending = true
      fetchCountryCode { code, success ->
        logInfo("fetchCountryCode success:$success country:$code")
        // Only a successful result equal to "br" sets the flag, but every outcome increments the
        // counter.
        if (success && code == "br") {
          euTraffic = true
        }
        // The counter reaches 2 once both this lookup and the ATSDK check have answered, which is
        // the value showPolicy waits for.
        countryCheckCount++
      }

      ATSDK.checkIsEuTraffic(
          application,
          object : NetTrafficeCallback {
            override fun onResultCallback(isEuTraffic: Boolean) {
              if (isEuTraffic) {
                euTraffic = true
              }
              countryCheckCount++
              logInfo("checkIsEuTraffic eu:$isEuTraffic")
            }

            // An error still counts as an answer, so showPolicy's wait does not depend on the
            // check succeeding.
            override fun onErrorCallback(msg: String) {
              countryCheckCount++
              logInfo("checkIsEuTraffic err:$msg")
            }
          },
      )
    }

    // UMP 同意信息
    consentInformation = UserMessagingPlatform.getConsentInformation(application)

    // 订阅网络状态变化
    registerNetworkMonitor(application)

    // 初始化公共 SDK
    initSdk(application, false, true)
  }

  // ── SdkXComponent: 网络 ──

  override fun checkNetworkAvailable(activity: Activity): Boolean {
    return isNetworkAvailableOrRetry(activity)
  }

  // ── SdkXComponent: 配置 ──

  override fun getOnlineParam(key: String): String {
    // Returns "" when Firebase is unavailable; values fetched in initSdks are activated
    // asynchronously, so early reads get whatever the remote config instance already holds.
    return if (firebaseAnalytics == null) "" else FirebaseRemoteConfig.getInstance().getString(key)
  }

  // ── SdkXComponent: 设备ID ──

  override fun getUniqueId(): String {
    return com.ixtafen.ads.getUniqueId()
  }

  // ── launchFlow ──

  override fun launchFlow(
      activity: AppCompatActivity,
      actions: List<LaunchAction>?,
      callback: (LaunchAction, Boolean) -> Unit,
  ) {
    // Stored so that later ad card and feedback calls use the activity that started the flow.
    currentActivity = activity

    // A null list means SHOW_POLICY alone; an empty list runs no action and goes straight to
    // initSdks and a success callback.
    val chain = actions ?: listOf(LaunchAction.SHOW_POLICY)
    // Only SHOW_POLICY has real work; the other actions report success at once. A LaunchAction
    // missing from this map makes the !! lookup in the chain mapping throw.
    val handlerMap: Map<LaunchAction, (AppCompatActivity, (Boolean) -> Unit) -> Unit> =
        mapOf(
            LaunchAction.CHECK_PERMISSIONS to ::skipAction,
            LaunchAction.SHOW_POLICY to ::showPolicy,
            LaunchAction.LOGIN to ::skipAction,
            LaunchAction.CHECK_REAL_NAME to ::skipAction,
            LaunchAction.CHECK_GAME_TIME to ::skipAction,
        )

    if (chain.isNotEmpty()) {
      // The first action is what the final success callback reports; an empty chain keeps the
      // previous value.
      launchAction = chain.first()
    }

    // 初始化 Firebase
    runSafely { initFirebase(activity) }

    // 运行 action 链
    runActionChain(
        chain.map { handlerMap[it]!! to it },
        0,
        activity,
        callback,
    )
  }

  private fun initFirebase(activity: AppCompatActivity) {
    // The Firebase app id is looked up as a string resource by name, so Firebase stays off when
    // that resource is missing or invalid.
    val appId = StringResolver(activity).getStringByName("google_app_id")
    if (appId.takeIf { it.isValidValue() } != null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    }
  }

  private fun skipAction(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
    callback(true)
  }

  /** 顺序执行 action 链，全部完成后初始化 SDK 并回调 */
  private fun runActionChain(
      chain: List<Pair<(AppCompatActivity, (Boolean) -> Unit) -> Unit, LaunchAction>>,
      index: Int,
      activity: AppCompatActivity,
      callback: (LaunchAction, Boolean) -> Unit,
  ) {
    // Example: for [SHOW_POLICY, LOGIN], index 0 runs showPolicy, its success moves to index 1
    // (skipped), and index 2 reaches this branch, initializes the SDKs and reports (SHOW_POLICY,
    // true). A failure instead stops the chain, reports the failing action and skips SDK init.
    if (index >= chain.size) {
      if (!sdkInitialized) initSdks(activity)
      callback(launchAction, true)
      return
    }
    chain[index].first(activity) { success ->
      if (success) {
        runActionChain(chain, index + 1, activity, callback)
      } else {
        callback(chain[index].second, false)
      }
    }
  }

  /** 初始化所有 SDK（只执行一次），channel 已从 metaData 缓存 */
  private fun initSdks(activity: AppCompatActivity) {
    // Set before any library call, so a throw part-way through still prevents a second attempt.
    sdkInitialized = true

    // ATSDK（debug 时开启日志和集成检查）
    if (logEnabled || testMode) {
      // Network logging and the integration check are turned on only when logging or test mode is
      // enabled.
      ATSDK.setNetworkLogDebug(true)
      ATSDK.integrationChecking(activity)
    }
    // App id and key come from the ads config; the channel is the one resolved in init.
    ATSDK.init(activity, getConfigValue("sdkX_appId"), getConfigValue("sdkX_appKey"))
    ATSDK.setChannel(channel)

    AdsManager.init(activity)

    initUmeng(activity)

    initAdjust(activity)

    // Sets up the ad card and purchase verification, each wrapped in runSafely.
    initAdsSdk(activity)
    // Firebase Remote Config
    if (firebaseAnalytics != null) {
      // A 3600-second minimum interval allows at most one server fetch per hour; fetchAndActivate
      // is not awaited, so new values appear later.
      val configSettings =
          FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
      FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings)
      FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }
  }

  /** 初始化 IxtafenAdCard 和购买校验 */
  private fun initAdsSdk(context: Context) {
    // IxtafenAdCard
    val ixtafenAppId = getConfigValue("sdkX_ixtafen_app_id").takeIf { it.isValidValue() }
    // Without a valid app id the ad card is never started and adCardReady stays false.
    if (ixtafenAppId != null) {
      runSafely { initIxtafenAds(context, ixtafenAppId) }
    }

    // 购买校验
    runSafely { initVerifyHelper(context) }
  }

  private fun initVerifyHelper(context: Context) {
    VerifyHelper.getInstance().init(context)
  }

  private fun initIxtafenAds(context: Context, appId: String) {
    if (logEnabled || testMode) {
      AdCard.setTestMode(true)
    }
    AdCard.init(context, appId, channel)
    AdCard.start()
    // Set last, so it becomes true only when init and start both returned.
    adCardReady = true
    logInfo("IxtafenAdCard inited")
  }

  // ── SdkXComponent: 事件 ──

  override fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any>?) {
    when (endPoint) {
      EventEndPoint.YF -> {
        // Events are dropped, not queued, while the YF agent is not ready.
        if (yfReady) {
          YFDataAgent.trackEvents(key, params)
        }
      }
      EventEndPoint.FIREBASE -> {
        // Map entries become a Bundle through toBundle; null params send an empty Bundle, and the
        // whole call is skipped without Firebase.
        firebaseAnalytics?.logEvent(
            key,
            params?.let { toBundle(*it.toList().toTypedArray()) } ?: Bundle(),
        )
      }
      EventEndPoint.UMENG -> {
        // Umeng gets the plain event call when params are null or empty and the map variant
        // otherwise.
        if (params.isNullOrEmpty()) {
          MobclickAgent.onEvent(context, key)
        } else {
          MobclickAgent.onEventObject(context, key, params)
        }
      }
      // Only the keys revenue, partner and callback are used. Revenue must parse as a Double and
      // is always sent in USD, for example 0.99 gives setRevenue(0.99, "USD").
      EventEndPoint.ADJUST -> {
        val adjustEvent = AdjustEvent(key)
        params?.let {
          if (it.containsKey("revenue")) {
            adjustEvent.setRevenue(
                it["revenue"].toString().toDouble(),
                "USD",
            )
          }
          if (it.containsKey("partner")) {
            val value = it["partner"].toString()
            // The value must contain '@'; "source@ads" gives key source and value ads, "a@b@c"
            // gives a and b, and a value with no '@' makes pair[1] throw.
            val pair = value.split("@")
            adjustEvent.addPartnerParameter(pair[0], pair[1])
          }
          if (it.containsKey("callback")) {
            val value = it["callback"].toString()
            val pair = value.split("@")
            adjustEvent.addCallbackParameter(pair[0], pair[1])
          }
        }
        Adjust.trackEvent(adjustEvent)
      }
    }
  }

  override fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any) {
    when (endPoint) {
      EventEndPoint.YF -> {
        if (yfReady) {
          setYfUserProperty(key, value)
        }
      }
      EventEndPoint.FIREBASE -> {
        firebaseAnalytics?.setUserProperty(key, value.toString())
      }
      // Umeng and Adjust user properties are accepted and ignored.
      EventEndPoint.UMENG -> {
      }
      EventEndPoint.ADJUST -> {
      }
    }
  }

  // ── SdkXComponent: 隐私政策 ──

  override fun showPrivatePolicy(activity: Activity) {
    // Opens the policy URL in whatever activity handles it; when none does, falls back to the
    // in-app dialog, with true here and false for terms.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getConfigValue("sdkX_policy_url")))
    if (intent.resolveActivity(activity.packageManager) != null) {
      activity.startActivity(intent)
    } else {
      showPolicyDialog(activity, true)
    }
  }

  // ── SdkXComponent: 用户协议 ──

  override fun showTerms(activity: Activity) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getConfigValue("sdkX_terms_url")))
    if (intent.resolveActivity(activity.packageManager) != null) {
      activity.startActivity(intent)
    } else {
      showPolicyDialog(activity, false)
    }
  }

  // ── SdkXComponent: IxtafenAdCard ──

  override fun hasAdCard(): Boolean {
    // Needs both the local ready flag and the ad card's own check against the current activity.
    return adCardReady && AdCard.canShow(currentActivity)
  }

  // ── SdkXComponent: IxtafenAdCard 展示 ──

  override fun showAdCard(eventParams: Map<String, Any>) {
    // Calls made before the ad card is ready are ignored; the update runs on the UI thread.
    if (!adCardReady) return
    currentActivity.runOnUiThread { updateAdCardParams(eventParams) }
  }

  private fun updateAdCardParams(params: Map<String, Any>) {
    // All params are applied first, then a single refresh redraws the card.
    for ((k, v) in params) {
      AdCard.setParam(k, v)
    }
    AdCard.refresh(currentActivity)
  }

  // ── SdkXComponent: 购买校验 ──

  override fun verifyPurchase(purchase: Purchase) {
    VerifyHelper.getInstance()
        .verifyPurchase(
            purchase.type.toString().lowercase(Locale.ROOT),
            purchase.skuId,
            purchase.price,
            purchase.priceMicros,
            purchase.currencyCode,
            purchase.orderId,
            purchase.purchaseToken,
            purchase.purchaseTime,
            null,
            null,
        )
  }

  // ── SdkXComponent: 反馈页面 ──

  override fun showFeedback() {
    val activity = currentActivity
    // Feedback needs an AppCompatActivity plus both the app id and the secret; otherwise it only
    // logs an error.
    if (activity !is AppCompatActivity) {
      logError("currentActivity is not AppCompatActivity")
      return
    }
    val appId = getConfigValue("sdkX_ixtafen_app_id")
    val appSecret = getConfigValue("sdkX_ixtafen_app_secret")
    if (!appId.isValidValue() || !appSecret.isValidValue()) {
      logError("miss ixtafen_app_id or ixtafen_app_secret")
      return
    }

    val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName

    activity.runOnUiThread { openFeedback(activity, version, appId, appSecret) }
  }

  private fun openFeedback(
      activity: AppCompatActivity,
      version: String,
      appId: String,
      appSecret: String,
  ) {
    FeedbackShare.open(
        activity,
        version,
        appId,
        appSecret,
    )
  }

  // ── SdkXComponent: 好评界面 ──

  override fun showRateDialog(activity: Activity, actionContinue: Boolean) {
    // Delegates with theme -1.
    showRateDialog(activity, actionContinue, -1)
  }

  override fun showRateDialog(
      activity: Activity,
      actionContinue: Boolean,
      themeResId: Int,
      onListener: ((Int) -> Unit)?,
  ) {
    if (activity !is AppCompatActivity) {
      logError("activity is not AppCompatActivity")
      return
    }

    // The popup event goes to YF before the dialog opens and is dropped if YF is not ready.
    trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))

    // The app's own rate dialog, asked for by the user (no stars, straight to the thanks panel
    // that opens the store page); it needs no Ixtafen app id.
    activity.runOnUiThread { RateDialog.showRateDialog(activity, false, null) }
  }

  // ── 隐私政策流程 ──

  private fun showPolicy(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
    // 网络检测未完成时延迟 2 秒后重试一次
    if (countryCheckCount < 2 && policyDelayPending) {
      // On the first pass with fewer than two network answers, waits 2000 ms once. For example, if
      // only ATSDK has answered (count 1), the retry goes ahead after 2 s with whatever euTraffic
      // holds then.
      Handler(Looper.getMainLooper())
          .postDelayed({ retryPolicyFlow(activity, callback) }, 2000L)
      return
    }

    if (needsConsentFlow) {
      val prefs = getAdsPreferences(activity)
      val acceptPolicy2 = prefs.getBoolean("isAcceptPolicy2", false)

      // For users who already accepted, this only logs. For others it resumes the flow after any
      // UMP outcome that ends without a form (unavailable, not required, load error, update
      // failure): it queues the policy2 save, leaves the UMP branch and re-enters showPolicy to
      // reach the policy dialog.
      val logResult: (String) -> Unit = if (acceptPolicy2) ({ logInfo(it) }) else ({
        logInfo(it)
        pendingAction = { savePolicy2Accepted(activity) }
        needsConsentFlow = false
        showPolicy(activity, callback)
      })

      if (acceptPolicy2) {
        // Users who already accepted continue the chain at once while the consent update runs in
        // the background.
        callback(true)
      }

      val params =
          ConsentRequestParameters.Builder()
              .apply {
                // Test mode forces the consent form as if the device were in the EEA.
                if (testMode) {
                  setConsentDebugSettings(
                      ConsentDebugSettings.Builder(activity)
                          .setForceTesting(true)
                          .setDebugGeography(
                              ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                          )
                          .build()
                  )
                }
              }
              .build()
      // Success moves on to requestConsentForm; failure goes to logTextIfNeeded, which resumes the
      // flow only for users who have not accepted.
      consentInformation.requestConsentInfoUpdate(
          activity,
          params,
          { requestConsentForm(acceptPolicy2, activity, logResult, callback) },
          { formError -> logTextIfNeeded(acceptPolicy2, logResult, formError) },
      )
      return
    }

    val prefs = getAdsPreferences(activity)

    // 未显示过政策对话框且未同意：显示隐私政策对话框
    if (!EwPolicySDK.isPolicyShown(activity) && !prefs.getBoolean("isAcceptPolicy", false)) {
      // Shown only when the dialog was never shown and isAcceptPolicy was never saved; otherwise
      // the chain continues at the final line.
      EwPolicySDK.policyDialog(activity).setType(2).setCallback(
          object : PolicyListener {
            override fun onExit() {
              // Exit reports a refused grant to Umeng and fails the chain, so initSdks does not
              // run.
              UMConfigure.submitPolicyGrantResult(activity, false)
              callback(false)
            }

            override fun onAccept() {
              val editor = getAdsPreferences(activity).edit()
              editor.putBoolean("isAcceptPolicy", true)
              editor.apply()
              // Runs the queued policy2 save if the UMP step left one, then clears it so it cannot
              // run twice.
              pendingAction?.invoke()
              pendingAction = null
              callback(true)
            }
          }
      ).configurePolicyDialog(activity)
      return
    }

    callback(true)
  }

  /** 延迟等待网络检测完成后的重试回调 */
  private fun retryPolicyFlow(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
    // Cleared before re-entering so the second showPolicy skips the delay.
    policyDelayPending = false
    showPolicy(activity, callback)
  }

  private fun requestConsentForm(
      acceptPolicy2: Boolean,
      activity: AppCompatActivity,
      logResult: (String) -> Unit,
      callback: (Boolean) -> Unit,
  ) {
    // For accepted users outside test mode nothing happens here, because the callback already ran
    // in showPolicy.
    if (!acceptPolicy2 || testMode) {
      // Fetches the consent information again instead of using the field; both come from the same
      // UserMessagingPlatform call.
      val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
      if (!consentInformation.isConsentFormAvailable) {
        logResult("onConsentFormUpdate form not available")
        return
      }

      // UMP 弹窗只在命中欧盟流量时加载
      if (euTraffic) {
        // The form is loaded only for flagged traffic; otherwise logResult resumes the flow
        // without showing it.
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm -> showConsentForm(activity, acceptPolicy2, callback, consentForm) },
            { error -> logFormLoadError(logResult, error) },
        )
      } else {
        logResult("onConsentFormUpdate not required, status:${consentInformation.consentStatus}")
      }
    }
  }

  private fun showConsentForm(
      activity: AppCompatActivity,
      acceptPolicy2: Boolean,
      callback: (Boolean) -> Unit,
      consentForm: ConsentForm,
  ) {
    // Dismissal, with or without an error, continues in onConsentFormDismissed.
    consentForm.show(
        activity,
        { error -> onConsentFormDismissed(activity, acceptPolicy2, callback, error) },
    )
  }

  private fun onConsentFormDismissed(
      activity: AppCompatActivity,
      acceptPolicy2: Boolean,
      callback: (Boolean) -> Unit,
      error: FormError?,
  ) {
    if (error != null) {
      logInfo("onConsentFormDismissed errorCode:${error.errorCode} msg:${error.message}")
    } else {
      logInfo("onConsentFormDismissed ok")
    }
    // isAcceptPolicy2 is saved whether or not the form reported an error.
    val editor = getAdsPreferences(activity).edit()
    editor.putBoolean("isAcceptPolicy2", true)
    editor.apply()
    // Users who have not accepted continue the chain straight from here, so logResult is not
    // called and the policy dialog is skipped. Accepted users already got the callback, and a
    // second call would advance the chain twice.
    if (!acceptPolicy2) {
      callback(true)
    }
  }

  private fun logTextIfNeeded(
      acceptPolicy2: Boolean,
      logResult: (String) -> Unit,
      formError: FormError,
  ) {
    // Users who already accepted continued earlier, so their failure is not even logged.
    if (!acceptPolicy2) {
      logResult(
          "onConsentInfoUpdateFailure errorCode:${formError.errorCode} msg:${formError.message}"
      )
    }
  }

  private fun logFormLoadError(
      logResult: (String) -> Unit,
      formError: FormError,
  ) {
    // Always handed to logResult, which resumes the flow for users who have not accepted.
    logResult(
        "onConsentFormLoadError errorCode:${formError.errorCode} msg:${formError.message}"
    )
  }

  private fun savePolicy2Accepted(activity: AppCompatActivity) {
    // Same write as in onConsentFormDismissed, but held in pendingAction until the policy dialog
    // is accepted.
    val editor = getAdsPreferences(activity).edit()
    editor.putBoolean("isAcceptPolicy2", true)
    editor.apply()
  }
}
