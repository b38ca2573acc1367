/*
 * Holds one selectable survey answer, with optional description text and icon.
 */
package survey

data class AiOption(
    val id: String,
    val label: String,
    val description: String? = null,
    val icon: String? = null
)
