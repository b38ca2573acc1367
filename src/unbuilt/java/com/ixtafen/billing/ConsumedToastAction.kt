/*
 * Deferred action that shows a short toast naming the consumed item's productId.
 */
package com.ixtafen.billing

import android.content.Context
import android.widget.Toast

private class ConsumedToastAction(private val context: Context, private val item: BillingItem) : () -> Unit{
    override fun invoke() {
        Toast.makeText(context, "已消耗成功--${item.productId}", Toast.LENGTH_SHORT).show()
    }
}
