/*
 * Runs the survey as a full-screen dialog whose child fragments show each step: the welcome
 * screen, one AiQuestionFragment per question, then AiLoadingFragment. The child fragments reach
 * back through parentFragment to read the questions and state and to call the navigation methods.
 * Each navigation method replaces the state with an updated copy and swaps the child fragment. The
 * state is saved in the instance bundle, and finishSurvey hands the collected answers to the
 * result listener before dismissing.
 */
package com.ixtafen.number.draw.ai

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import survey.AiQuestion
import survey.AiSurveyState
import survey.SurveyQuestions
import survey.SurveyStep

class AiSurveyDialog : DialogFragment() {
    companion object {
        /**
         * Registers the listener and shows the dialog under a fixed tag in one call.
         */
        fun create(
            fragmentManager: FragmentManager,
            onResult: ((Map<Int, Any?>) -> Unit)?
        ): AiSurveyDialog {
            return AiSurveyDialog().apply {
                setOnResultListener(onResult)
                show(fragmentManager, "AiSurveyDialog")
            }
        }
    }

    /**
     * Answers are keyed by question id. AiQuestionFragment stores an option id for a single-choice
     * question and a list of option ids for a multiple-choice question.
     */
    var state = AiSurveyState()
        private set

    private var onResult: ((Map<Int, Any?>) -> Unit)? = null

    /**
     * Built on first use from requireContext, so it must not be read before the dialog is
     * attached.
     */
    val questions: List<AiQuestion> by lazy { loadQuestions() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        // A recreated dialog goes on from the question and answers that its restored page shows.
        savedInstanceState?.getSerializable("state")?.let { state = it as AiSurveyState }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the whole state object, which putSerializable requires to be Serializable.
        outState.putSerializable("state", state)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Stretches the window to the full screen and hides the status and navigation bars. Sticky
        // immersive mode lets a swipe bring the bars back only briefly.
        dialog.window?.apply {

            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_ai_survey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the current child, so the welcome
        // screen is added only on first creation.
        if (savedInstanceState == null) {
            showWelcome()
        }
    }

    private fun loadQuestions(): List<AiQuestion> {
        return SurveyQuestions.buildQuestions(requireContext())
    }

    private fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment).commit()
    }

    fun startQuestions() {
        // Starting the questions clears any earlier answers and begins at the first question.
        state = state.copy(currentStep = SurveyStep.QUESTIONS,
            currentQuestionIndex = 0,
            answers = emptyMap())
        showCurrentQuestion()
    }


    fun putAnswer(questionId: Int, answer: Any) {
        state = state.copy(answers = state.answers.toMutableMap().apply {
            put(questionId, answer)
        })

    }

    fun showNextQuestion() {
        // The index is advanced before the bounds check. With five questions, leaving index 4
        // gives 5, which shows the loading screen.
        state = state.copy(currentQuestionIndex = state.currentQuestionIndex + 1)

        if (state.currentQuestionIndex >= questions.size) {
            showLoading()
        } else {
            showCurrentQuestion()
        }
    }

    fun showCurrentQuestion() {
        if (state.currentQuestionIndex < questions.size) {
            val question = questions[state.currentQuestionIndex]
            showFragment(AiQuestionFragment.create(question.id))
        } else {
            showLoading()
        }
    }

    fun showPreviousQuestion() {
        if (state.currentQuestionIndex > 0) {
            val currentQuestionId = questions[state.currentQuestionIndex].id
            val previousQuestionId = questions[state.currentQuestionIndex - 1].id
            // Going back from index 3 removes the answers for the questions at 3 and 2, so the
            // previous question reopens unanswered.
            state = state.copy(currentQuestionIndex = state.currentQuestionIndex - 1,
                answers = state.answers.toMutableMap()
                    .apply {
                        remove(currentQuestionId)
                        remove(previousQuestionId)
                    })
            showCurrentQuestion()
        } else {
            showWelcome()
        }
    }

    fun showWelcome() {
        state = state.copy(currentStep = SurveyStep.WELCOME)
        showFragment(AiWelcomeFragment.newInstance())
    }

    fun showLoading() {
        state = state.copy(currentStep = SurveyStep.LOADING)
        showFragment(AiLoadingFragment.create())
    }


    fun finishSurvey() {
        // The listener receives the answers map before the dialog is dismissed.
        state = state.copy(currentStep = SurveyStep.FINISH)
        onResult?.invoke(state.answers)
        dismiss()
    }

    fun setOnResultListener(listener: ((Map<Int, Any?>) -> Unit)?) {
        onResult = listener
    }
}
