/*
 * Drives the settings screen. bind() makes this object the listener for the view's buttons,
 * switches and username field, fills a horizontal subscription-card carousel, and starts an
 * auto-advance timer. release() removes the subscription listener, clears the disposables and
 * cancels pending handler callbacks. Switch changes are written straight to SettingsManager, and
 * the username is saved to UserInfoStore only after an IME action. The carousel, its scroll
 * listener and scrollToNextSnap() share the snap helper and the main-looper handler, so all timer
 * and scroll work runs on the main thread. Each call to bind() appends another 15 cards and adds
 * another decoration and scroll listener.
 */
package settings

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.modules.about.AboutActivity
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.settings.SettingsView
import com.ixtafen.number.draw.modules.main.modules.settings.SubsAdsAdapter
import com.ixtafen.number.draw.modules.play.adapter.BackgroundMusicAdapter
import com.ixtafen.number.draw.share.action.TimedAnimationDialog
import com.ixtafen.number.draw.share.action.UserGuideDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX
import com.google.android.material.textfield.TextInputLayout

import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.main.screens.ActivityHolder
import app.settings.SettingsManager
import analytics2.KeyboardUtils
import analytics2.SoundPlayer
import analytics2.UserInfoStore
import billing.GoogleBillingManager
import listeners.ValueChangeListener
import navigation.Navigator
import me.solvino.common.function.DensityUtils

/**
 * 设置页业务逻辑处理器（View 和 Activity 的桥梁）
 */
