/*
 * Fixed log message GodActivity logs when a subscription turns ads off.
 */
package com.ixtafen.number.draw.modules.main

import com.ixtafen.lib.log.IxtafenLog

internal object LogTagProvider : IxtafenLog.MessageSupplier {
    override fun getMessage(): String = "已订阅：onValueChange"
}
