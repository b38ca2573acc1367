/*
 * A subscription entry button pinned at the bottom of the screen, which other screens show, hide
 * and make room for through a shared message bus. The companion's static state (shouldDisplay,
 * showRequested, entranceCode, paddingHeight) is shared by every instance. show and hide post
 * under messageType, and each attached button's MessageReceiver consumes those posts, switching to
 * the main thread when needed. The button records its measured height in paddingHeight and posts
 * "setPadding", so views registered with attachPadding grow their bottom padding to at least that
 * height. setDisplayFlag(true) must come before show posts anything. Attaching registers the
 * receiver and queries billing to choose between trial and plain subscribe wording.
 */
package com.ixtafen.number.draw.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.feedback.TouchFeedback
import billing.GoogleBillingManager
import billing.PriceInfo
import billing.QueryCallback
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import messaging.Message
import messaging.MessageBus
import messaging.MessageData
import messaging.ObjectBase
import app.support.MainHandler

/**
 * Inflates its layout in init and, only outside edit mode, sets initial visibility, the click
 * handler and the press feedback; the child views are looked up lazily on first use.
 */
class StartFreeTrialButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    companion object {
        private const val paddingMessageTag = "StartFreeTrialButton"
        /**
         * Last measured button height in pixels, shared by all instances; while it is 0,
         * coerceAtLeast leaves each view's own bottom padding unchanged.
         */
        private var paddingHeight = 0
        /**
         * Source passed to the VIP dialog on click and reused by showEntrance; every show call
         * overwrites it, even one that is then blocked.
         */
        private var entranceCode = "list_entrance"
        /**
         * Gate checked by show and onAttachedToWindow; until setDisplayFlag(true) is called, show
         * records the request but posts nothing, and attaching sets the button to GONE.
         */
        private var shouldDisplay = false
        /**
         * True after show and false after hide, so showEntrance can replay a show that was blocked
         * earlier.
         */
        private var showRequested = false

        /**
         * Keyed by the view's hash code, so attaching the same view twice reuses one holder and
         * detachPadding can find it again.
         */
        private val paddingViews = mutableMapOf<Int, PaddingHolder>()

        /**
         * Bus listener bound to one view; the padding is applied only when applyPadding was true
         * when the holder was created.
         */
        class PaddingHolder(private val view: View, private val applyPadding: Boolean) : ObjectBase() {
            override fun tag() = paddingMessageTag

