/*
 * Converts Flow navigation keys to and from Parcelable by plain casting, so every key must itself
 * be Parcelable or saving fails with ClassCastException.
 */
package com.cyroren.colour.modules.main

import android.os.Parcelable

import flow.KeyParceler

class GodKeyParceler : KeyParceler {

    override fun toParcelable(key: Any): Parcelable {
        return key as Parcelable
    }

    override fun toKey(parcelable: Parcelable): Any {
        return parcelable
    }
}
