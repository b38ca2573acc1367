package debugitem

import android.content.Context
import android.view.View

/**
 * An on/off debug entry.
 *
 * @param default the value of the switch.
 * @param key the name the panel stores the switch under.
 * @param dialog shows an explanation of the switch.
 * @param listener told of a toggle with (context, new value, a flag no listener reads); it
 * returns the value to keep, e.g. the old one to refuse the toggle.
 */
class DebugSwitch(
    title: String,
    default: Boolean,
    val key: String,
    val dialog: ((View) -> Unit)? = null,
    val listener: ((Context?, Boolean, Boolean) -> Boolean?)? = null,
) : DebugItem(title) {

    /** The switch's current value. No panel is shown in the app, so it keeps the default. */
    val value: Boolean = default
}
