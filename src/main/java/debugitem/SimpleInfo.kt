package debugitem

import android.content.Context

/**
 * A debug entry that shows a line of text under its title, e.g. "内购状态: 待查询". The text is
 * replaced as the state it describes changes.
 */
class SimpleInfo(
    title: String,
    text: String,
    onClick: ((Context) -> Unit)? = null,
) : DebugItem(title, onClick) {

    @Volatile
    private var text: String = text

    fun setText(text: String) {
        this.text = text
    }
}
