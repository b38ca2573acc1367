package survey

/**
 * The survey's screens in order: welcome, the questions, the loading screen, then finished.
 */
enum class SurveyStep {
    WELCOME,
    QUESTIONS,
    LOADING,
    FINISH
}
