package messaging

/**
 * A receiver on the MessageBus: it gets every message posted under its tag().
 */
abstract class ObjectBase {

    abstract fun tag(): String

    abstract fun onMessage(msg: Message)
}
