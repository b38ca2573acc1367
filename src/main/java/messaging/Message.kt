package messaging

/**
 * One posted message: the tag it was posted under, its action and the data that came with it.
 */
class Message(val tag: String, private val action: String, private val data: MessageData?) {

    fun action(): String = action

    /** The int put under key, or 0 when the message carries none. */
    fun getInt(key: String): Int = data?.getInt(key) ?: 0
}
