package debugitem

import android.content.Context

/**
 * An entry of the developer debug panel: a title, and an optional action run when the entry is
 * tapped. The panel itself is not part of the app.
 */
open class DebugItem(title: String, val onClick: ((Context) -> Unit)? = null) {

    @Volatile
    private var title: String = title

    fun setTitle(title: String) {
        this.title = title
    }
}
