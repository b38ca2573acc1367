/*
 * Drives the settings screen. inject() attaches this object as the click, check-change and text
 * listener of the view's controls, fills the switches from GameConfigures and the username field
 * from UserInfo, and sets up a horizontal background music list. onClick routes each click by view
 * id to rating, going back, feedback, terms, privacy policy, about or help. onCheckedChanged
 * writes each switch straight back to GameConfigures. The username is checked as the user types
 * and is saved only when the IME Done action arrives with 4 to 18 characters after trimming.
 */
package com.ixtafen.number.draw.modules.main.modules.settings

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.Toast
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.GameConfigures
import com.ixtafen.number.draw.modules.about.AboutActivity
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.play.adapter.BackgroundMusicAdapter
import com.ixtafen.number.draw.share.action.UserGuideDialog
import com.ixtafen.number.draw.share.action.UserGuideDoubleFingerDialog
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import com.ixtafen.number.draw.utils.InputManagerUtils
import com.ixtafen.number.draw.utils.RateUtils
import com.ixtafen.number.draw.utils.UserInfo
import com.ixtafen.sdkx.sdkX
import flow.Flow
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.recyclerview.widget.LinearLayoutManager

class SettingsProcessor(
    private val parent: SettingsView
) : Processors<SettingsView>,
    View.OnClickListener,
    TextWatcher,
    CompoundButton.OnCheckedChangeListener {

    /**
     * disposable() clears this container rather than disposing it, so it can still accept
     * disposables if inject() runs again.
     */
    val disposable = CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun inject() {
        parent.rate.setOnClickListener(this)
        parent.about.setOnClickListener(this)
        parent.feedback.setOnClickListener(this)
        parent.termsOfService.setOnClickListener(this)
        parent.privacyPolicy.setOnClickListener(this)
        parent.test.setOnClickListener(this)
        parent.help.setOnClickListener(this)

        val activity = Flow.getService<ContactData>("BASE", parent)!!.activity
        val configures = GameConfigures.getInst()

        // back
        parent.goBack.setOnClickListener(this)

        // music
        parent.musicRecycler.apply {
            // The adapter is given NoOpAction.instance as its callback, which does nothing when
            // invoked.
            adapter = BackgroundMusicAdapter(activity, null, NoOpAction.instance)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(BackgroundMusicAdapter.ItemDecoration())
        }
        // sound, vibration, color animation
        parent.sound.apply {
            // Each switch gets its stored value before its listener is attached, so filling it in
            // does not call onCheckedChanged and write the value back.
            isChecked = configures.enableSoundEffect()
            setOnCheckedChangeListener(this@SettingsProcessor)
        }
        parent.vibratorl.apply {
            isChecked = configures.isOpenVibratorl
            setOnCheckedChangeListener(this@SettingsProcessor)
        }
        parent.animation_2.apply {
            isChecked = configures.enableColorAnimation()
            setOnCheckedChangeListener(this@SettingsProcessor)
        }

        parent.doubleFinger.apply {
            isChecked = configures.enableDoubleFinger()
            setOnCheckedChangeListener(this@SettingsProcessor)
        }
        // username
        val editUsernameTint = parent.editUsernameTint
        val username = parent.username
        username.clearFocus()
        // The stored name is set before the text watcher is added, so filling it in does not run
        // the length check in afterTextChanged.
        username.setText(UserInfo.getInst().userName)
        username.addTextChangedListener(this)
        // Tapping the field makes it focusable, focuses it and opens the keyboard; a successful
        // save turns focusability off again.
        username.setOnClickListener {
            username.isFocusable = true
            username.isFocusableInTouchMode = true
            username.requestFocus()
            InputManagerUtils.showSoftKeyboard(activity, username)
        }
        username.setOnEditorActionListener { v, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                // The input is trimmed before the length check. For example, "  abc  " counts as 3
                // characters and is rejected here, even though afterTextChanged measures the
                // untrimmed 7 characters and shows no error.
                val s = v.text.toString().trim()
                val length = s.length
                if (length >= 4 && length <= 18) {
                    UserInfo.getInst().userName = s
                    v.clearFocus()
                    InputManagerUtils.hideSoftKeyboard(activity)
                    v.isFocusable = false
                    Toast.makeText(
                        activity,
                        R.string.operation_successful, Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // A name outside the range is not saved; the field keeps focus and shows the
                    // range error.
                    editUsernameTint.error = App.inst.getString(R.string.user_name_range)
                    editUsernameTint.isErrorEnabled = true
                }
                // Done is consumed whether or not the name was saved; any other action returns
                // false so its default handling runs.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun disposable() {
        disposable.clear()
    }

    override fun onClick(v: View) {
        // Any click on a listened control first makes the username field unfocusable, so the user
        // must tap it again to edit.
        parent.username.isFocusable = false
        // Without an activity from the "BASE" service, no click is handled, including back.
        val activity = Flow.getService<ContactData>("BASE", parent)?.activity
        if (activity == null) {
            Log.e("SettingsProcessor", "Activity is null!")
            return
        }
        when (v.id) {
            R.id.setting_rate -> {
                RateUtils.rate(activity, false, null)
            }
            R.id.go_back -> {
                val mActivity = Flow.getService<ContactData>("BASE", parent)?.activity
                if (mActivity != null) {
                    // The keyboard is hidden before going back so it does not stay open after
                    // leaving the screen.
                    InputManagerUtils.hideSoftKeyboard(mActivity)
                    Flow.get(v).goBack()
                }
            }
            R.id.setting_feedback -> {
                sdkX.showFeedback()
            }
            R.id.setting_about -> {
                AboutActivity.startHere(activity)
            }
            R.id.setting_tof -> {
                sdkX.showTerms(activity)
            }
            R.id.setting_pp -> {
                sdkX.showPrivatePolicy(activity)
            }
            R.id.settings_help -> {
                UserGuideDialog(v).show()
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        val configures = GameConfigures.getInst()
        when (v.id) {
            R.id.settings_sound -> configures.applyEnableSoundEffect(isChecked)// 打开按钮音效
            R.id.settings_vibratorl -> configures.applyOpenVibratorl(isChecked)// 打开震动
            R.id.settings_animation -> {
                configures.applyEnableColorAnimation(isChecked)
            }
            R.id.settings_double -> {
                configures.applyEnableDoubleFinger(isChecked)

                // 打开时，若未显示过提示时
                if (isChecked && configures.isShowDoubleFinger) {
                    // The flag is cleared before the dialog opens, so turning the switch on again
                    // does not show the hint again while the flag stays false.
                    configures.applyShowDoubleFinger(false)
                    val doubleFingerDialog = UserGuideDoubleFingerDialog(v)
                    // 显示二指缩书提示
                    doubleFingerDialog.show()
                }
            }
        }
    }

    /**
     * Only afterTextChanged does any work; this method and beforeTextChanged exist because
     * TextWatcher requires them.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        val editUsernameTint = parent.editUsernameTint
        val length = s.length
        // This live check uses the raw length: 3 characters shows the error, 4 to 18 clears it,
        // and 19 shows it again. It only shows or hides the error; saving happens in the Done
        // handler.
        if (length < 4 || length > 18) {
            editUsernameTint.error = App.inst.getString(R.string.user_name_range)
            editUsernameTint.isErrorEnabled = true
        } else {
            editUsernameTint.isErrorEnabled = false
        }
    }

}
