/*
 * Hosts the settings page in a FrameLayout. Child views are looked up lazily by id, and a
 * SettingsProcessor built with this view is bound once inflation finishes and released on detach.
 * The lookups are unsynchronized, so they are read on the thread that owns the view. Each lookup
 * throws if its id is absent from the inflated layout. In layout previews, binding and the top bar
 * padding step are skipped.
 */
package com.ixtafen.number.draw.modules.main.modules.settings

import settings.SettingsProcessor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.google.android.material.textfield.TextInputLayout

class SettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs on first access and is cached after that. The !! makes a missing id fail at
     * that point instead of yielding null.
     */
    val rate by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.rate)!! }
    val about by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.about)!! }
    val feedback by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.feedback)!! }
    val termsOfService by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.terms_of_service)!! }
    val privacyPolicy by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.privacy_policy)!! }
    val editUsernameTint by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextInputLayout>(R.id.edit_username_tint)!! }
    val username by lazy(LazyThreadSafetyMode.NONE) { findViewById<EditText>(R.id.username)!! }
    val goBack by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.go_back)!! }
    val test by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.test)!! }
    val musicRecycler by lazy(LazyThreadSafetyMode.NONE) { findViewById<RecyclerView>(R.id.music_recycler)!! }
    val sound by lazy(LazyThreadSafetyMode.NONE) { findViewById<SwitchCompat>(R.id.sound)!! }
    val vibratorl by lazy(LazyThreadSafetyMode.NONE) { findViewById<SwitchCompat>(R.id.vibratorl)!! }
    val animationSwitch by lazy(LazyThreadSafetyMode.NONE) { findViewById<SwitchCompat>(R.id.animation_switch)!! }
    val doubleFinger by lazy(LazyThreadSafetyMode.NONE) { findViewById<SwitchCompat>(R.id.double_finger)!! }
    val help by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.help)!! }
    val subsAdsViewPager2 by lazy(LazyThreadSafetyMode.NONE) { findViewById<RecyclerView>(R.id.subs_ads_recycler)!! }

    /**
     * Created while the view is constructed, before any children are inflated, so child views
     * become reachable only once the lazy fields are read after inflation.
     */
    private val processor = SettingsProcessor(this)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release pairs with the bind in onFinishInflate, which runs once per inflation, so a view
        // reattached after detaching is not bound again here.
        processor.release()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // isInEditMode is true in layout previews, where the processor and the activity lookup are
        // not run.
        if (isInEditMode) {
            return
        }
        processor.bind()

        // The activity is reached through a reference that can be null or cleared. The safe calls
        // turn the padding step into a no-op in that case.
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.top_bar))
    }
}
