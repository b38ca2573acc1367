/*
 * Asks a user who cancelled a subscription why they cancelled, then opens a retention-offer dialog
 * chosen by the answer and reports that answer as an event. The companion tryShow decides between
 * showing the survey and going straight to the offer for an answer already stored in AppStats. The
 * survey lists options in a single-choice RecyclerView whose adapter shares the dialog's items
 * list, and tapping the title submits. Which option list is used, and how an option index maps to
 * an offer, both depend on AppStats.getSubCount(), so the lists in tryShow and the when blocks in
 * onSubmitClicked must keep the same order.
 */
package com.ixtafen.number.draw.dialog

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AppStats
import app.feedback.TouchFeedback
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.databinding.DialogWhyDidCancelVipLayoutBinding
import com.ixtafen.number.draw.utils.LogEvent
import env.AppEnv
import java.util.Locale

/**
 * A non-cancelable survey dialog whose option rows and submit logic live in the nested Adapter and
 * in onSubmitClicked.
 */
class WhyDidCancelVipDialog(context: Activity) : BaseAppDialog(context, R.style.Dialog_NoTitle) {

    companion object Launcher {

        /**
         * Returns true only when a survey is shown here; when the offer for a stored answer is
         * opened, it still falls through to false.
         */
        fun tryShow(context: Activity): Boolean {
            val stats = AppStats
            val pos = stats.getWhyCancelPosition()
            // A show count of 0 takes the survey path even if a position is stored; otherwise, for
            // example with count 2 and position 3, the offer path is taken.
            if (stats.getWhyCancelShowCount() == 0 || pos == -1) {
                // Ask at most 3 times, at least two days apart
                if (AppStats.getSubCount() == 1) {
                    // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, which fits in Int without
                    // overflow.
                    if (stats.getWhyCancelShowCount() < 3 && System.currentTimeMillis() - stats.getWhyCancelShowTime() >= 1000 * 60 * 60 * 24 * 2) {
                        val dialog = WhyDidCancelVipDialog(context)
                        val items = ArrayList<OptionItem>()
                        items.add(OptionItem("💰", R.string.why_cancel_options1))
                        items.add(OptionItem("⏰", R.string.why_cancel_options6))
                        items.add(OptionItem("😑", R.string.why_cancel_options2))
                        items.add(OptionItem("🙋", R.string.why_cancel_options7))
                        items.add(OptionItem("😛", R.string.why_cancel_options8))
                        items.add(OptionItem("🔁", R.string.why_cancel_options9))
                        items.add(OptionItem("❓", R.string.why_cancel_options_other))
                        // The count is read before showWithOptions calls recordWhyCancelShown, so
                        // the first survey carries 0 and its offer dialogs receive 1.
                        dialog.questionNumber = stats.getWhyCancelShowCount()
                        dialog.showWithOptions(items)
                        // Only the single-subscription branch logs this exposure event.
                        LogEvent.onSubsExposure()
                        return true
                    }
                } else {
                    if (stats.getWhyCancelShowCount() < 3 && System.currentTimeMillis() - stats.getWhyCancelShowTime() >= 1000 * 60 * 60 * 24 * 2) {
                        val dialog = WhyDidCancelVipDialog(context)
                        val items = ArrayList<OptionItem>()
                        items.add(OptionItem("💰", R.string.why_cancel_options1))
                        items.add(OptionItem("⏰", R.string.why_cancel_options6))
                        items.add(OptionItem("🙋", R.string.why_cancel_options7))
                        items.add(OptionItem("⏳", R.string.why_cancel_options10))
                        items.add(OptionItem("🔁", R.string.why_cancel_options9))
                        items.add(OptionItem("❓", R.string.why_cancel_options_other))
                        dialog.questionNumber = stats.getWhyCancelShowCount()
                        dialog.showWithOptions(items)
                        return true
                    }
                    return false
                }
            } else if (pos >= 0) {
                // An answer was already given: show the follow-up offer for it
                val subCount = AppStats.getSubCount()
                // showCount + 1 is passed to the offer dialogs, matching questionNumber + 1 in
                // onSubmitClicked.
                val showCount = stats.getWhyCancelShowCount()
                if (subCount == 1) {
                    val items = ArrayList<OptionItem>()
                    items.add(OptionItem("💰", R.string.why_cancel_options1))
                    items.add(OptionItem("⏰", R.string.why_cancel_options6))
                    items.add(OptionItem("😑", R.string.why_cancel_options2))
                    items.add(OptionItem("🙋", R.string.why_cancel_options7))
                    items.add(OptionItem("😛", R.string.why_cancel_options8))
                    items.add(OptionItem("🔁", R.string.why_cancel_options9))
                    items.add(OptionItem("❓", R.string.why_cancel_options_other))
                    // An index past the list reuses the last option's text, but no when branch
                    // matches it, so no offer opens.
                    val item = if (pos < items.size) items[pos] else items.last()
                    // The index order follows the seven-option list: for example, 3 is the 🙋
                    // option and opens WereSorryDialog.
                    when (pos) {
                        0, 6 -> {
                            val dialog = LimitedTime50DiscountDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                        1, 2, 4 -> {
                            val dialog = GetAnExtraTrialDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                        3 -> {
                            val dialog = WereSorryDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                        5 -> {
                            val dialog = LimitedTimeOfferDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                    }
                } else {
                    val items = ArrayList<OptionItem>()
                    items.add(OptionItem("💰", R.string.why_cancel_options1))
                    items.add(OptionItem("⏰", R.string.why_cancel_options6))
                    items.add(OptionItem("🙋", R.string.why_cancel_options7))
                    items.add(OptionItem("⏳", R.string.why_cancel_options10))
                    items.add(OptionItem("🔁", R.string.why_cancel_options9))
                    items.add(OptionItem("❓", R.string.why_cancel_options_other))
                    // This list has six options, so indices 0 to 5 are matched and 6 or more show
                    // nothing.
                    val item = if (pos < items.size) items[pos] else items.last()
                    when (pos) {
                        0, 1, 2, 3, 4 -> {
                            val dialog = LimitedTime50DiscountDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                        5 -> {
                            val dialog = LimitedTimeOfferDialog(context, showCount + 1, item.chineseText)
                            dialog.show()
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * The binding is lazy but first touched in init, so it is inflated while the dialog is
     * constructed.
     */
    private val binding by lazy { DialogWhyDidCancelVipLayoutBinding.inflate(layoutInflater) }
    /**
     * It must be declared before adapter, since property initializers run in order and the same
     * list instance is handed to Adapter.
     */
    private val items = ArrayList<OptionItem>()
    private val adapter = Adapter(items)
    /**
     * Set by tryShow before showWithOptions; it stays 0 if the dialog is shown another way.
     */
    var questionNumber = 0

    init {
        setContentView(binding.root)
        // The title doubles as the submit control; it starts inactive and onItemClicked activates
        // it on the first selection.
        binding.title.isActivated = false
        binding.title.setOnClickListener { onSubmitClicked(context, it) }
        binding.optionsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.optionsList.adapter = adapter
        LogEvent.onSubsQuestionnaireShow()
        // Back presses and outside taps do not close the dialog; it dismisses itself only in
        // onSubmitClicked.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Stores the chosen index, opens the matching offer, logs the submission and then dismisses,
     * in that order.
     */
    private fun onSubmitClicked(context: Activity, view: View) {
        val selected = adapter.selectedPosition
        // Tapping submit with nothing selected does nothing.
        if (selected == -1) return
        val item = items[selected]
        // The branch must match the list tryShow built, because selected indexes that list.
        if (AppStats.getSubCount() == 1) {
            AppStats.setWhyCancelPosition(selected)
            when (selected) {
                0, 6 -> {
                    val dialog = LimitedTime50DiscountDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
                1, 2, 4 -> {
                    val dialog = GetAnExtraTrialDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
                3 -> {
                    val dialog = WereSorryDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
                5 -> {
                    val dialog = LimitedTimeOfferDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
            }
        } else {
            AppStats.setWhyCancelPosition(selected)
            when (selected) {
                0, 1, 2, 3, 4 -> {
                    val dialog = LimitedTime50DiscountDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
                5 -> {
                    val dialog = LimitedTimeOfferDialog(context, questionNumber + 1, item.chineseText)
                    dialog.show()
                }
            }
        }
        // A count of 0 or any value above 2 also maps to the 1003 name.
        val name = when (AppStats.getSubCount()) {
            1 -> "submit_survey_1001"
            2 -> "submit_survey_1002"
            else -> "submit_survey_1003"
        }
        // The answer is reported as a small JSON object keyed "1", using the simplified-Chinese
        // text whatever the device locale.
        LogEvent.onSubsQuestionnaireSubmit(name, "{\"1\":\"${item.chineseText}\"}")
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Use this rather than show(), because it fills the list and records the showing in AppStats.
     */
    fun showWithOptions(options: List<OptionItem>) {
        // The dialog is shown before items are added; the adapter sees them through the shared
        // list and the insert notification.
        super.show()
        items.addAll(options)
        // Positions 0 to size-1 are announced as new, which holds because items starts empty on
        // each new dialog.
        adapter.notifyItemRangeInserted(0, options.size)
        val stats = AppStats
        stats.recordWhyCancelShown()
        stats.postponeWhyCancel()
    }

    /**
     * Keeps single selection: each OptionItem carries its own selected flag, and selectedPosition
     * points at the one set to true, or -1.
     */
    private inner class Adapter(private val items: List<OptionItem>) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            init {
                TouchFeedback.attach(itemView)
                itemView.setOnClickListener { onItemClicked(this, this@Adapter, this@WhyDidCancelVipDialog, it) }
            }
            private val emojiView by lazy { view.findEmoji() }
            private val labelView by lazy { view.findLabel() }
            private val iconView by lazy { view.findIcon() }
            private val backgroundView by lazy { view.findBackground() }

            private fun onItemClicked(viewHolder: ViewHolder, adapter: Adapter, dialog: WhyDidCancelVipDialog, view: View) {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) during layout
                // changes, so the range check drops such clicks.
                val position = viewHolder.bindingAdapterPosition
                if (position >= 0 && position < adapter.items.size) {
                    // Tapping the already selected row is ignored, so a choice can be changed but
                    // not cleared.
                    if (adapter.selectedPosition != position) {
                        dialog.binding.title.isActivated = true
                        adapter.items[position].selected = true
                        adapter.notifyItemChanged(position)
                        // The previous row is cleared after the new one is marked, and both rows
                        // are rebound through notifyItemChanged.
                        if (adapter.selectedPosition != -1) {
                            adapter.items[adapter.selectedPosition].selected = false
                            adapter.notifyItemChanged(adapter.selectedPosition)
                        }
                        adapter.selectedPosition = position
                    }
                }
            }

            private fun View.findIcon() = findViewById<ImageView>(R.id.iconView)
            private fun View.findBackground() = findViewById<View>(R.id.view1)
            private fun View.findLabel() = findViewById<TextView>(R.id.label)
            private fun View.findEmoji() = findViewById<TextView>(R.id.emoji)

            /**
             * The icon and background are set in both branches, so recycled views never keep
             * another row's selected look.
             */
            fun bindItem(item: OptionItem) {
                emojiView.text = item.emoji
                labelView.text = item.text
                if (!item.selected) {
                    iconView.setImageResource(R.drawable.ic_icon_normal)
                    backgroundView.setBackgroundResource(R.drawable.shape_2121212_16dp)
                } else {
                    iconView.setImageResource(R.drawable.ic_icon_selected)
                    backgroundView.setBackgroundResource(R.drawable.shape_323232_16dp)
                }
            }
        }

        /**
         * Only the Adapter and its ViewHolder update it; onSubmitClicked reads it to find the
         * answer.
         */
        var selectedPosition = -1
            private set

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_question_layout, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindItem(items[position])
    }

    /**
     * The text is resolved again on each access from the resource id rather than stored.
     */
    class OptionItem(val emoji: String, private val textResId: Int) {
        var selected = false
        val text
            get() = AppEnv.getContext().getString(textResId)
        // Option text in simplified Chinese, used for event reporting
        val chineseText: String
            get() {
                // A copy of the current configuration is changed, so the app's own locale stays as
                // it is.
                val configuration = Configuration(AppEnv.getContext().resources.configuration)
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE)
                return AppEnv.getContext().createConfigurationContext(configuration).getString(textResId)
            }
    }

}
