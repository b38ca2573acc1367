package messaging

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A tag-based message bus: a post reaches every registered receiver whose tag() equals the tag, at
 * once and on the posting thread (receivers that touch views move to the main thread themselves).
 * A receiver is registered at most once.
 */
object MessageBus {

    private val receivers = CopyOnWriteArraySet<ObjectBase>()

    @JvmStatic
    fun register(receiver: ObjectBase) {
        receivers.add(receiver)
    }

    @JvmStatic
    fun unregister(receiver: ObjectBase) {
        receivers.remove(receiver)
    }

    @JvmStatic
    fun post(tag: String, action: String) = postWithData(tag, action, null)

    @JvmStatic
    fun postWithData(tag: String, action: String, data: MessageData?) {
        val message = Message(tag, action, data)
        for (receiver in receivers) {
            if (receiver.tag() == tag) receiver.onMessage(message)
        }
    }
}
