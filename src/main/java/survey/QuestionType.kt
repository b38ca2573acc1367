package survey

/**
 * SINGLE takes one option (the answer is its id), MULTIPLE several (the answer is a list of ids).
 */
enum class QuestionType {
    SINGLE,
    MULTIPLE
}
