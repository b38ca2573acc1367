/*
 * ViewPager that saves its own state together with the saved states of two child recycler views,
 * so both lists get their scroll state back with the pager. Saving wraps the superclass state and
 * each child's state in one GalleryRecyclerViewState. Restoring unwraps that object in the same
 * way, and passes any other Parcelable straight to the superclass. The children must be assigned
 * before restore runs for their states to be applied. A null child saves null and skips restore.
 */
package com.cyroren.colour.modules.main.modules.gallery.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

class GalleryViewPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Assigned by callers, not by this class; while null, its state is neither saved nor restored.
     */
    var child1: GalleryRecyclerView? = null
    var child2: GalleryRecyclerView? = null

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // Only a state built by onSaveInstanceState below is split apart; anything else is treated
        // as plain ViewPager state.
        if (parcelable is GalleryRecyclerViewState) {
            super.onRestoreInstanceState(parcelable.mParcelable)
            child1?.onRestoreInstanceState(parcelable.child1State)
            child2?.onRestoreInstanceState(parcelable.child2State)
        } else super.onRestoreInstanceState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable {
        return GalleryRecyclerViewState().apply {
            mParcelable = super@GalleryViewPager.onSaveInstanceState()
            // The safe call gives null when the child is unset, and the cast keeps that null.
            child1State = child1?.onSaveInstanceState() as RecyclerView.SavedState?
            child2State = child2?.onSaveInstanceState() as RecyclerView.SavedState?
        }
    }

    /**
     * Holder for the pager's own state plus the state of each child, kept in that order.
     */
    class GalleryRecyclerViewState : Parcelable {
        var mParcelable: Parcelable? = null
        var child1State: RecyclerView.SavedState? = null
        var child2State: RecyclerView.SavedState? = null

        constructor() : super()

        constructor(parcel: Parcel) : super() {
            // Read order must match the write order in writeToParcel: pager state, then child1,
            // then child2.
            mParcelable = parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
            child1State = parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
            child2State = parcel.readParcelable(RecyclerView.SavedState::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeParcelable(mParcelable, i)
            parcel.writeParcelable(child1State, i)
            parcel.writeParcelable(child2State, i)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GalleryRecyclerViewState> {
            override fun createFromParcel(parcel: Parcel): GalleryRecyclerViewState {
                return GalleryRecyclerViewState(parcel)
            }

            override fun newArray(size: Int): Array<GalleryRecyclerViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
