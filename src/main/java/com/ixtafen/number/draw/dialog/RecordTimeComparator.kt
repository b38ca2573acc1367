/*
 * Orders purchase history records from newest to oldest. Arguments are swapped, so times 100 and
 * 200 compare as positive and 200 sorts first.
 */
package com.ixtafen.number.draw.dialog

import com.android.billingclient.api.PurchaseHistoryRecord

class RecordTimeComparator : Comparator<PurchaseHistoryRecord?> {
    override fun compare(o1: PurchaseHistoryRecord?, o2: PurchaseHistoryRecord?): Int {
        return compareValues(o2!!.purchaseTime, o1!!.purchaseTime)
    }
}