            override fun onMessage(msg: Message) {
                if(msg.action().equals("setPadding")) {
                    if (applyPadding) {
                        view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            paddingHeight.coerceAtLeast(view.paddingBottom)
                        )
                    }
                }
            }
        }

        /**
         * Returns without registering when App has no instance yet or consent is granted, so such
         * views never receive later setPadding posts.
         */
        fun attachPadding(view: ViewGroup, applyPadding: Boolean = true) {
            if (!App.hasInstance()) {
                return
            }
            if (App.requireApp().isConsentGranted()) {
                return
            }
            // Looks for an existing holder keyed by the view's hash code and creates one when none
            // is found; it is kept so that detachPadding can unregister it.
            val holder = paddingViews.getOrPut(view.hashCode()) { PaddingHolder(view, applyPadding) }
            if (applyPadding) {
                // With clipping off, children can draw into the added bottom padding behind the
                // button.
                view.clipChildren = false
                view.clipToPadding = false
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    paddingHeight.coerceAtLeast(view.paddingBottom)
                )
            }

            // Once registered, each "setPadding" post under paddingMessageTag re-applies the
            // latest paddingHeight to this view.
            MessageBus.register(holder)

        }

        fun detachPadding(view: View) {
            // remove returns null when the view was never attached, and then nothing is
            // unregistered.
            paddingViews.remove(view.hashCode())?.let {
                MessageBus.unregister(it)
            }
        }

        /**
         * showRequested and entranceCode are recorded before the display and consent checks, so a
         * blocked call can still be replayed by showEntrance.
         */
        fun show(code: String = "list_entrance", color: Int = Color.WHITE) {
            showRequested = true
            entranceCode = code
            if (!canDisplay()) {
                return
            }
            if (!App.hasInstance()) {
                return
            }
            if (App.requireApp().isConsentGranted()) {
                return
            }
            // Only buttons that are currently attached, with their receiver registered, react; the
            // color becomes the bottom end of the background gradient.
            MessageBus.postWithData(
                messageType,
                "show",
                MessageData.Builder()
                    .putInt("color", color)
                    .build()
            )
            // Exposure is logged only when the show message was actually posted.
            LogEvent.onSubsExposure(code)
        }

        /**
         * Clears showRequested so showEntrance will not bring the button back, and posts hide
         * whatever the state of shouldDisplay or consent.
         */
        fun hide() {
            showRequested = false
            MessageBus.post(messageType, "hide")
        }

        /**
         * Replays the show with the last entrance code but the default white colour, not the
         * colour of the original call.
         */
        fun showEntrance() {
            if (showRequested) {
                show(entranceCode)
            }
        }
        fun setDisplayFlag(value: Boolean) {
            shouldDisplay = value
        }

        fun canDisplay(): Boolean = shouldDisplay

        /**
         * Pads once with the current paddingHeight but registers no holder, so later height
         * changes are not applied; unlike attachPadding, it calls requireApp without checking
         * hasInstance first.
         */
        fun padViewBottom(view: ViewGroup) {
            if (App.requireApp().isConsentGranted()) {
                return
            }
            view.clipChildren = false
            view.clipToPadding = false
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                paddingHeight.coerceAtLeast(view.paddingBottom)
            )
        }

        /**
         * When showing is true it hides the button; otherwise every registered holder reapplies
         * the current paddingHeight.
         */
        fun hideOrResetPadding(showing: Boolean) {
            if (showing) {
                hide()
            } else {
                MessageBus.post(paddingMessageTag, "setPadding")
            }
        }

        private fun findBackground(view: StartFreeTrialButton) = view.findViewById<View>(R.id.view_background)

        private fun findRlButton(view: StartFreeTrialButton) = view.findViewById<View>(R.id.rl_button)

        private fun findTvTitle(view: StartFreeTrialButton) = view.findViewById<TextView>(R.id.tv_title)

        private fun findTvTitleSub(view: StartFreeTrialButton) = view.findViewById<TextView>(R.id.tv_title_sub)

        /**
         * Log messages for the two outcomes of the trial check in checkTrialAvailability.
         */
        internal data object AvailableLogMessage : IxtafenLog.LogMessage {
            override fun text() = "查询价格详情成功:可试用"
        }

        internal data object UnavailableLogMessage : IxtafenLog.LogMessage {
            override fun text() = "查询价格详情成功:不可试用"
        }

        /**
         * Bus tag shared by show, hide and every MessageReceiver.
         */
        private val messageType = "start_free_trial_button"
    }

    private val backgroundView: View by lazy { findBackground(this) }
    private val rlButton: View by lazy { findRlButton(this) }
    private val tvTitle: TextView by lazy { findTvTitle(this) }
    private val tvTitleSub: TextView by lazy { findTvTitleSub(this) }

    /**
     * Per instance: the first billing result sets it to false, so later trial checks on this
     * instance return at once.
     */
    private var canCheckTrial = true
    /**
     * Y position recorded on attach and after each show, used to detect that the button has moved.
     */
    private var savedY = 0f

    /**
     * A receiver that listens for messages related to the start free trial button.
     */
    inner class MessageReceiver: ObjectBase() {
        override fun tag(): String {
            return messageType
        }

        /**
         * Handles the show, hide and checkCanTry actions; UI changes run directly on the main
         * thread and are posted to MainHandler otherwise, with the same body in both branches.
         */
        override fun onMessage(body: Message) {
            if(body.action().equals("show")) {
                val colorValue = body.getInt("color")
                // Masking clears the alpha byte: 0xFFFF8800 becomes 0x00FF8800, so the gradient
                // runs from transparent at the top to the full colour at the bottom.
                val noAlphaColorValue = colorValue and 0xFFFFFF
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(noAlphaColorValue, colorValue)
                    )
                    backgroundView.background = drawable
                    // A hidden button becomes visible and fades to full opacity with no delay.
                    if (visibility != VISIBLE) {
                        visibility = VISIBLE
                        animate()
                            .setStartDelay(0)
                            .alpha(1f)
                            .setDuration(890L)
                    } else {
                        // An already visible button fades in again from 0 after 120 ms only if it
                        // moved since the last show; otherwise its opacity is left as it is.
                        if (savedY != y) {
                            alpha = 0f
                            animate()
                                .setStartDelay(120L)
                                .alpha(1f)
                                .setDuration(890L)
                        }
                    }
                    savedY = y
                } else {
                    MainHandler.getInstance().post {
                        val drawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(noAlphaColorValue, colorValue)
                        )
                        backgroundView.background = drawable
                        if (visibility != VISIBLE) {
                            visibility = VISIBLE
                            animate()
                                .setStartDelay(0)
                                .alpha(1f)
                                .setDuration(890L)
                        } else {
                            if (savedY != y) {
                                alpha = 0f
                                animate()
                                    .setStartDelay(120L)
                                    .alpha(1f)
                                    .setDuration(890L)
                            }
                        }
                        savedY = y
                    }
                }
            } else if(body.action().equals("hide")) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (visibility != GONE) {
                        visibility = GONE
                    }
                } else {
                    MainHandler.getInstance().post {
                        if (visibility != GONE) {
                            visibility = GONE
                        }
                    }
                }
            } else if (body.action().equals("checkCanTry")) {
                // Runs the billing check, which returns at once if this instance already has a
                // result.
                checkTrialAvailability()
            }
        }
    }

    /**
     * One receiver per instance, registered on attach and unregistered on detach, so detached
     * buttons stop reacting to the bus.
     */
    private val messageReceiver = MessageReceiver()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    init {
        inflate(context, R.layout.layout_start_free_trial, this)
        // Skips runtime setup in the layout editor, where App and billing are not used.
        if (!isInEditMode) setUpRuntime()
    }

    private fun setUpRuntime() {
        // Initial visibility only; onAttachedToWindow later sets it again from shouldDisplay when
        // consent is not granted.
        if(isSubscribed()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }

        rlButton.setOnClickListener {
            openEntrance(context, it)
        }
        // Fade and shrink the button slightly while it is pressed
        TouchFeedback.setFeedbackListener(rlButton) { view, pressed ->
            if (pressed) {
                view.animate().alpha(0.7f).scaleX(0.95f).scaleY(0.95f).setDuration(120L)
            } else {
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(120L)
            }
        }
    }

    private fun isSubscribed(): Boolean {
        return App.requireApp().isConsentGranted()
    }

    private fun openEntrance(context: Context, view: View) {
        // Uses the shared entranceCode, so the dialog source is whatever the latest show call set,
        // for any instance.
        VipDialogHelper.showVipDialogWithSource(context, entranceCode)
    }

    /**
     * Checks if the start free trial is available.
     */
    fun checkTrialAvailability() {
        if (!canCheckTrial) {
            return
        }
        // Returns without a query when there is no billing manager; canCheckTrial stays true, so a
        // later call can try again.
        val billingManager = GoogleBillingManager.getInstance() ?: return
        billingManager.queryProductDetails(
            "subs",
            object : QueryCallback {
                override fun onResult(result: Result<Any?>) {
                    // Set on every result, success or failure, so this instance does not query
                    // again.
                    canCheckTrial = false
                    var canTry = false
                    // Offers are read from ProDialogManager.weeklyProProduct, and canTry is
                    // reassigned for each key, so it reflects the last offer visited: offers of 0
                    // then 4990000 micros yield false. A null map leaves it false.
                    ProDialogManager.weeklyProProduct.offerPriceMap
                        ?.keys?.forEach { key ->
                        val productDetail = ProDialogManager.weeklyProProduct.offerPriceMap!![key]!! as PriceInfo
                        // An offer priced at 0 micros counts as a free trial.
                        canTry = productDetail.priceAmountMicros == 0L
                    }
                    // The callback may arrive off the main thread, so the view update is posted
                    // when needed.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (canTry) {
                            IxtafenLog.i(AvailableLogMessage)
                            tvTitle.setText(R.string.startFreeTrial)
                            // The trial case uses one title line and shows the subtitle; the
                            // subscribe case uses two lines and hides it.
                            tvTitle.setLines(1)
                            tvTitleSub.visibility = VISIBLE
                        } else {
                            IxtafenLog.i(UnavailableLogMessage)
                            tvTitle.setText(R.string.startSubscribing)
                            tvTitle.setLines(2)
                            tvTitleSub.visibility = GONE
                        }
                    } else {
                        MainHandler.getInstance().post {
                            if (canTry) {
                                IxtafenLog.i(AvailableLogMessage)
                                tvTitle.setText(R.string.startFreeTrial)
                                tvTitle.setLines(1)
                                tvTitleSub.visibility = VISIBLE
                            } else {
                                IxtafenLog.i(UnavailableLogMessage)
                                tvTitle.setText(R.string.startSubscribing)
                                tvTitle.setLines(2)
                                tvTitleSub.visibility = GONE
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Registers before the consent check, so the button receives bus messages even when
        // consent is granted; in that case it returns early and keeps the visibility set during
        // setup.
        MessageBus.register(messageReceiver)
        if (App.requireApp().isConsentGranted()) {
            return
        }
        checkTrialAvailability()
        // Baseline for the moved check in the show handler.
        savedY = y

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // height may still be 0 before the first layout; onMeasure posts again once the
            // measured height changes.
            paddingHeight = height
            if (shouldDisplay) {
                visibility = VISIBLE
                alpha = 0f
                animate()
                    .setStartDelay(0L)
                    .alpha(1f)
                    .setDuration(890L)
            } else {
                visibility = GONE
            }
            // Registered padding holders reapply their padding using the new height.
            MessageBus.post(paddingMessageTag, "setPadding")
        } else {
            MainHandler.getInstance().post {
                paddingHeight = height
                if (shouldDisplay) {
                    visibility = VISIBLE
                    alpha = 0f
                    animate()
                        .setStartDelay(0L)
                        .alpha(1f)
                        .setDuration(890L)
                } else {
                    visibility = GONE
                }
                MessageBus.post(paddingMessageTag, "setPadding")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Only this button stops listening; padding holders stay registered until detachPadding is
        // called.
        MessageBus.unregister(messageReceiver)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Posts only when the height changes, so repeated measure passes at the same height send
        // nothing; a change from 0 to 144 posts once.
        if(paddingHeight != measuredHeight) {
            paddingHeight = measuredHeight
            MessageBus.post(paddingMessageTag, "setPadding")
        }
    }
}
