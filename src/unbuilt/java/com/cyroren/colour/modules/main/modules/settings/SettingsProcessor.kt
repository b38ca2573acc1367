/*
 * Wires the settings screen: five text rows share one click handler, a back button hides the
 * keyboard before acting on the view's Flow, and a username field is edited in place. The activity
 * comes from the ContactData returned for "BASE", which inject requires to be present while
 * onClick copes with its absence. Username length is checked against 4 to 18 characters both while
 * typing and on the Done action, and only a valid Done stores the name in UserInfo and drops
 * focus.
 */
package com.cyroren.colour.modules.main.modules.settings

import android.content.ActivityNotFoundException
import android.os.Build
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.cyroren.colour.App
import com.cyroren.colour.R
import com.cyroren.colour.modules.AboutActivity
import com.cyroren.colour.modules.main.ContactData
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.share.action.UserLicenseDialog
import com.cyroren.colour.utils.InputManagerUtils
import com.cyroren.colour.utils.UserInfo
import com.cyroren.colour.utils.function.EmailFunc
import com.umeng.analytics.MobclickAgent

import flow.Flow

import io.reactivex.disposables.CompositeDisposable

import me.solvino.common.function.AppUtils

class SettingsProcessor(private val parent: SettingsView) : View.OnClickListener {
    private val disposables = CompositeDisposable()

    fun inject() {
        parent.findViewById<AppCompatTextView>(R.id.setting_rate).setOnClickListener(this)
        parent.findViewById<AppCompatTextView>(R.id.setting_about).setOnClickListener(this)
        parent.findViewById<AppCompatTextView>(R.id.setting_feedback).setOnClickListener(this)
        parent.findViewById<AppCompatTextView>(R.id.setting_tof).setOnClickListener(this)
        parent.findViewById<AppCompatTextView>(R.id.setting_pp).setOnClickListener(this)

        // Non-null asserted, so inject throws NullPointerException if no ContactData comes back;
        // onClick uses safe calls instead.
        val activity = (Flow.a("BASE", parent) as ContactData?)!!.activity

        parent.findViewById<AppCompatImageView>(R.id.go_back)
            .setOnClickListener { v ->
                InputManagerUtils.hideSoftInput(activity)
                Flow.get(v).c()
            }
        val usernameTL = parent.findViewById<TextInputLayout>(R.id.edit_username_tint)
        val usernameEt = parent.findViewById<AppCompatEditText>(R.id.username)
        // The field starts unfocused; a tap makes it focusable and raises the keyboard, while
        // onClick and a valid Done make it non-focusable again.
        usernameEt.clearFocus()

        val userInfoUtils = UserInfo.getInst()
        usernameEt.setText(userInfoUtils.getName())
        usernameEt.setOnClickListener {
            usernameEt.setFocusable(true)
            usernameEt.setFocusableInTouchMode(true)
            usernameEt.requestFocus()
            InputManagerUtils.showSoftInput(activity, usernameEt)
        }
        // Only the Done action is consumed; returning false for any other action leaves it to
        // default handling.
        usernameEt.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val trim = v.text.toString().trim()
                    // Length is checked after trimming, so "  abc  " counts as 3 and is rejected
                    // here, although the watcher below counts all 7 characters and clears the
                    // error.
                    if (trim.length in 4..18) {
                        val manager = UserInfo.getInst()
                        // The trimmed name is stored, but the field's text is left as typed.
                        manager.setName(trim)
                        v.clearFocus()
                        InputManagerUtils.hideSoftInput(activity)
                        v.setFocusable(false)
                        Toast.makeText(activity, R.string.operation_successful, Toast.LENGTH_SHORT).show()
                    } else {
                        // On invalid input the field keeps focus and keyboard, and the range
                        // message shows on the TextInputLayout.
                        usernameTL.error = App.instance.accessApp()
                            .getString(R.string.user_name_range)
                        usernameTL.isErrorEnabled = true

                    }
                    true
                }
                else -> false
            }
        }
        usernameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val length = s.toString().length
                // Runs on every edit with the untrimmed length, so an empty field or one over 18
                // characters shows the error immediately and it clears once the length is back in
                // range.
                if (length in 4..18) {
                    usernameTL.isErrorEnabled = false
                } else {
                    usernameTL.error = App.instance.accessApp()
                        .getString(R.string.user_name_range)
                    usernameTL.isErrorEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    fun dispose() {
        disposables.a()
    }

    /**
     * Every one of the five rows lands here; the username field loses focusability first,
     * whichever row was tapped.
     */
    override fun onClick(v: View) {
        val usernameEt = parent.findViewById<AppCompatEditText>(R.id.username)
        usernameEt.isFocusable = false

        // Unlike inject, a missing ContactData only skips the activity-based actions; feedback
        // needs only the view's context.
        val data = Flow.a("BASE", parent) as ContactData?
        val activity = data?.activity
        when (v.id) {
            R.id.setting_about -> {
                activity?.let { AboutActivity.start(it) }
            }
            R.id.setting_feedback -> {
                try {
                    val version = AppUtils.a(parent.context)
                    // Subject carries the app version, device model and OS release; the body is
                    // empty.
                    val subject = "Feedback(About App No.Draw) App version:$version,Model:${Build.MODEL},OS:${Build.VERSION.RELEASE}"
                    EmailFunc.sendEmail(parent.context, "contact@mail.example", subject, "")
                    MobclickAgent.onEvent(parent.context, "draw_feedback_btn")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(parent.context, R.string.email_404, Toast.LENGTH_SHORT).show()
                }
            }
            R.id.setting_tof -> {
                activity?.let { UserLicenseDialog.showTermsOfService(it) }
            }
            R.id.setting_pp -> {
                activity?.let { UserLicenseDialog.showPrivacyPolicy(it) }
            }
            R.id.setting_rate -> {
                // The rate_app_btn event is logged even when activity is null and nothing is
                // opened.
                activity?.rateApp()
                MobclickAgent.onEvent(App.instance.accessApp(), "rate_app_btn")
            }
        }
    }
}
