package com.ixtafen.number.draw.dialog

import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * Swaps the arguments so the larger purchaseTime sorts first. Null records throw.
 */
class RecordTimeComparator : Comparator<PurchaseHistoryRecord?> {
    override fun compare(p0: PurchaseHistoryRecord?, p1: PurchaseHistoryRecord?): Int {
        return compareValues(p1!!.purchaseTime, p0!!.purchaseTime)
    }
}
