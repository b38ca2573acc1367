/*
 * A ViewPager that saves its own state together with the states of two GalleryRecyclerView
 * children, bundled in one Parcelable. child1 and child2 must be assigned before save and restore
 * for their states to be included. A null child saves null and is skipped on restore. When reading
 * each nested state, Android 13 and later use the typed readParcelable. If that throws, the parcel
 * is rewound and read again untyped.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery.view

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class GalleryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Assigned from outside this class; whichever child is null is left out of save and restore.
     */
    var child1: GalleryRecyclerView? = null
    var child2: GalleryRecyclerView? = null

    /**
     * Holds three nested states, written as pager, child1, child2. The Parcel constructor must
     * read them in that same order, or each value lands in the wrong field.
     */
    class GalleryRecyclerViewState : Parcelable {

        var pagerState: Parcelable? = null
        var child1State: RecyclerView.SavedState? = null
        var child2State: RecyclerView.SavedState? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(pagerState, flags)
            parcel.writeParcelable(child1State, flags)
            parcel.writeParcelable(child2State, flags)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<GalleryRecyclerViewState> = object : Parcelable.Creator<GalleryRecyclerViewState> {
                override fun createFromParcel(parcel: Parcel): GalleryRecyclerViewState {
                    return GalleryRecyclerViewState(parcel)
                }

                override fun newArray(size: Int): Array<GalleryRecyclerViewState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor()

        constructor(parcel: Parcel) {
            // Records the start position so the fallback can re-read the same bytes if the typed
            // read fails.
            pagerState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val start = parcel.dataPosition()
                try {
                    parcel.readParcelable(
                        ViewPager.SavedState::class.java.classLoader,
                        ViewPager.SavedState::class.java
                    )
                } catch (e: Exception) {
                    // A failed typed read may have moved the position, so without this rewind the
                    // untyped read would start mid-record and misalign every later field.
                    parcel.setDataPosition(start)
                    parcel.readParcelable(ViewPager.SavedState::class.java.classLoader)
                }
            } else {
                @Suppress("DEPRECATION")
                parcel.readParcelable(ViewPager.SavedState::class.java.classLoader)
            }
            // Same typed read with rewind fallback, this time for the first child's RecyclerView
            // state.
            child1State =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val start = parcel.dataPosition()
                    try {
                        parcel.readParcelable<RecyclerView.SavedState>(
                            RecyclerView.SavedState::class.java.classLoader,
                            RecyclerView.SavedState::class.java
                        )
                    } catch (e: Exception) {
                        parcel.setDataPosition(start)
                        parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
                }
            // Same pattern for the second child, read last to match the write order.
            child2State =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val start = parcel.dataPosition()
                    try {
                        parcel.readParcelable<RecyclerView.SavedState>(
                            RecyclerView.SavedState::class.java.classLoader,
                            RecyclerView.SavedState::class.java
                        )
                    } catch (e: Exception) {
                        parcel.setDataPosition(start)
                        parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
                }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val viewState = GalleryRecyclerViewState()
        viewState.pagerState = super.onSaveInstanceState()
        // The safe cast stores null, instead of throwing, if the child returns some other state
        // type.
        viewState.child1State = child1?.onSaveInstanceState() as? RecyclerView.SavedState
        viewState.child2State = child2?.onSaveInstanceState() as? RecyclerView.SavedState
        return viewState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the wrapper made by onSaveInstanceState is unpacked; any other state goes straight
        // to ViewPager.
        if (state is GalleryRecyclerViewState) {
            // The pager gets back its own nested state, not the wrapper.
            super.onRestoreInstanceState(state.pagerState)
            child1?.onRestoreInstanceState(state.child1State)
            child2?.onRestoreInstanceState(state.child2State)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
