/*
 * Lets a source add and remove listeners of the generic CALL type.
 */
package com.ixtafen.notifier

interface Listenable<CALL> {
    fun addListener(listener: CALL)
    fun removeListener(listener: CALL)
}
