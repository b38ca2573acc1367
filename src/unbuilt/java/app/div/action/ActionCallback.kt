/*
 * Declares lifecycle hooks for an action: start, finish, error and cancel. Each hook has an empty
 * default, so implementers override only the ones they need.
 */
package app.div.action

interface ActionCallback : ObjectBase {

    fun onStart() {}

    fun onFinish() {}

    fun onError(e: Exception) {}

    fun onCancel() {}
}
