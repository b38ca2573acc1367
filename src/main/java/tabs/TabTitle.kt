package tabs

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * A tab title with an icon before the text: "<icon> title". The icon keeps its intrinsic size.
 */
fun newTabTitle(icon: Drawable, title: CharSequence): CharSequence {
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return SpannableString("  $title").apply {
        setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
