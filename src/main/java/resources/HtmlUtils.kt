package resources

import android.text.Html
import android.text.Spanned

/**
 * Parses in FROM_HTML_MODE_LEGACY; this overload needs API 24.
 */
inline fun fromHtml(str: String): Spanned {
    return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
}
