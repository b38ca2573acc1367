/*
 * Holds debug overrides for the privacy and real-name components, with defaults read from system
 * properties as the object initializes. The debug branch of init builds a settings group whose
 * switches and age item then take precedence. isSkipAuthEnabled, isLocalTimeEnabled and
 * birthTimeMillis read those items first and fall back to the property values while the items are
 * null. The items are created only in debug builds, so elsewhere only the properties apply. The
 * flag fields sit above init, so they are set before the items copy them as defaults.
 */
package app.ixtafen

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import auth.AdManager
import com.ixtafen.policy.R
import config.AppConfig
import java.util.Calendar
import logging.LogRegistry
import logsink.LogSink
import settings.SettingGroup
import settings.SettingItem
import settings.SwitchItem
import status.StatusItem

object PolicyConfig {
    private var localTimeAllowed = getSystemPropertyBoolean("debug.ewpolicy.localTime")
    private var skipAuthAllowed = getSystemPropertyBoolean("debug.ewpolicy.skipAuth")
    private var ageBirthTime: Long? = null
    private var enabled = true
    private var localTimeItem: SwitchItem? = null
    private var skipAuthItem: SwitchItem? = null
    var ageItem: SettingItem? = null
        private set

    /**
     * Before the base click handling, if no positive age is stored and the auth level is above
     * SkippedAuth, it seeds the item with the age AdManager reports.
     */
    private class AgeItem(parser: (String) -> Int, onClick: (View) -> Unit) :
        SettingItem("修改用户年龄", -1, parser, "policy_age", onClick) {
        override fun onClick(view: View) {
            if (ageItem!!.value as Int <= 0) {
                if (AdManager.getAuthStatus(view.context).level > AdManager.AuthStatus.SkippedAuth.level) {
                    ageItem!!.updateValue(AdManager.getAge(view.context))
                }
            }
            super.onClick(view)
        }
    }

    /**
     * A positive age in the item wins: age 18 gives now minus 18 years in epoch milliseconds.
     * Otherwise it returns the property-derived birth time, or null when neither exists.
     */
    val birthTimeMillis: Long?
        get() = if (ageItem?.value as Int? ?: 0 > 0) {
            Calendar.getInstance().apply { add(Calendar.YEAR, -(ageItem?.value as Int? ?: 0)) }.time.time
        } else {
            ageBirthTime
        }

    fun isSkipAuthEnabled(): Boolean {
        // A switch's value wins even when false; the property flag applies only when the item or
        // its value is null.
        return skipAuthItem?.value as Boolean? ?: skipAuthAllowed
    }

    fun isLocalTimeEnabled(): Boolean {
        return localTimeItem?.value as Boolean? ?: localTimeAllowed
    }

    fun getSystemPropertyBoolean(property: String): Boolean {
        try {
            // Calls SystemProperties.get through reflection. A case-insensitive "true" or "1"
            // means true; any other value or failure means false.
            val sp = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, property).toString()
            return sp.equals("true", true) || "1" == sp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun getSystemPropertyInt(property: String): Int? {
        try {
            val sp = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, property).toString()
            // An empty value returns null; a non-numeric value throws NumberFormatException, which
            // the catch also turns into null.
            if (sp.isNotEmpty()) return sp.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    init {
        val age = getSystemPropertyInt("debug.ewpolicy.age")
        // Computed once, from the time of first access: 20 gives that moment minus 20 years.
        if (age != null) ageBirthTime = Calendar.getInstance().apply { add(Calendar.YEAR, -age) }.time.time

        if (AppConfig.isDebug) {
            LogRegistry.register(LogSink("policyLog", "实名/隐私"))
            val group = SettingGroup("隐私/实名组件").also { AppConfig.register("app_policy", it) }
            // Each switch starts from its property flag, so a property set on the device starts
            // the toggle on.
            val localTime = SwitchItem("允许修改本地时间", localTimeAllowed, "policy_localTime", { view ->
                AlertDialog.Builder(view.context).setMessage("开启后，可修改本地时间，进行签到，获取体力，提前更新素材等").show()
            })
            val skipAuth = SwitchItem("允许跳过实名认证", skipAuthAllowed, "policy_skipAuth", { view ->
                AlertDialog.Builder(view.context).setMessage("开启后，可以关闭实名认证窗口，不强制认证").show()
            })
            // The parser turns entered text into an Int; the dialog text depends on whether the
            // stored age is positive.
            val age = AgeItem({ it.toInt() }) { view ->
                if (ageItem!!.value as Int <= 0) {
                    AlertDialog.Builder(view.context).setMessage("未认证身份信息").show()
                } else {
                    AlertDialog.Builder(view.context).setMessage("修改用户当前年龄").show()
                }
            }
            // Status rows compute their text at bind time, so each bind shows the current privacy
            // and auth state.
            group.addItem(StatusItem(onBind = { view ->
                view.findViewById<TextView>(R.id.a).text = "隐私条款"
                val status = AdManager.isPrivacyAgreed(view.context)
                view.findViewById<TextView>(R.id.x).text = if (status) "已同意" else "暂未同意"
            }))
            // Clicking builds the auth dialog with the stored credential, or a fixed fallback
            // string when CredentialStore returns null.
            group.addItem(StatusItem({ view ->
                view.findViewById<TextView>(R.id.a).text = "实名认证(点击调用)"
                // This when has no else, so each AuthStatus value needs its own branch here.
                view.findViewById<TextView>(R.id.x).text = when (AdManager.getAuthStatus(view.context)) {
                    AdManager.AuthStatus.UnAuth -> "未认证"
                    AdManager.AuthStatus.SkippedAuth -> "已跳过认证"
                    AdManager.AuthStatus.LocalIDCardNoAuth -> "身份证简单校验"
                    AdManager.AuthStatus.ServiceAutoPassAuth -> "服务器假验证"
                    AdManager.AuthStatus.DatabaseCompareAuth -> "数据库对比验证"
                    AdManager.AuthStatus.RealAuth -> "已联网实名验证"
                }
            }) { context ->
                AdManager.createAuthDialog(
                    context
                ).setCredential(CredentialStore.getCredential(context) ?: "YOUR_APP_KEY").build().show()
            })
            group.addItem(StatusItem({ view ->
                view.findViewById<TextView>(R.id.a).text = "处于可游戏时间(仅国内)"
                view.findViewById<TextView>(R.id.x).text =
                    if (AdManager.isInPlayTime(view.context)) "是" else "否"
            }))
            // The current log sink's item, if any, goes between the status rows and the switches.
            LogRegistry.current()?.item?.let { group.addItem(it) }
            group.addItem(localTime)
            group.addItem(skipAuth)
            group.addItem(age)

            // The fields are assigned only after the group is filled; until then the getters use
            // the property values.
            ageItem = age
            localTimeItem = localTime
            skipAuthItem = skipAuth
        }
    }
}
