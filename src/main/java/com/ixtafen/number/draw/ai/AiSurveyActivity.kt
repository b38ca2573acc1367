/*
 * Hosts the same welcome, question and loading screens as AiSurveyDialog, directly in an activity.
 * A single AiSurveyState field tracks the step, the question index and the answers. Each screen
 * change copies that state and replaces the fragment in fragmentContainer. Back presses are routed
 * by the current step.
 */
package com.ixtafen.number.draw.ai

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import survey.AiQuestion
import survey.AiSurveyState
import survey.SurveyQuestions
import survey.SurveyStep

class AiSurveyActivity : AppCompatActivity() {

    private var state = AiSurveyState()
    val questions: List<AiQuestion> by lazy { loadQuestions() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ai_survey)

        // On recreation the fragment manager restores the fragment on screen, so the welcome
        // screen is added only on first creation.
        if (savedInstanceState == null) {
            showWelcome()
        }
    }

    private fun loadQuestions(): List<AiQuestion> {
        return SurveyQuestions.buildQuestions(this)
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment).commit()
    }

    fun showCurrentQuestion() {
        if (state.currentQuestionIndex < questions.size) {
            val question = questions[state.currentQuestionIndex]
            showFragment(AiQuestionFragment.create(question.id))
        } else {
            showLoading()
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

    /**
     * Only the welcome step falls through to the default back handling, while the loading and
     * finish steps swallow the press.
     */
    override fun onBackPressed() {
        when (state.currentStep) {
            SurveyStep.WELCOME -> {
                super.onBackPressed()
            }

            SurveyStep.QUESTIONS -> {
                goBackQuestion()
            }

            SurveyStep.LOADING -> {
                // loading 阶段不允许返回
            }

            SurveyStep.FINISH -> {}
        }
    }

    fun goBackQuestion() {
        if (state.currentQuestionIndex > 0) {
            val currentQuestionId = questions[state.currentQuestionIndex].id
            val previousQuestionId = questions[state.currentQuestionIndex - 1].id
            // Stepping back from index 3 to 2 removes the answers of both questions, so the
            // earlier question is shown again with no stored answer.
            state = state.copy(currentQuestionIndex = state.currentQuestionIndex - 1,
                answers = state.answers.toMutableMap()
                    .apply {
                        remove(currentQuestionId)
                        remove(previousQuestionId)
                    })
            showCurrentQuestion()
        } else {
            // 第一题 → 回欢迎页
            showWelcome()
        }
    }

}
