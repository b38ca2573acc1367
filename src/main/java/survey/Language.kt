/*
 * Lists the supported UI languages, each with a language code, a native display name, a flag emoji
 * and its text direction.
 */
package survey

enum class Language(val code: String, val nativeName: String, val flag: String, val rightToLeft: Boolean = false) {
    CHINESE("zh", "简体中文", "🇨🇳"),
    ENGLISH("en", "English", "🇺🇸"),
    /**
     * Arabic is the only right-to-left entry; every other entry keeps the false default.
     */
    ARABIC("ar", "العربية", "🇸🇦", rightToLeft = true),
    FRENCH("fr", "Français", "🇫🇷"),
    GERMAN("de", "Deutsch", "🇩🇪"),
    INDONESIAN("id", "Bahasa Indonesia", "🇮🇩"),
    ITALIAN("it", "Italiano", "🇮🇹"),
    JAPANESE("ja", "日本語", "🇯🇵"),
    KOREAN("ko", "한국어", "🇰🇷"),
    PORTUGUESE("pt", "Português", "🇧🇷"),
    RUSSIAN("ru", "Русский", "🇷🇺"),
    SPANISH("es", "Español", "🇪🇸"),
    THAI("th", "ไทย", "🇹🇭"),
    TURKISH("tr", "Türkçe", "🇹🇷"),
    VIETNAMESE("vi", "Tiếng Việt", "🇻🇳");

    companion object
}
