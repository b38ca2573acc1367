/*
 * log and ignoreError do nothing; printError prints non-null stack traces.
 */
package resources

inline fun log(tag: String, msg: String) {}

inline fun ignoreError(throwable: Throwable?) {}
inline fun printError(throwable: Throwable?) {
    throwable?.printStackTrace()
}
