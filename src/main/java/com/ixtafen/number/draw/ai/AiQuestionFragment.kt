/*
 * Shows one survey question inside AiSurveyDialog. The question id arrives through the arguments,
 * the question and the answer state are read from the parent dialog, and the view is filled with a
 * title, progress bar, back and next controls, and an option list. Option taps write answers
 * through the dialog's putAnswer and then refresh the adapter from the dialog's new state. A
 * single-choice tap moves on after a short delay. A multiple-choice tap toggles the option and
 * slides a bottom continue bar in or out, depending on whether any option is still selected.
 * Navigation goes through the dialog, which replaces this fragment with the next screen.
 */
package com.ixtafen.number.draw.ai

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.ai.view.AiCustomButton
import app.feedback.TouchFeedback
import survey.AiOption
import survey.AiQuestion
import survey.QuestionType

class AiQuestionFragment : Fragment() {
    companion object {
        /**
         * The id is kept in the arguments bundle, so it survives fragment recreation.
         */
        fun create(questionId: Int): AiQuestionFragment {
            return AiQuestionFragment().apply {
                arguments = Bundle().apply {
                    putInt("question_id", questionId)
                }
            }
        }
    }

    private var questionId: Int = 1
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var adapter: OptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questionId = arguments?.getInt("question_id") ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ai_question, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending single-choice advance if the view goes away before its delay ends.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent must be an AiSurveyDialog, because this cast throws otherwise.
        val surveyProvider = parentFragment as AiSurveyDialog
        val questions = surveyProvider.questions
        // If no question matches the id, the view is left unfilled.
        val question =
            questions.firstOrNull { it.id == questionId } ?: return
        val currentIndex = surveyProvider.state.currentQuestionIndex

