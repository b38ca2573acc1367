/*
 * Holds one mutable, nullable value of type T, starting as null.
 */
package com.ixtafen.number.draw.data

class DataWrap<T> {
    var value: T? = null
}
