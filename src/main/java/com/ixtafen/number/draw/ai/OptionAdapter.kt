/*
 * Binds survey answer options to RecyclerView rows and shows which ones are selected for one
 * question. Rows store no selection of their own: it is read from the current AiSurveyState, as a
 * single string answer or a list of answers depending on the question type. Clicks leave through
 * onOptionClick, and the caller then passes a new state to updateState. updateState compares old
 * and new selection for each option and refreshes only rows whose selection flipped, using a
 * Boolean payload so the checkmark animates instead of the whole row being rebound.
 */
package com.ixtafen.number.draw.ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feedback.TouchFeedback
import com.ixtafen.number.draw.share.view.PixelatedView
import survey.AiOption
import survey.AiSurveyState
import survey.QuestionType

class OptionAdapter(
    private val options: List<AiOption>,
    private val questionType: QuestionType,
    private var state: AiSurveyState,
    private val questionId: Int,
    private val onOptionClick: (AiOption) -> Unit
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val labelView = itemView.findViewById<TextView>(R.id.label_view)
        private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle_view)
        private val descriptionView = itemView.findViewById<TextView>(R.id.description_view)
        private val pixelImageView = itemView.findViewById<PixelatedView>(R.id.check_view)

        fun bind(option: AiOption, isSelected: Boolean, onClick: (AiOption) -> Unit, animate: Boolean) {
            labelView.text = option.icon ?: ""
            // A null icon hides the label, while an empty icon string still shows it.
            labelView.visibility = if (option.icon == null) View.GONE else View.VISIBLE

            subtitleView.text = option.label

            // Null and empty descriptions are both hidden; the previous text simply stays in the
            // hidden view.
            if (option.description.isNullOrEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.text = option.description
                descriptionView.visibility = View.VISIBLE
            }

            updateSelection(isSelected, animate)

            TouchFeedback.setFeedbackListener(itemView) { v, pressed -> v.scaleX = if (pressed) 0.97f else 1f; v.scaleY = v.scaleX }

            // Set again on every bind, so a recycled holder reports the option it currently shows.
            itemView.setOnClickListener {
                onClick.invoke(option)
            }
        }

        fun updateSelection(isSelected: Boolean, animate: Boolean) {
            if (isSelected) {
                itemView.setBackgroundResource(R.drawable.bg_ai_item_selected)
                subtitleView.setTextColor(itemView.context.getColor(R.color.ai_text_primary))
                pixelImageView.visibility = View.VISIBLE
                // Animated only for payload updates; full binds snap straight to the final scale
                // and alpha, so scrolling does not replay the effect.
                if (animate) {
                    pixelImageView.scaleX = 0.8f
                    pixelImageView.scaleY = 0.8f
                    pixelImageView.alpha = 0f
                    pixelImageView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(200)
                        .start()
                } else {
                    pixelImageView.scaleX = 1f
                    pixelImageView.scaleY = 1f
                    pixelImageView.alpha = 1f
                }
            } else {
                itemView.setBackgroundResource(R.drawable.bg_ai_item_normal)
                subtitleView.setTextColor(itemView.context.getColor(R.color.ai_text_secondary))
                // Deselection hides the check at once, with no fade-out.
                pixelImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Takes the state as a parameter so updateState can evaluate both the previous and the new
     * state with the same rule.
     */
    private fun isOptionSelected(optionId: String, state: AiSurveyState): Boolean {
        return when (questionType) {
            // For SINGLE, a row is selected when the stored string answer equals its id; for
            // MULTIPLE, when its id appears in the stored list.
            QuestionType.SINGLE -> state.getStringAnswer(questionId) == optionId
            QuestionType.MULTIPLE -> state.getListAnswer(questionId).contains(optionId)
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        val isSelected = isOptionSelected(option.id, state)
        holder.bind(option, isSelected, onOptionClick, animate = false)
    }

    /**
     * The payload is the Boolean sent by updateState. Only the last payload is used, even when
     * several are merged.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // The payload is cast straight to Boolean, which matches the values updateState sends.
            holder.updateSelection(payloads.last() as Boolean, animate = true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Example: a SINGLE answer changes from "a" to "b". Row a goes from true to false and row b
     * from false to true, so only those two rows get notifyItemChanged, with payloads false and
     * true. If the new state selects the same options, nothing is notified.
     */
    fun updateState(newState: AiSurveyState) {
        val prevState = this.state
        this.state = newState
        for (i in options.indices) {
            val wasSelected = isOptionSelected(options[i].id, prevState)
            val isSelected = isOptionSelected(options[i].id, newState)
            if (wasSelected != isSelected) {
                notifyItemChanged(i, isSelected)
            }
        }
    }
}
