/*
 * Two no-argument hooks, inject and disposable, keyed to a View type.
 */
package com.ixtafen.number.draw.share.kotlin.extensions

import android.view.View

interface Processors<VIEW : View> {
    fun inject()
    fun disposable()
}