class SettingsProcessor(
    parent: SettingsView
) : View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private val settingsView = parent

    // 0. 承接管理
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared in release(); clear() disposes whatever it holds and still accepts later additions.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept as one instance, so release() removes the same object that bind() registered with the
     * subscribe-user state.
     */
    private val listener = SettingsListener()
    /**
     * Shared by bind(), the scroll listener and scrollToNextSnap() to find the card currently
     * snapped in the carousel.
     */
    private val snapHelper = PagerSnapHelper()

    // 1. 配置
    private val items = ArrayList<SubsAdsItem>()
    /**
     * bind() fills items after this adapter is built, then calls notifyDataSetChanged().
     */
    private val adapter = SubsAdsAdapter(items)
    /**
     * Pending handler callbacks are removed so the auto-advance timer no longer scrolls the
     * carousel after teardown.
     */
    fun release() {
        disposables.clear()
        GoogleBillingManager.getSubscribeUserState().removeListener(listener)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Appends one card. index 0, 1 or 2 names the card kind, while the card's list position grows
     * with every call.
     */
    private fun addItem(index: Int, iconRes: Int, iconSelectedRes: Int, titleRes: Int, descRes: Int ) {
        items.add(SubsAdsItem().apply {
            this.index = index
            this.iconRes = iconRes
            this.iconSelectedRes = iconSelectedRes
            this.titleRes = titleRes
            this.descRes = descRes
        })
    }

    fun bind() {
        LogEvent.onSubsExposure("setting_page_entrance")

        // 设置按钮点击事件
        settingsView.rate.setOnClickListener(this)
        settingsView.about.setOnClickListener(this)
        settingsView.feedback.setOnClickListener(this)
        settingsView.termsOfService.setOnClickListener(this)
        settingsView.privacyPolicy.setOnClickListener(this)
        settingsView.test.setOnClickListener(this)
        settingsView.help.setOnClickListener(this)

        // 2.1. 广告卡片设置
        var i = 0
        // Five rounds of three cards give 15 items at positions 0 to 14, and position p shows kind
        // p % 3. The repetition lets the carousel scroll on as if it had no end.
        while (i < 5) {
            addItem(0, R.drawable.ic_tabbar_off,  R.drawable.ic_tabbar_on,  R.string.ad_title_no_ads, R.string.ad_disc )
            addItem(1, R.drawable.ic_tabbar_off_n,  R.drawable.ic_tabbar_on_n,R.string.subs_title_all_pictures, R.string.ad_disc )
            addItem(2, R.drawable.ic_tabbar_off_t,  R.drawable.ic_tabbar_on_t, R.string.ad_title_hints, R.string.ad_disc )
            ++i
        }
        settingsView.subsAdsViewPager2.layoutManager = LinearLayoutManager(settingsView.context,  LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(settingsView.subsAdsViewPager2)
        settingsView.subsAdsViewPager2.adapter = adapter
        settingsView.subsAdsViewPager2.addItemDecoration(SpacingDecoration())
        settingsView.subsAdsViewPager2.addOnScrollListener(ScrollListener())
        adapter.notifyDataSetChanged()
        // Position 6 is kind 0 in the middle round, which leaves room to scroll either way before
        // the scroll listener re-centres.
        settingsView.subsAdsViewPager2.scrollToPosition(6)
        StartFreeTrialButton.hide()
        // 获取宿主 Activity
        val holder = Navigator.getService<ActivityHolder>("BASE", settingsView)!!
        val godActivity = holder.activity
        val manager = SettingsManager.getInstance()
        settingsView.goBack.setOnClickListener(this)

        // 背景音乐设置
        val musicRecycler = settingsView.musicRecycler
        musicRecycler.adapter = BackgroundMusicAdapter(godActivity,  SoundPlayer()) { }
        musicRecycler.layoutManager = LinearLayoutManager(musicRecycler.context,
            LinearLayoutManager.HORIZONTAL, false)
        musicRecycler.addItemDecoration(BackgroundMusicAdapter.ItemDecoration())

        // 音效、震动、动画设置
        val sound = settingsView.sound
        // Each switch gets its saved value before its listener is attached, so setting isChecked
        // here does not write back to SettingsManager.
        sound.isChecked = manager.soundEnabled
        sound.setOnCheckedChangeListener(this)

        val vibrator = settingsView.vibratorl
        vibrator.isChecked = manager.vibratorEnabled
        vibrator.setOnCheckedChangeListener(this)

        val animation = settingsView.animationSwitch
        animation.isChecked = manager.colorAnimation
        animation.setOnCheckedChangeListener(this)

        val doubleFinger = settingsView.doubleFinger
        doubleFinger.isChecked = manager.guideEnabled
        doubleFinger.setOnCheckedChangeListener(this)

        // 用户名设置
        val editUsernameTint = settingsView.editUsernameTint
        val nInput = settingsView.username
        nInput.clearFocus()

        val userInfo = try {
            UserInfoStore.getInstance()
        } catch (e: Exception) {
            TODO("Not yet implemented")
        }
        nInput.setText(userInfo.getUserName())
        // The watcher is attached after setText, so the stored name does not trigger the length
        // check in afterTextChanged.
        nInput.addTextChangedListener(this)

        nInput.setOnClickListener { v -> focusInput(nInput, godActivity, v) }
        // The result of handleEditorAction decides whether the IME action counts as consumed.
        nInput.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(editUsernameTint,
                godActivity,
                v,
                actionId,
                event)
        }

        // 其他设置
        adapter.setOnItemClick { VipDialogHelper.showVipDialogWithSource(godActivity, "setting_page_entrance") }
        ProDialogManager.showFirstStartMusicDialog(godActivity)

        // The carousel starts hidden when consent is granted. The subscription listener registered
        // next can still show or hide it later.
        if (App.getApp().isConsentGranted) {
            settingsView.subsAdsViewPager2.visibility = View.GONE
        }

        GoogleBillingManager.getSubscribeUserState().addListener(listener)

        // 启动自动轮播
        handler.postDelayed({ scrollToNextSnap() }, 2000)

    }

    /**
     * Turns off the username field's focusability on any click, then resolves the activity. With
     * no activity it logs and handles nothing.
     */
    override fun onClick(v: View) {
        settingsView.username.isFocusable = false
        val holder = Navigator.getService<ActivityHolder>("BASE", settingsView)
        val activity = holder?.activity
        if (activity == null) {
            Log.e("SettingsProcessor", "Activity is null!")
            return
        }
        when (v.id) {
            // Looks up the holder again. The keyboard is hidden before navigating back, and the
            // free-trial button hidden in bind() is shown again.
            R.id.go_back -> {
                val holder = Navigator.getService<ActivityHolder>("BASE", settingsView)
                holder?.activity?.let {
                    KeyboardUtils.hideKeyboard(it)
                    Navigator.get(v).goBack()
                    StartFreeTrialButton.show()
                }
            }

            R.id.feedback -> sdkX.showFeedback()
            R.id.rate -> {
                // skipSplashAdOnce is called before the rate dialog opens.
                ads.skipSplashAdOnce()
                sdkX.showRateDialog(activity, true)
            }
            R.id.test -> UserGuideDialog(v).show()
            R.id.privacy_policy -> sdkX.showPrivatePolicy(activity)
            R.id.terms_of_service -> sdkX.showTerms(activity)
            R.id.about -> AboutActivity.start(activity)
        }
    }

    /**
     * The sound, vibration and colour-animation switches write straight through to
     * SettingsManager; the double-finger switch may also turn music off.
     */
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        when (v.id) {
            R.id.sound -> SettingsManager.getInstance().setSoundEnabled(isChecked)
            R.id.vibratorl -> SettingsManager.getInstance().setVibratorEnabled(isChecked)
            R.id.animation_switch -> SettingsManager.getInstance().setColorAnimation(isChecked)
            R.id.double_finger -> {
                val manager = SettingsManager.getInstance()
                manager.guideEnabled = isChecked
                // 如果双手涂色开启，背景音乐设为 off
                if (isChecked && manager.musicEnabled) {
                    manager.musicEnabled = false
                    TimedAnimationDialog(v).show()
                }
            }
        }
    }

    // EditText 回调
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Runs on every edit. Lengths 4 to 18 clear the error, and any other length, an empty field
     * included, shows user_name_range. The raw length is checked here while saving trims first, so
     * "   ab   " passes here at 8 characters but fails on save at 2.
     */
    override fun afterTextChanged(s: Editable) {
        val length = s.length
        val textinputlayout = settingsView.editUsernameTint
        if (length in 4..18) {
            textinputlayout.isErrorEnabled = false
        } else {
            textinputlayout.error = App.getApp().getString(R.string.user_name_range)
            textinputlayout.isErrorEnabled = true
        }
    }

    /**
     * Makes the field focusable again, because onClick and a successful save turn focusability
     * off. It then focuses the field and opens the keyboard.
     */
    private fun focusInput(
        input: EditText,
        activity: GodActivity,
        views: View
    ) {
        input.isFocusable = true
        input.isFocusableInTouchMode = true
        input.requestFocus()
        KeyboardUtils.showKeyboard(activity,input)
    }

    private fun handleEditorAction(
        editlayout: TextInputLayout,
        activity: GodActivity,
        views: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Done, next and send return true even when the name is rejected. Other actions return
        // false, so the default editor handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_NEXT
            || actionId == EditorInfo.IME_ACTION_SEND) {
            val name = views.text.toString().trim()
            // The name is saved only when the trimmed text has 4 to 18 characters. After saving,
            // the field loses focus, the keyboard hides, and the field stays unfocusable until it
            // is clicked again.
            if (name.length in 4..18) {
                UserInfoStore.getInstance().setUserName(name)
                views.clearFocus()
                KeyboardUtils.hideKeyboard(activity)
                views.isFocusable = false
                Toast.makeText(activity, R.string.operation_successful, Toast.LENGTH_SHORT).show()
            } else {
                editlayout.error = App.getApp().getString(R.string.user_name_range)
                editlayout.isErrorEnabled = true
            }
            return true
        }
        return false
    }

    /**
     * Reacts only when the tag is the subscribe-user state object itself. A true value hides the
     * carousel and false shows it.
     */
    private inner class SettingsListener : ValueChangeListener<Boolean> {
        override fun onValueChange(value: Boolean, tag: Any, vararg extras: Any?) {
            if (tag == GoogleBillingManager.getSubscribeUserState()) {
                if (value) {
                    settingsView.subsAdsViewPager2.visibility = View.GONE
                } else {
                    settingsView.subsAdsViewPager2.visibility = View.VISIBLE
                }
            }
        }
    }

    // 订阅广告卡片间距
    private inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * The super call leaves every side at zero, so each card gets only a 3 dp left gap,
         * converted to pixels.
         */
        override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, position, parent)
            outRect.left = DensityUtils.dip2px(3f)
        }
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * True from the first non-idle state until the list settles again; a pending auto-advance
         * does nothing while it is true.
         */
        private var userScrolling = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                userScrolling = false
                // 滚动停止后检查是否需要重置
                val layoutManager = recyclerView.layoutManager
                val snapView = snapHelper.findSnapView(layoutManager)
                if (snapView != null && layoutManager != null) {
                    val position = layoutManager.getPosition(snapView)
                    // Positions near either end jump to 6, 7 or 8, whichever shows the same card.
                    // That keeps the visible card while moving back toward the middle of the list.
                    if (position <= 3 || position >= 9) {
                        // For example, snapping to position 2 (kind 2) jumps to 8, and position 10
                        // (kind 1) jumps to 7. Positions 4 to 8 stay where they are.
                        recyclerView.scrollToPosition(6 + position % 3) // 跳回中间的对应索引
                    }
                    // 启动自动轮播
                    handler.removeCallbacksAndMessages(null)
                    // Removing every pending callback first keeps only one timer alive. Two
                    // seconds after the list settles, the carousel advances one card unless a new
                    // scroll has started.
                    handler.postDelayed({
                        if (!userScrolling) scrollToNextSnap()
                    }, 2000)
                }
            } else {
                userScrolling = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Smooth-scrolls to the card after the snapped one; when that scroll settles, the listener
     * posts the next advance, so the carousel keeps cycling. Starting at 6, it goes to 7, 8 and
     * then 9, and the listener maps 9 back to 6. With no snapped view nothing happens, and the
     * cycle stops until the list is scrolled again.
     */
    private fun scrollToNextSnap() {
        val layoutManager = settingsView.subsAdsViewPager2.layoutManager
        val snapView = snapHelper.findSnapView(layoutManager)
        if(snapView != null) {
            val position = layoutManager?.getPosition(snapView)
            if (position != null) {
                settingsView.subsAdsViewPager2.smoothScrollToPosition(position + 1)
            } // 下一页
        }
    }
}
