/*
 * Navigation key for the discovery screen that holds no state. writeToParcel writes nothing and
 * CREATOR builds a fresh instance, which still equals the one that was saved.
 */
package com.ixtafen.number.draw.modules.main.modules.discovery

import android.os.Parcel
import android.os.Parcelable

class DiscoveryScreen : Parcelable {

    // Stateless screen key: every instance is equal to every other
    override fun equals(other: Any?): Boolean = other is DiscoveryScreen

    /**
     * The hash comes from the class object, so it matches equals and every instance gets the same
     * hash.
     */
    override fun hashCode(): Int = DiscoveryScreen::class.java.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<DiscoveryScreen> {
        override fun createFromParcel(parcel: Parcel): DiscoveryScreen = DiscoveryScreen()

        override fun newArray(size: Int): Array<DiscoveryScreen?> = arrayOfNulls(size)
    }
}
