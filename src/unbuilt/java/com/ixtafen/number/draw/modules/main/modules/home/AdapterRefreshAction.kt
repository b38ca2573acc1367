/*
 * A callback that asks the given IndexAdapter to refresh by calling notifyChanged each time it is
 * invoked.
 */
package com.ixtafen.number.draw.modules.main.modules.home

import com.ixtafen.number.draw.modules.main.modules.home.adapter.IndexAdapter

class AdapterRefreshAction(private val adapter: IndexAdapter) : () -> Unit {
    override fun invoke() {
        adapter.notifyChanged()
    }
}
