/*
 * Extension helpers that call invoke() on the receiver with no arguments and return its result,
 * ignoring arg and p.
 */
package app.locking

import app.delegates.SuspendBlock

fun Action.invokeOnReceiver(arg: Any?, p: SuspendBlock): Any? {
    return this@invokeOnReceiver.invoke()
}

fun Producer.invokeOnOther(arg: Any?, p: SuspendBlock): Any? {
    return this@invokeOnOther.invoke()
}
