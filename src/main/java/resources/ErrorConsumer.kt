/*
 * Rx error consumer that prints the stack trace of each throwable it receives.
 */
package resources

import io.reactivex.rxjava3.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onError(t)
    }

    fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
