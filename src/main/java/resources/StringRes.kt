package resources

import android.content.Context
import android.text.Html
import android.text.Spanned

/**
 * The resource text is parsed as HTML in legacy mode, which needs API 24.
 */
inline fun getHtmlString(context: Context, resId: Int): Spanned {
    return Html.fromHtml(context.getString(resId), Html.FROM_HTML_MODE_LEGACY)
}
