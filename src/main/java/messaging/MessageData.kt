package messaging

/**
 * The values a message carries, made with its Builder.
 */
class MessageData private constructor(private val values: Map<String, Any>) {

    fun getInt(key: String): Int? = values[key] as? Int

    class Builder {
        private val values = HashMap<String, Any>()

        fun putInt(key: String, value: Int) = apply { values[key] = value }

        fun build() = MessageData(HashMap(values))
    }
}
