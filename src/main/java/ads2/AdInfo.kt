/*
 * Open holder for an ad id and optional pending action.
 */
package ads2

open class AdInfo(private var adId: String, private var pendingAction: String?)
