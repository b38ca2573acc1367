/*
 * Holds immutable, Serializable survey progress: the step, the question index, answers keyed by
 * Int id, and the language.
 */
package survey

import java.io.Serializable

/**
 * 问卷状态
 */
data class AiSurveyState(
    val currentStep: SurveyStep = SurveyStep.WELCOME,
    val currentQuestionIndex: Int = 0,
    val answers: Map<Int, Any> = emptyMap(),
    val currentLanguage: Language = Language.CHINESE
) : Serializable {
    /**
     * Returns an empty list when the answer is missing or is not a List.
     */
    fun getListAnswer(id: Int): List<String> {
        return answers[id] as? List<String> ?: emptyList()
    }

    fun getStringAnswer(id: Int): String? {
        return answers[id] as? String
    }
}
