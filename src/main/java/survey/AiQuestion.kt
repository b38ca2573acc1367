/*
 * Holds one survey question, its answer type and its options.
 */
package survey

data class AiQuestion(
    val id: Int,
    val title: String,
    val subtitle: String,
    val type: QuestionType,
    val options: List<AiOption>
)
