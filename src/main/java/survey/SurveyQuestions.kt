/*
 * Builds the fixed six-question survey, reading every title, subtitle, option label and
 * description from Android string resources through the supplied Context. Questions 1 to 4 take a
 * single choice, and questions 5 and 6 take multiple choices. Each option carries a letter id, a
 * localized label and an emoji icon. Nothing is cached, so each call re-reads the strings as
 * resolved for the context's current configuration and returns new lists.
 */
package survey

import android.content.Context

/**
 * A stateless singleton whose only member is the builder, so no state is kept between calls.
 */
object SurveyQuestions {
    /**
     * Question ids run 1 to 6 in list order, so index 0 holds id 1. Option ids are letters reused
     * in every question, so an option is unique only together with its question id. Display order
     * follows the list, not the letter: question 1 shows "b" before "a". In question 4, only
     * options a to d pass a description; e and f keep the null default, as do the options of every
     * other question.
     */
    fun buildQuestions(context: Context): List<AiQuestion> = listOf(
        AiQuestion(
            id = 1,
            title = context.resources.getString(R.string.aiQuestion1Title),
            subtitle = context.resources.getString(R.string.selectGender),
            type = QuestionType.SINGLE,
            options = listOf(
                AiOption("b", context.resources.getString(R.string.aiGenderFemale), icon = "👩"),
                AiOption("a", context.resources.getString(R.string.aiGenderMale), icon = "👦"),
                AiOption("c", context.resources.getString(R.string.aiGenderOther), icon = "👱")
            )
        ),
        AiQuestion(
            id = 2,
            title = context.resources.getString(R.string.aiQuestion2Title),
            subtitle = context.resources.getString(R.string.selectCareerOrAdd),
            type = QuestionType.SINGLE,
            options = listOf(
                AiOption("a", context.resources.getString(R.string.aiCareerWriter), icon = "✏️"),
                AiOption("b", context.resources.getString(R.string.aiCareerTeacher), icon = "🎓"),
                AiOption("c", context.resources.getString(R.string.aiCareerDesigner), icon = "✒️"),
                AiOption("d", context.resources.getString(R.string.aiCareerEngineer), icon = "💼"),
                AiOption("e", context.resources.getString(R.string.aiCareerDoctor), icon = "🌳"),
                AiOption("f", context.resources.getString(R.string.aiCareerNoJob), icon = "💎")
            )
        ),
        AiQuestion(
            id = 3,
            title = context.resources.getString(R.string.aiQuestion3Title),
            subtitle = context.resources.getString(R.string.selectPersonalityOrAdd),
            type = QuestionType.SINGLE,
            options = listOf(
                AiOption("a", context.resources.getString(R.string.aiTraitFluent), icon = "🧘"),
                AiOption("b", context.resources.getString(R.string.aiTraitHumor), icon = "😜"),
                AiOption("c", context.resources.getString(R.string.aiTraitArtistic), icon = "🎨"),
                AiOption("d", context.resources.getString(R.string.aiTraitThinker), icon = "🧠"),
                AiOption("e", context.resources.getString(R.string.aiTraitEloquent), icon = "🖍️"),
                AiOption("f", context.resources.getString(R.string.aiTraitNoPartner), icon = "💎")
            )
        ),
        AiQuestion(
            id = 4,
            title = context.resources.getString(R.string.aiQuestion4Title),
            subtitle = context.resources.getString(R.string.selectEraOrEnter),
            type = QuestionType.SINGLE,
            options = listOf(
                AiOption("a", context.resources.getString(R.string.aiEraNormal), context.resources.getString(R.string.aiEraNormalDesc), icon = "✨"),
                AiOption("b", context.resources.getString(R.string.aiEraHollywood), context.resources.getString(R.string.aiEraHollywoodDesc), icon = "🌟"),
                AiOption("c", context.resources.getString(R.string.aiEraFashion), context.resources.getString(R.string.aiEraFashionDesc), icon = "🔥"),
                AiOption("d", context.resources.getString(R.string.aiEraVictorian), context.resources.getString(R.string.aiEraVictorianDesc), icon = "👑"),
                AiOption("e", context.resources.getString(R.string.aiEraScifi), icon = "🌈"),
                AiOption("f", context.resources.getString(R.string.aiEraCustom), icon = "💡")
            )
        ),
        AiQuestion(
            id = 5,
            title = context.resources.getString(R.string.aiQuestion5Title),
            subtitle = context.resources.getString(R.string.selectSubContentOrEnter),
            type = QuestionType.MULTIPLE,
            options = listOf(
                AiOption("a", context.resources.getString(R.string.aiThemeCute), icon = "🧸"),
                AiOption("b", context.resources.getString(R.string.aiThemeCat), icon = "🐱"),
                AiOption("c", context.resources.getString(R.string.aiThemeDog), icon = "🐕"),
                AiOption("d", context.resources.getString(R.string.aiThemeNature), icon = "🏔️"),
                AiOption("e", context.resources.getString(R.string.aiThemeFood), icon = "🍕"),
                AiOption("f", context.resources.getString(R.string.aiThemePortrait), icon = "👤"),
                AiOption("g", context.resources.getString(R.string.aiThemeCreative), icon = "🎸"),
                AiOption("h", context.resources.getString(R.string.aiThemeCustom), icon = "🎊")
            )
        ),
        AiQuestion(
            id = 6,
            title = context.resources.getString(R.string.aiQuestion6Title),
            subtitle = context.resources.getString(R.string.selectBackgroundOrEnter),
            type = QuestionType.MULTIPLE,
            options = listOf(
                AiOption("a", context.resources.getString(R.string.aiBgAbstract), icon = "🤖"),
                AiOption("b", context.resources.getString(R.string.aiBgNatural), icon = "🔍"),
                AiOption("c", context.resources.getString(R.string.aiBgScene), icon = "🌍"),
                AiOption("d", context.resources.getString(R.string.aiBgMinimalist), icon = "✏️"),
                AiOption("e", context.resources.getString(R.string.aiBgCustom), icon = "🏆")
            )
        )
    )
}
