/*
 * Touching the ATSDK class throws when it is absent, so TopOn reports unavailable.
 */
package app.sdk

import com.brilano.sdk.core.api.ATSDK

internal class TopOnCheck : () -> Unit {
    override fun invoke() {
        ATSDK::class.java
    }
}