        val title = question.title
        val subtitle = question.subtitle
        setupUi(
            view = view,
            dialog = surveyProvider,
            question = question,
            questionTotal = questions.size,
            questionIndex = currentIndex,
            questionTitle = title,
            questionSubtitle = subtitle
        )
    }

    private fun setupUi(
        view: View,
        dialog: AiSurveyDialog,
        question: AiQuestion,
        questionTotal: Int,
        questionIndex: Int,
        questionTitle: String,
        questionSubtitle: String
    ) {
        val title = view.findViewById<TextView>(R.id.txtTitle)
        val subtitle = view.findViewById<TextView>(R.id.txtSubTitle)
        val progress = view.findViewById<ProgressBar>(R.id.progressBar)
        val btnBack = view.findViewById<ImageView>(R.id.btnBack)
        val btnNext = view.findViewById<TextView>(R.id.btnNext)
        val layoutBottomMulti = view.findViewById<View>(R.id.layoutBottomMulti)
        val btnNextMulti = view.findViewById<AiCustomButton>(R.id.btnNextMulti)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerOptions)

        title.text = questionTitle
        subtitle.text = questionSubtitle
        progress.max = questionTotal
        // The index is zero-based, so the third of five questions (index 2) shows 3 of 5.
        progress.progress = questionIndex + 1

        // INVISIBLE rather than GONE keeps the back button's space, so the header does not shift
        // on the first question.
        btnBack.visibility =
            if (questionIndex > 0) View.VISIBLE else View.INVISIBLE
        TouchFeedback.attach(btnBack)
        btnBack.setOnClickListener { onBackClicked(dialog, it) }

        TouchFeedback.attach(btnNext)
        btnNext.setOnClickListener { onNextClicked(dialog, it) }

        // 多选题底部栏初始化
        if (question.type == QuestionType.MULTIPLE) {
            // The bar starts 200 dp below its place and fully transparent, the same point
            // showContainer animates from.
            layoutBottomMulti.translationY = 200 * resources.displayMetrics.density
            layoutBottomMulti.alpha = 0f
            layoutBottomMulti.visibility = View.GONE

            btnNextMulti.setOnClickListener { onSubmitClicked(dialog, it) }

            val hasSelection =
                dialog.state.getListAnswer(questionId).isNotEmpty()

            // A stored non-empty selection means the bar should already be showing. Posting waits
            // until the view is laid out, and then shows the bar without animation.
            if (hasSelection) {
                view.post {
                    showPendingContainer(layoutBottomMulti)
                }
            }
        } else {
            layoutBottomMulti.visibility = View.GONE
        }

        setupOptionList(question, view, dialog, recyclerView)
    }

    private fun setupOptionList(
        question: AiQuestion, view: View, dialog: AiSurveyDialog, recyclerView: RecyclerView
    ) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        val container = view.findViewById<View>(R.id.layoutBottomMulti)
        adapter = OptionAdapter(
            options = question.options,
            questionType = question.type,
            state = dialog.state,
            questionId = questionId,
            onOptionClick = { option ->
                onOptionSelected(question, container, dialog, option)
            }
        )

        recyclerView.adapter = adapter
        val headerContainer = view.findViewById<LinearLayout>(R.id.headerContainer)
        val footerContainer = view.findViewById<LinearLayout>(R.id.footerContainer)
        // The two nested posts delay the resize until the header and footer have been measured, so
        // their heights are set.
        headerContainer.post {
            resizeListAfterLayout(
                view, footerContainer, headerContainer, recyclerView
            )
        }
    }

    private fun onOptionSelected(
        question: AiQuestion, container: View, dialog: AiSurveyDialog, option: AiOption
    ) {
        handleOptionSelection(
            option = option,
            question = question,
            continueContainer = container,
            surveyProvider = dialog
        )
    }


    private fun resizeListAfterLayout(
        view: View, footerContainer: LinearLayout, headerContainer: LinearLayout,
        recyclerView: RecyclerView
    ) {
        view.post {
            resizeOptionList(view, footerContainer, headerContainer, recyclerView)
        }
    }

    private fun resizeOptionList(
        view: View,
        footerContainer: LinearLayout,
        headerContainer: LinearLayout,
        recyclerView: RecyclerView
    ) {
        // The list gets whatever height the parent leaves after the header and footer. For
        // example, a 2000 px parent with a 300 px footer and a 500 px header gives the list 1200
        // px.
        val parent = view.parent as View
        val totalHeight = parent.height

        val height = totalHeight -
                footerContainer.height -
                headerContainer.height

        recyclerView.layoutParams = recyclerView.layoutParams.apply {
            this.height = height
        }
    }

    private fun handleOptionSelection(
        option: AiOption,
        question: AiQuestion,
        continueContainer: View,
        surveyProvider: AiSurveyDialog
    ) {
        // This snapshot is taken before the answer is written. Because putAnswer replaces the
        // dialog's state with a copy, the adapter is refreshed from surveyProvider.state
        // afterwards instead.
        val state = surveyProvider.state
        when (question.type) {
            QuestionType.SINGLE -> {
                surveyProvider.putAnswer(questionId, option.id)
                adapter.updateState(surveyProvider.state)
                // The 450 ms delay lets the chosen option show as selected before the next
                // question replaces this fragment.
                handler.postDelayed({ advance(surveyProvider) }, 450)
            }

            QuestionType.MULTIPLE -> {
                // Toggles the option in a copy of the stored list. With [2, 5] stored, tapping 5
                // leaves [2] and tapping 7 gives [2, 5, 7]. An empty list is still stored.
                val answers = state.getListAnswer(questionId).toMutableList()
                if (answers.contains(option.id)) {
                    answers.remove(option.id)
                } else {
                    answers += option.id
                }
                surveyProvider.putAnswer(questionId, answers)
                adapter.updateState(surveyProvider.state)

                if (answers.isNotEmpty()) {

                    showContainer(continueContainer, true)
                } else {
                    hideContainer(continueContainer, true)
                }
            }
        }
    }

    private fun advance(surveyProvider: AiSurveyDialog) {
        surveyProvider.showNextQuestion()
    }


    private fun hideContainer(container: View, animate: Boolean) {
        // A bar that is already hidden is left alone, so a second deselect does not restart the
        // animation.
        if (container.visibility == View.GONE) return

        val offset = 200 * resources.displayMetrics.density
        if (animate) {
            // Slides the bar down 200 dp while fading it over 500 ms. It is set to GONE only when
            // the animation ends, so it stays visible during the slide.
            container.animate().translationY(offset).alpha(0f).setDuration(500)
                .withEndAction { hideView(container) }.start()
        } else {
            container.translationY = offset
            container.alpha = 0f
            container.visibility = View.GONE
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }


    private fun onBackClicked(dialog: AiSurveyDialog, view: View) {
        dialog.showPreviousQuestion()
    }

    /**
     * Moves on whether or not an answer has been stored for this question.
     */
    private fun onNextClicked(dialog: AiSurveyDialog, view: View) {
        dialog.showNextQuestion()
    }

    private fun onSubmitClicked(dialog: AiSurveyDialog, view: View) {
        dialog.showNextQuestion()
    }

    private fun showPendingContainer(bottom: View) {
        showContainer(bottom, false)
    }

    private fun showContainer(container: View, animate: Boolean) {
        // Skips the work when the bar is already fully shown, so further selections do not restart
        // the slide-in.
        if (container.visibility == View.VISIBLE && container.alpha == 1f && container.translationY == 0f) return

        val offset = 200 * resources.displayMetrics.density
        if (animate) {
            // The animated path resets to the hidden position first, so the slide always starts
            // 200 dp below, wherever an earlier animation left the bar.
            container.translationY = offset
            container.alpha = 0f
            container.visibility = View.VISIBLE
            container.animate().translationY(0f).alpha(1f).setDuration(500).start()
        } else {
            container.translationY = 0f
            container.alpha = 1f
            container.visibility = View.VISIBLE
        }
    }

}
