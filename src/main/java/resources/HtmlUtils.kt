package resources

import android.text.Html
import android.text.Spanned

/**
 * Flag 0 is FROM_HTML_MODE_LEGACY, and this overload needs API 24.
 */
inline fun fromHtml2(str: String): Spanned {
    return Html.fromHtml(str, 0)
}
