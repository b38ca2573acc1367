/*
 * Wraps a Play Billing client for a fixed array of BillingItem products. On construction it builds
 * debug-panel groups, optionally sets up purchase verification, creates the client and starts a
 * connection that retries on failure. Once connected, it queries owned purchases, purchase history
 * and product details for each product type present, and fills each BillingItem with prices, offer
 * tokens and ownership flags. purchase() launches the billing flow and remembers the item and
 * listener, so that the shared PurchasesUpdatedListener can send the result through
 * handlePurchases, which consumes, acknowledges or reports each purchase. Ownership and connection
 * flags live in companion-level topics, and the companion holds the instance set by init3.
 */
package billing

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixtafen.billing.R
import com.yifants.sdk.purchase.GIAPConfig
import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper
import debugger.Debugger
import debugitem.DebugGroup
import debugitem.DebugSwitch
import debugitem.SimpleInfo
import holder.LazyHolder
import topic.TopicBuilder
import app.support.ConfigReader
import app.support.MainHandler
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor does all setup in init: debug groups, verification, the client and the first
 * connection. The listener is passed only to that first connection's purchase queries.
 */
class GoogleBillingManager(
    private val context: Context,
    private val billingItemArray: Array<BillingItem>,
    enableVerify: Boolean,
    listener: PurchaseListener?,
    pendingConfig: PendingConfig?
) {
    /**
     * Listener for the flow most recently launched by purchase(). It is set only when the launch
     * returns OK or ITEM_ALREADY_OWNED, and it is cleared by every onPurchasesUpdated result and
     * by removeListener.
     */
    private var pendingListener: PurchaseListener? = null
    /**
     * Seeded from enableVerify. While true, init registers the verification listener and
     * verifyPurchase2 sends each new order id to VerifyHelper.
     */
    private var verifyEnabled = enableVerify

    /**
     * Item of the last successfully launched flow. On an OK update, onPurchasesUpdated keeps only
     * the purchases that contain this item's product id, then resets the field to null.
     */
    private var pendingItem: BillingItem? = null
    /**
     * Main-looper handler that runs the delayed retries for both the connection and the
     * product-details query.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Extra analytics fields from the latest purchase() call. They stay set until the next call,
     * so a later pay_ok event reuses them.
     */
    private var extraParams: Map<String, Any?>? = null
    /**
     * Shared by connection and product-details retries. While it is below 10 each retry waits 5000
     * ms; from 10 on, 30000 ms. It is incremented when a retry runs, not when one is scheduled.
     */
    private var retryCount = 0
    private val tag = "GoogleBilling"

    /**
     * Assigned at the end of init, after the listener object exists, because the builder needs
     * that listener.
     */
    private val billingClient: BillingClient
    /**
     * Set in init when any item is in-app (hasInapp) or a subscription (hasSubs). They choose
     * which product types the connection callbacks query.
     */
    private var hasInapp: Boolean = false
    private var hasSubs: Boolean =false
    /**
     * Set just before each launch. It is false only for a free-trial item while isInappAvailable()
     * returns false, and in that case pay_ok reports the item id with a "_free" suffix.
     */
    private var useFreeOffer: Boolean = false
    /**
     * True from the start of a connection attempt until its setup or disconnect callback. Starting
     * true makes purchase() fail until the first setup answer arrives.
     */
    private var connecting = true
    /**
     * Items recorded by markPurchased, from current purchases and from history records alike.
     */
    private val paidItems = HashSet<BillingItem>()
    /**
     * Items whose flow purchase() tried to launch. The add happens before the launch result is
     * known. onVerifyFinish removes the first entry whose product id matches the verified
     * purchase.
     */
    private var pendingPurchases = HashSet<BillingItem>()
    /**
     * Order ids already handed to verification, so each order is sent at most once per manager
     * instance.
     */
    private var orderIds = HashSet<String>()
    //------------log------------------------
    private val itemLogger: DebugGroup?
    private val inappSwitch: DebugSwitch
    private val subSwitch: DebugSwitch
    private val vipSwitch: DebugSwitch
    /**
     * One debug group per billing item, at the same index as billingItemArray. In each group,
     * entry 0 holds the ownership text and entry 1 the purchased-before text, in the order init
     * adds them.
     */
    private val itemLogs: Array<DebugGroup?>
    /**
     * Looks up the item by product id and returns with no change if it is unknown. An in-app item
     * always sets the inapped flag; it also sets gifted for one-time gifts, no-ad for no-ad items
     * and vip for non-consumables. Any subscription sets subscribed. Because history records also
     * pass through here, these flags can reflect past purchases and not only current ones.
     */
    private fun markPurchased(sku: String){
        val item = billingItemArray.find { it.productId == sku } ?: return
        item.hasPurchased = true
        paidItems.add(item)
        (itemLogs[billingItemArray.indexOf(item)]?.get(1) as? SimpleInfo)?.setText("是")
        if (item.isInapp) {
            inappedState.set(true)
            if (item.isOneTimeGift){
                giftedState.set(true)
            }
            if (item.isNoAd) {
                noAdState.set(true)
            }
            if (!item.isConsumable) {
                vipState.set(true)
            }
        } else {
            subscribedState.set(true)
        }
    }
    /**
     * Starts one connection attempt and reschedules itself on failure. nListener is forwarded to
     * the purchase queries, so owned items found at startup are reported to the listener given at
     * construction, if any.
     */
    private fun startConnection(nListener: PurchaseListener?) {
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(result: BillingResult) {
                // Cleared before the result is checked, so purchase() stops refusing once setup
                // answers, whether or not it succeeded.
                connecting = false
                connectionState.set(result.responseCode == BillingClient.BillingResponseCode.OK)
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (BillingLog.getLogger() != null) BillingLog.debug(tag, "连接服务成功")
                    // For each type present, the client queries current purchases, history and
                    // details. Their callbacks arrive independently, in no fixed order.
                    if (hasInapp){
                        queryInappPurchases(BillingClient.ProductType.INAPP, nListener)
                        queryPurchaseHistory(BillingClient.ProductType.INAPP)
                        queryProductDetails(BillingClient.ProductType.INAPP)
                    }
                    if(hasSubs) {
                        queryInappPurchases(BillingClient.ProductType.SUBS, nListener)
                        queryPurchaseHistory(BillingClient.ProductType.SUBS)
                        queryProductDetails(BillingClient.ProductType.SUBS)
                    }
                } else {
                    if (BillingLog.getLogger() != null) BillingLog.error(tag, "连接服务失败", result.responseCode)
                    // Example: the first ten failures retry after 5 s each; the eleventh and later
                    // retries come every 30 s.
                    val delay = if (retryCount < 10) 5000L else 30000L
                    handler.postDelayed({
                        retryCount++
                        startConnection(nListener)
                    }, delay)
                }
            }

            // A disconnect only clears flags and does not reconnect. The next purchase() call
            // finds the client not ready and starts a new connection.
            override fun onBillingServiceDisconnected() {
                connectionState.set(false)
                if (BillingLog.getLogger() != null) BillingLog.error(tag, "连接服务失败")
                connecting = false
            }
        })
    }

    /**
     * Debug-panel action wired to an in-app item's ownership entry in init. It queries current
     * in-app purchases and consumes one purchase of this item.
     */
    private fun queryUnconsumedFor(context: Context, commodity: BillingItem) {
        val queryParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        billingClient.queryPurchasesAsync(queryParams) { billingResult, purchaseList ->
            onUnconsumedQueried(commodity, context, billingResult, purchaseList)
        }
    }

    private fun onUnconsumedQueried(
        commodity: BillingItem,
        context: Context,
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Process the result.
            for (purchase in purchaseList) {
                // The return after consumeAsync stops the loop, so at most one purchase token is
                // consumed per click.
                if (purchase.products.contains(commodity.productId)) {
                    val item = billingItemArray.find { it.productId == commodity.productId }
                    item?.let {
                        // Pending purchases are skipped; only a PURCHASED in-app purchase is
                        // consumed.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && item.isInapp) {
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                                onConsumed(
                                    commodity,
                                    context,
                                    billingResult,
                                    outToken
                                )
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when consumeAsync answers. It resets the item's debug group to the not-owned text,
     * leaves the purchased-before entry set, and shows a toast on the main thread with the product
     * id.
     */
    private fun onConsumed(
        commodity: BillingItem,
        context: Context,
        billingResult: BillingResult,
        outToken: String
    ) {
        itemLogs[billingItemArray.indexOf(commodity)]?.let {
            it.setTitle(commodity.productId + "--未拥有")
            (it.get(0) as SimpleInfo).setText("未拥有")
            (it.get(1) as SimpleInfo).setText("是")
            MainHandler.runOnMainThread {
                Toast.makeText(context, "已消耗成功--" + commodity.productId, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Central handler for purchases from queries and from the purchase flow. isProductChecked or
     * isSubChecked mark the list as the full current set for that type: absent items are reset to
     * not-owned in the debug panel, and for subscriptions the unsubscribe check runs. A non-null
     * commodity restricts handling to that product, enables the pay_ok event and makes pending
     * purchases report failure.
     */
    private fun handlePurchases(
        purchases: List<Purchase>,
        isSubChecked: Boolean = false,
        isProductChecked: Boolean = false,
        commodity: BillingItem? = null,
        listener: PurchaseListener? = null
    ) {
        var subState = false
        // Any non-empty list raises the shared purchased flag. The flag is never lowered here.
        if (!purchasedState.get() && purchases.isNotEmpty()) {
            purchasedState.set(true)
        }
        // Only full query results reset the labels of the checked type; the loop below then
        // overwrites the labels of items found to be owned.
        if (commodity == null) {
            itemLogger?.let {
                for (index in billingItemArray.indices) {
                    val item = billingItemArray[index]
                    if (item.isInapp && isProductChecked
                        || !item.isInapp && isSubChecked
                    ) {
                        itemLogs[index]?.let { it ->
                            it.setTitle(item.productId + "--未拥有")
                            (it.get(0) as SimpleInfo).setText("未拥有")
                        }
                    }
                }

            }
        }
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "当前生效商品查询返回", "共计${purchases.size}项信息")
        for (purchase in purchases) {
            // Every purchase except UNSPECIFIED_STATE goes to verification, pending ones included.
            // verifyPurchase2 then skips purchases without an order id and orders already sent.
            if (purchase.purchaseState != Purchase.PurchaseState.UNSPECIFIED_STATE) {
                verifyPurchase2(purchase)
            }
            for (sku in purchase.products) {
                // With a commodity, other product ids in the same purchase are skipped. Without
                // one, product ids not in the array are skipped.
                if (commodity != null && commodity.productId != sku) continue
                val item = commodity ?: (billingItemArray.find { it.productId == sku } ?: continue)
                when (purchase.purchaseState) {

                    Purchase.PurchaseState.PURCHASED -> {
                        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "当前生效商品查询返回", "已购买[${sku}]")
                        // pay_ok is logged only for a flow this manager launched, since only that
                        // path passes a commodity.
                        if (commodity != null && sku == commodity.productId) {
                            var youSkuDetailId = commodity.productId
                            if (!useFreeOffer && item.isFreeTrial) {
                                youSkuDetailId = "${commodity.productId}_free"
                            }
                            // Example: a free-trial item "m1" with useFreeOffer false gives
                            // item_id "m1_free". order_id is an empty string when orderId is null.
                            val params = mutableMapOf<String, Any>(
                                "item_type" to commodity.productType,
                                "item_id" to youSkuDetailId,
                                "price_set" to commodity.defaultPrice,
                                "order_id" to (purchase.orderId ?: "")
                            )
                            // Non-null extra values overwrite the built-in keys on collision; null
                            // values are dropped.
                            extraParams?.forEach { (k, u) ->
                                u?.let {
                                    params[k] = it
                                }
                            }
                            AnalyticsTracker.getInstance().logEvent(context, "pay_ok", params)
                        }
                        // Consumables go to consumePurchase only when a listener exists, whether
                        // acknowledged or not; without a listener they stay unconsumed. An
                        // acknowledged non-consumable is reported owned at once. An unacknowledged
                        // one is acknowledged first and reported after an OK answer.
                        if (item.isInapp) {
                            if (purchase.isAcknowledged) {
                                if (item.isConsumable) {
                                    if (listener != null){
                                        consumePurchase(purchase, item, listener)
                                    }
                                } else {
                                    onInappOwned(item, listener)
                                }
                            } else {
                                if (item.isConsumable) {
                                    if (listener != null){
                                        consumePurchase(purchase, item, listener)
                                    }
                                } else {
                                    acknowledgePurchase(purchase, item, listener)
                                }
                            }
                            val index = billingItemArray.indexOf(item)
                            itemLogs[index]?.let {
                                (it.get(1) as SimpleInfo).setText("是")
                                // A consumable keeps its not-owned title, because it is expected
                                // to be consumed.
                                if (!item.isConsumable){
                                    it.setTitle(item.productId + "--已购买")
                                    (it.get(0) as SimpleInfo).setText("已购买(点击消耗)")
                                }
                            }
                        }else{
                            val index = billingItemArray.indexOf(item)
                            itemLogs[index]?.let {
                                it.setTitle(item.productId + "--已订阅")
                                (it.get(0) as SimpleInfo).setText("已订阅")
                                (it.get(1) as SimpleInfo).setText("是")
                            }
                            // Only already-acknowledged subscriptions set subState in this pass.
                            // Unacknowledged ones are acknowledged, and
                            // SubscribeAcknowledgeListener reports them later.
                            if (purchase.isAcknowledged) {
                                onSubscribed(item, listener)
                                subState = true
                            } else {
                                acknowledgeSubscription(purchase, item, listener)
                            }
                        }
                        // Runs for every PURCHASED product, consumables included. For a consumable
                        // this sets the inapped flag but not vip.
                        markPurchased(sku)
                        // Each branch breaks after the first handled product, so later product ids
                        // in a multi-product purchase are not processed.
                        break
                    }

                    // A pending purchase is neither acknowledged nor consumed. A failure is
                    // reported only when it came from a flow launched for this commodity.
                    Purchase.PurchaseState.PENDING -> {
                        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "已内购商品查询返回", "用户发起购买，却没完成支付流程[${sku}]")
                        if (commodity != null) {
                            if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Purchase fails", listener)
                            listener?.onPurchaseFail(R.string.purchase_error_hint_purchases)
                        }
                        break
                    }

                    else -> {
                        if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购查询返回", "错误[${sku}--${purchase.purchaseState}]")
                        break
                    }
                }
            }
        }
        // onSubscribed sets the shared state to true before subState is raised, so a mismatch here
        // means the full subscription list held no acknowledged subscription while the state still
        // said subscribed. The state is then lowered and onUnSubscribe fires.
        if (isSubChecked && subState != subscribeUserState.get()) {
            subscribeUserState.set(false)
            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "用户变为非订阅回调", "onUnSubscribe", listener)
            listener?.onUnSubscribe()
        }
    }

    /**
     * Used after a launch returns ITEM_ALREADY_OWNED. It keeps the current purchases containing
     * the product and handles them as if the flow had returned them. On a failed or empty query
     * the listener gets no callback.
     */
    private fun onSpecificPurchases(
        billingResult: BillingResult,
        commodity: BillingItem,
        listener: PurchaseListener?,
        purchases: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseList = purchases.filter { it.products.contains(commodity.productId) }
            if (purchaseList.isNotEmpty()) {
                handlePurchases(purchaseList, commodity = commodity, listener = listener)
            }
        }
    }

    /**
     * The listener decides through onConsume. If it returns true, consumption is requested and
     * onConsumeConfirm follows only on an OK answer; if false, the purchase stays owned. The
     * return value says whether consumption was requested.
     */
    private fun consumePurchase(purchase: Purchase, commodity: BillingItem, listener: PurchaseListener): Boolean {
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "可消耗商品确认(回调)", "onConsume", listener)
        return if (listener.onConsume(commodity)) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.consumeAsync(consumeParams, ConsumeListener(purchase, commodity, listener))
            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "可消耗商品确认(消耗)", commodity.productId)
            true
        } else {
            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "可消耗商品确认(不消耗)", commodity.productId)
            false
        }
    }

    /**
     * onAcknowledge fires before the request is sent, so the listener hears it whatever the
     * outcome. onInappOwned follows only on an OK acknowledgement.
     */
    private fun acknowledgePurchase(
        purchase: Purchase,
        commodity: BillingItem,
        listener: PurchaseListener?
    ) {
        listener?.onAcknowledge(commodity)
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgeListener(purchase, commodity, listener))
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "不可消耗商品已确认", commodity.productId)
    }

    /**
     * When no listener is passed, the listener held by lazyHolder is used, if any. Every owned
     * non-consumable raises the shared vip flag.
     */
    private fun onInappOwned(commodity: BillingItem, listener: PurchaseListener?) {
        vipState.set(true)
        commodity.isOwned = true
        val purchaseListener = listener
                ?: lazyHolder.get()
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "不可消耗商品已确认(回调)", commodity.productId, "onPurchased", purchaseListener)
        purchaseListener?.onPurchased(commodity)
    }

    /**
     * Unlike the in-app path, no listener callback fires before the request. onSubscribed runs
     * only after an OK acknowledgement.
     */
    private fun acknowledgeSubscription(
        purchase: Purchase,
        commodity: BillingItem,
        listener: PurchaseListener?
    ) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(acknowledgeParams, SubscribeAcknowledgeListener(purchase, commodity, listener))
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "已订阅", commodity.productId)
    }

    /**
     * onSubscribe fires only when the shared subscribed-user state goes from false to true, so
     * repeated queries do not repeat the callback. The subscribed flag is set in both cases.
     */
    private fun onSubscribed(commodity: BillingItem, listener: PurchaseListener?) {
        commodity.isOwned = true
        if (!subscribeUserState.get()) {
            subscribeUserState.set(true)
            val purchaseListener = listener
                    ?: lazyHolder.get()
            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "订阅确认(回调)", commodity.productId, "onSubscribe", purchaseListener)
            purchaseListener?.onSubscribe(commodity)
        } else {
            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "订阅确认", commodity.productId)
        }
        subscribedState.set(true)
    }

    /**
     * Public query for one product type, INAPP or SUBS. The result is handled as the full current
     * list of that type, and then the optional callback receives the list, or a failure carrying
     * the client's debug message.
     */
    fun queryInappPurchases(productType: String, listener: PurchaseListener?,
                            callback: QueryCallback? = null
    ) {
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询当前已购买的内购信息", productType)
        val queryParams = QueryPurchasesParams.newBuilder().setProductType(productType)
            .build()
        billingClient.queryPurchasesAsync(queryParams) { billingResult, purchaseList ->
            onPurchaseQueried(productType, listener, callback, billingResult, purchaseList)
        }
    }

    private fun onPurchaseQueried(
        productType: String,
        listener: PurchaseListener?,
        callback: QueryCallback?,
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Process the result.
            val isProductChecked = productType == BillingClient.ProductType.INAPP
            handlePurchases(
                purchaseList,
                !isProductChecked,
                isProductChecked,
                null,
                listener
            )
            callback?.onResult(Result.success(purchaseList))
        } else {
            callback?.onResult(Result.failure(Throwable(billingResult.debugMessage)))
        }
    }

    /**
     * History results are handled by PurchaseHistoryListener, which marks every product found as
     * purchased.
     */
    fun queryPurchaseHistory(productType: String, callback: QueryCallback? = null) {
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询历史商品信息", productType)

        val historyParams = QueryPurchaseHistoryParams.newBuilder().setProductType(productType)
            .build()
        billingClient.queryPurchaseHistoryAsync(historyParams, PurchaseHistoryListener(productType, callback))
    }

    /**
     * Requests details only for items whose productType equals the argument. The response fills
     * prices and offer tokens, which purchase() needs before it can launch.
     */
    fun queryProductDetails(productType: String,
                            callback: QueryCallback? = null
    ) {
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询商品价格等信息", productType)
        val products = ArrayList<QueryProductDetailsParams.Product>()
        for (item in billingItemArray) {
            if (productType == item.productType){
                products.add(item.queryProduct)
            }
        }
        // When no item matches, nothing is sent and the callback is never called.
        if (products.isEmpty()) return
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, ProductDetailsListener(productType, callback))
    }

    /**
     * Only the listener of the pending flow is cleared. A later result is still processed but no
     * longer reported to that listener.
     */
    fun removeListener(billingListener: PurchaseListener) {
        if (billingListener == pendingListener) {
            pendingListener = null
        }
    }

    fun findItem(productId: String): BillingItem? {
        return billingItemArray.find { productId == it.productId }
    }

    fun getItems(): Array<BillingItem> {
        return billingItemArray
    }

    /**
     * Checks run in order: still connecting, client not ready, then missing token or details. Each
     * failure logs pay_error, calls onPurchaseFail with its own hint and returns false. True means
     * only that the flow started or the item is already owned, not that payment finished.
     */
    fun purchase(
        activity: Activity, commodity: BillingItem, offerId: String?,
        extraParams: Map<String, Any?>?,
        listener: PurchaseListener?
    ): Boolean {
        this.extraParams = extraParams
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "发起内购", commodity.productId, "订阅折扣id[$offerId]")
        val params = mutableMapOf<String, Any>(
            "item_type" to commodity.productType,
            "item_id" to commodity.productId,
            "price_set" to commodity.defaultPrice
        )
        this.extraParams?.forEach { (k, any) ->
            any?.let {
                params[k] = it
            }
        }
        AnalyticsTracker.getInstance().logEvent(activity, "pay_start", params)

        // Refused while a connection attempt is unanswered; the caller must try again later.
        if (connecting) {
            if (BillingLog.getLogger() != null) BillingLog.error(tag, "发起内购", "服务连接中")

            AnalyticsTracker.getInstance().logEvent(activity, "pay_error", params)
            if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Please try after a while.", listener)
            listener?.onPurchaseFail(R.string.purchase_error_hint_retry)
            return false
        }
        // Starts a fresh connection and fails this call anyway. On success this connection
        // refreshes only product details, not purchases.
        if (!billingClient.isReady) {
            if (BillingLog.getLogger() != null) BillingLog.error(tag, "发起内购", "服务未连接(重试中...)")
            billingClient.startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(result: BillingResult) {
                    connectionState.set(result.responseCode == BillingClient.BillingResponseCode.OK)
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "发起内购", "连接服务成功")
                        if (hasInapp) queryProductDetails(BillingClient.ProductType.INAPP)
                        if (hasSubs) queryProductDetails(BillingClient.ProductType.SUBS)
                    } else {
                        if (BillingLog.getLogger() != null) BillingLog.error(tag, "发起内购", "连接服务失败", result.responseCode)
                    }
                    connecting = false
                }

                override fun onBillingServiceDisconnected() {
                    connectionState.set(false)
                    if (BillingLog.getLogger() != null) BillingLog.error(tag, "发起内购", "连接服务失败")
                    connecting = false
                }
            })
            AnalyticsTracker.getInstance().logEvent(activity, "pay_error", params)
            if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Unable to connect to Google Play", listener)
            listener?.onPurchaseFail(R.string.purchase_error_hint_connect)
            return false
        }
        // Matches by identity or by product id, so a separate BillingItem with the same id
        // resolves to the array's instance, which holds the queried details and tokens.
        val commodityReal = billingItemArray.find {
            it == commodity || it.productId == commodity.productId
        }
        val productDetails = commodityReal?.productDetails
        var offerToken: String? = null
        // offerTokenMap is filled by ProductDetailsListener from subscription offers that have an
        // id. An unknown offerId falls back to the base offerToken.
        if (offerId != null) {
            val discountOfferMap = commodityReal?.offerTokenMap
            offerToken = discountOfferMap?.get(offerId)
            if (offerToken!=null) {
                if (BillingLog.getLogger() != null) BillingLog.debug(tag, "使用[${commodity.productId}]订阅折扣id[${offerId}]->[${offerToken}]")
            }
        }
        if (offerToken == null) {
            offerToken = commodityReal?.offerToken
        }
        // A launch needs an offer token and product details from an earlier details query. For a
        // subscription, the device must also report the subscriptions feature as supported.
        if (offerToken != null && productDetails != null && commodityReal != null &&
            (commodityReal.isInapp || billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK)
        ) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // Launch the billing flow
            useFreeOffer = !commodityReal.isFreeTrial || isInappAvailable()
            pendingPurchases.add(commodity)
            val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (BillingLog.getLogger() != null) BillingLog.debug(tag, "发起内购", "成功")
                    pendingListener = listener
                    pendingItem = commodityReal
                    return true
                }
                // Already owned counts as success: the pending state is kept and current purchases
                // of the same type are queried and delivered through onSpecificPurchases.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    if (BillingLog.getLogger() != null) BillingLog.debug(tag, "发起内购", "成功(已拥有)")
                    pendingListener = listener
                    pendingItem = commodityReal
                    val queryParams = QueryPurchasesParams.newBuilder().setProductType(productDetails.productType)
                        .build()
                    billingClient.queryPurchasesAsync(queryParams) { billingResult, purchaseList ->
                        onSpecificPurchases(billingResult, commodityReal, listener, purchaseList)
                    }
                    return true
                }
                else -> {
                    if (BillingLog.getLogger() != null) BillingLog.error(tag, "发起内购", "失败", responseCode)
                }
            }
        } else if (BillingLog.getLogger() != null) {
            val offerTokenStr = "offerToken[$offerToken]"
            val productDetailsStr = "productDetails[${productDetails?.name}]"
            val responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode
            BillingLog.error(tag, "发起内购", "失败", offerTokenStr, productDetailsStr
                , "订阅支持[${if (responseCode==BillingClient.BillingResponseCode.OK) "支持" else "不支持" + responseCode}]")
        }
        AnalyticsTracker.getInstance().logEvent(activity, "pay_error", params)
        if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Failed to initiate payment", listener)
        listener?.onPurchaseFail(R.string.purchase_error_hint_payment)
        return false
    }

    /**
     * Needs an order id and skips ids already sent. Each product is sent with the price info from
     * its details query. A product missing from the array, or without price info yet, ends the
     * loop for the remaining products, and since the order id is already recorded it is not sent
     * again.
     */
    private fun verifyPurchase2(purchase: Purchase) {
        val orderId = purchase.orderId ?: return
        if (verifyEnabled && orderId !in orderIds) {
            orderIds.add(orderId)
            val purchaseToken = purchase.purchaseToken
            val purchaseTime = purchase.purchaseTime
            val signature = purchase.signature
            for (productId in purchase.products) {
                if (BillingLog.getLogger() != null) BillingLog.debug(tag, "内购验证", productId)
                val datas = billingItemArray.find { item -> item.productId == productId }
                    ?: return
                val productType = datas.productType
                val datasConfig = datas.priceInfo ?: return
                VerifyHelper.getInstance().verifyPurchase(
                    productType,
                    productId,
                    datasConfig.formattedPrice,
                    datasConfig.priceAmountMicros,
                    datasConfig.priceCurrencyCode,
                    orderId,
                    purchaseToken,
                    purchaseTime,
                    signature,
                    null,
                )
            }
        }
    }

    /**
     * Acknowledgement callback for non-consumables: reports ownership only on OK, and a failed
     * acknowledgement produces no callback.
     */
    private inner class AcknowledgeListener(
        private val purchase: Purchase,
        private val commodity: BillingItem,
        private val listener: PurchaseListener?
    ): AcknowledgePurchaseResponseListener {

        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                onInappOwned(commodity, listener)
            }
        }
    }

    /**
     * Acknowledgement callback for subscriptions: runs onSubscribed only on OK.
     */
    private inner class SubscribeAcknowledgeListener(
        private val purchase: Purchase,
        private val commodity: BillingItem,
        private val listener: PurchaseListener?
    ): AcknowledgePurchaseResponseListener {

        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                onSubscribed(commodity, listener)
            }
        }
    }

    /**
     * Consume callback: onConsumeConfirm fires only on OK. The listener is non-null because
     * consumePurchase requires one.
     */
    private inner class ConsumeListener(
        private val purchase: Purchase,
        private val commodity: BillingItem,
        private val listener: PurchaseListener
    ): ConsumeResponseListener {

        override fun onConsumeResponse(billingResult: BillingResult, outToken: String) {
            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (BillingLog.getLogger() != null) BillingLog.debug(tag, "可消耗商品已确认(回调)", "onConsumeConfirm", listener)
                listener.onConsumeConfirm(commodity)
            }
        }
    }

    private inner class PurchaseHistoryListener(
        private val productType: String,
        private val callback: QueryCallback?) : PurchaseHistoryResponseListener{
        /**
         * First resets the purchased-before entry of every item of this type, then markPurchased
         * sets it again for each product in the history. A null result list still counts as
         * success and passes null to the callback.
         */
        override fun onPurchaseHistoryResponse(billingResult: BillingResult, results: List<PurchaseHistoryRecord>?) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (index in getItems().indices) {
                    val item = getItems()[index]
                    if (productType == item.productType) {
                        (itemLogs[index]?.get(1) as? SimpleInfo)?.setText("否")
                    }
                }
                if (results != null) {
                    // Any history record raises the shared purchased flag, as in handlePurchases.
                    if (!getPurchasedState().get() && results.isNotEmpty()) {
                        getPurchasedState().set(true)
                    }
                    for (history in results) {
                        for (sku in history.products) {
                            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询到历史已失效购买记录", sku)
                            markPurchased(sku)
                        }
                    }
                }
                callback?.onResult(Result.success(results))
            } else {
                callback?.onResult(Result.failure(Throwable(billingResult.debugMessage)))
            }
        }
    }

    /**
     * The callback is a var so it can be cleared once the response is handled.
     */
    private inner class ProductDetailsListener(
        private val productType: String,
        private var callback: QueryCallback?) : ProductDetailsResponseListener {
        override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (details in productDetails) {
                    // An in-app item takes its price and offer token from the one-time offer. An
                    // item without one-time details keeps its earlier values.
                    if (BillingClient.ProductType.INAPP == details.productType) {
                        val item = getItems().find { it.productId == details.productId }
                        if (item != null) {
                            item.productDetails = details
                            val oneTimePurchaseOfferDetails = details.oneTimePurchaseOfferDetails
                            if (oneTimePurchaseOfferDetails != null) {
                                if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询到的可购买商品信息", item.productId, oneTimePurchaseOfferDetails.formattedPrice)
                                item.priceInfo = PriceInfo(
                                    BillingClient.ProductType.INAPP,
                                    oneTimePurchaseOfferDetails.formattedPrice,
                                    oneTimePurchaseOfferDetails.priceAmountMicros,
                                    oneTimePurchaseOfferDetails.priceCurrencyCode
                                )
                                item.offerToken = oneTimePurchaseOfferDetails.zzb()
                            }
                        }
                        continue
                    }
                    val item = getItems().find { it.productId == details.productId }
                    if (item != null) {
                        item.productDetails = details
                        val subscriptionOfferDetails = details.subscriptionOfferDetails
                        // An offer with a null offerId is the base plan: its first pricing phase
                        // becomes priceInfo and its token the default offerToken. Offers with an
                        // id go into offerTokenMap and offerPriceMap under that id. Example: an
                        // offer "t" whose first phase costs 0 micros stores priceAmountMicros 0,
                        // which makes isInappAvailable return false.
                        if (!subscriptionOfferDetails.isNullOrEmpty()) {
                            for (offerDetails in subscriptionOfferDetails) {
                                val offerToken = offerDetails.offerToken
                                val pricingPhaseList = offerDetails.pricingPhases.pricingPhaseList
                                val offerId = offerDetails.offerId
                                if (offerId == null) {
                                    if (pricingPhaseList.isNotEmpty()) {
                                        val pricingPhase = pricingPhaseList[0]
                                        if (pricingPhase != null) {
                                            if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询到商品信息", item.productId, pricingPhase.formattedPrice)
                                            item.priceInfo = PriceInfo(
                                                BillingClient.ProductType.SUBS,
                                                pricingPhase.formattedPrice,
                                                pricingPhase.priceAmountMicros,
                                                pricingPhase.priceCurrencyCode
                                            )
                                            item.offerToken = offerToken
                                        }
                                    }
                                    continue
                                }
                                // Both maps are created on first use and kept on the item, so
                                // later responses overwrite entries by offer id but never remove
                                // them.
                                val offerTokenMap = item.offerTokenMap
                                    ?: HashMap<String, String>().also { item.offerTokenMap = it }
                                offerTokenMap[offerId] = offerToken
                                val offerPriceMap = item.offerPriceMap
                                    ?: HashMap<String, PriceInfo>().also { item.offerPriceMap = it }
                                if (pricingPhaseList.isNotEmpty()) {
                                    val pricingPhase = pricingPhaseList[0]
                                    if (pricingPhase != null) {
                                        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "查询到折扣商品信息", item.productId, offerId, pricingPhase.formattedPrice)
                                        offerPriceMap[offerId] = PriceInfo(
                                            BillingClient.ProductType.SUBS,
                                            pricingPhase.formattedPrice,
                                            pricingPhase.priceAmountMicros,
                                            pricingPhase.priceCurrencyCode
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                callback?.onResult(Result.success(productDetails))
                // The price-query topic is true after a successful response and false after a
                // failed one.
                getQueryPriceState().set(true)
            } else {
                callback?.onResult(Result.failure(Throwable(billingResult.debugMessage)))
                // Failures retry with the same 5 s then 30 s schedule and the same shared counter
                // as the connection.
                val delay = if (retryCount < 10) 5000L else 30000L
                // the retry reads the callback when it runs, after it has been cleared below
                handler.postDelayed({
                    retryCount++
                    queryProductDetails(productType, callback)
                }, delay)
                getQueryPriceState().set(false)
            }
            callback = null
        }
    }

    /**
     * Order matters here: the root debug group must exist before the switches and itemLogs,
     * itemLogs before the per-item loop fills them, and billingClient must be built before
     * startConnection uses it.
     */
    init {
        val billingGroup = DebugGroup("GP内购:7.0.13")
        isInappAvailable()
        Debugger.register("GP_billing", billingGroup)
        // Registers the group, then reads it back; the logging switch and every later debug item
        // hang off the returned group.
        itemLogger = Debugger.get("GP_billing")?.also {
            it.add(
                DebugSwitch(
                    "内购日志",
                    false,
                    "billingLog",
                    listener = { ctx: Context?, isChecked: Boolean, _: Boolean ->
                        if (isChecked && ctx != null) {
                            Toast.makeText(ctx, "重启后生效", Toast.LENGTH_SHORT).show()
                        }
                        BillingLog.setEnabled(isChecked)
                        isChecked
                    }
                )
            )
        }
        inappSwitch = DebugSwitch(
            "强制修改内购(总)",
            false,
            "gp_billing_switch",
            dialog = { view ->
                AlertDialog.Builder(view.context).setMessage("无视实际内购状态，避免内购干扰。比如，测广告").show()
            }
        ).also { itemLogger?.add(it) }
        subSwitch = DebugSwitch(
            "订阅",
            false,
            "gp_billing_sub_switch",
            dialog = { view ->
                AlertDialog.Builder(view.context).setMessage("使用户处于订阅/非订阅状态，不可用于测订阅流程").show()
            },
            listener = l@{
                // When the master switch is off, a dialog is shown and the opposite of the
                // requested state is returned. Otherwise a toast confirms the change and the
                // requested state is returned.
                ctx, isChecked, _ ->
                if (!inappSwitch.value) {
                    ctx?.let {
                        AlertDialog.Builder(ctx)
                            .setMessage("需先开启\"强制修改内购(总)\"方可启用")
                            .show()
                    }
                    return@l !isChecked
                }
                ctx?.let {
                    Toast.makeText(ctx, "已修改为${if (isChecked) "" else "非"}订阅状态", Toast.LENGTH_SHORT).show()
                }
                isChecked
            }
        ).also { itemLogger?.add(it) }
        vipSwitch = DebugSwitch(
            "vip",
            false,
            "gp_billing_vip_switch",
            dialog = { view ->
                AlertDialog.Builder(view.context).setMessage("使用户处于vip内购/非vip内购状态，不可用于测内购流程").show()
            },
            listener = l@{
                    // Same rule as subSwitch: changes need the master switch to be on.
                    ctx, isChecked, _ ->
                if (!inappSwitch.value) {
                    ctx?.let {
                        AlertDialog.Builder(ctx)
                            .setMessage("需先开启\"强制修改内购(总)\"方可启用")
                            .show()
                    }
                    return@l !isChecked
                }
                ctx?.let {
                    Toast.makeText(ctx, "已修改为${if (isChecked) "" else "非"}vip内购状态", Toast.LENGTH_SHORT).show()
                }
                isChecked
            }
        ).also { itemLogger?.add(it) }
        // Each entry is null when no root debug group exists, and every later itemLogs access
        // checks for null.
        itemLogs = Array(billingItemArray.size) { index ->
            itemLogger?.let { logger ->
                DebugGroup(billingItemArray[index].productId).also { group -> logger.add(group) }
            }
        }
        // One object serves as the purchases-updated listener and the verification listener. Its
        // acknowledge and consume methods do nothing, since those calls pass their own listeners.
        val purchaseUpdateListener = object :
            PurchasesUpdatedListener,
            ConsumeResponseListener,
            AcknowledgePurchaseResponseListener,
            VerifyHelper.VerifyPurchaseListener
        {

            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                    }
                }
            }

            override fun onConsumeResponse(billingResult: BillingResult, outToken: String) {

            }

            // Every result clears pendingItem and pendingListener, so each launched flow is
            // answered at most once.
            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
                when (billingResult.responseCode) {
                    // A cancel logs pay_cancel for the pending item, if any, and reports failure
                    // to the pending listener.
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        pendingItem?.let {
                            AnalyticsTracker.getInstance().logEvent(
                                context, "pay_cancel", mapOf(
                                    "item_type" to it.productType,
                                    "item_id" to it.productId,
                                    "price_set" to it.defaultPrice
                                )
                            )
                        }
                        if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Purchase fails", pendingListener)
                        pendingListener?.onPurchaseFail(R.string.purchase_error_hint_purchases)
                        pendingItem = null
                        pendingListener = null
                    }
                    // OK uses the pending item and listener. ITEM_ALREADY_OWNED handles all
                    // purchases with neither, so it logs no pay_ok and skips consumables, because
                    // consumePurchase needs a listener.
                    BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        val fItem: BillingItem?
                        val listener2:PurchaseListener?
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            fItem = pendingItem
                            listener2 = pendingListener
                        } else {
                            fItem = null
                            listener2 = null
                        }
                        if (!purchases.isNullOrEmpty()) {
                            val needCheck = fItem != null
                            // Example: with pending item "c1" and two purchases, only those
                            // containing "c1" are kept. If none match, handlePurchases gets an
                            // empty list and the listener hears nothing.
                            val newPurchases = if (needCheck) purchases.filter { p ->
                                fItem?.let {
                                    p.products.contains(it.productId)
                                } ?:false
                            } else {
                                purchases
                            }
                            handlePurchases(newPurchases, commodity = fItem, listener = listener2)
                        } else {
                            if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购失败回调", "Purchase fails", pendingListener)
                            pendingListener?.onPurchaseFail(R.string.purchase_error_hint_purchases)
                        }
                        pendingItem = null
                        pendingListener = null
                    }
                    else -> {
                        pendingItem = null
                        pendingListener = null
                    }
                }
            }

            override fun onVerifyError(code: Int, purchase: GooglePurchase?) {
                if (BillingLog.getLogger() != null) BillingLog.error(tag, "内购验证错误", code, purchase?.toString())
            }

            // Removes the first pending item with the verified product id. A null purchase matches
            // no item with a non-null product id.
            override fun onVerifyFinish(purchase: GooglePurchase?) {
                val matchPurchase = pendingPurchases.firstOrNull {
                    purchase?.productId == it.productId
                }
                matchPurchase?.let {
                    pendingPurchases.remove(matchPurchase)
                }
                if (BillingLog.getLogger() != null) BillingLog.debug(tag, "内购验证完成", purchase?.toString())
            }
        }

        // Verification is set up only when enabled. Its debug flag takes the master switch's value
        // at construction time.
        if (verifyEnabled) {
            GIAPConfig.setDebugAble(inappSwitch.value)
            GIAPConfig.setMaxVerifyTime(12)
            VerifyHelper.getInstance().init(context)
            VerifyHelper.getInstance().setOnVerifyPurchaseListener(purchaseUpdateListener)
        }
        // Example: a default price of 4.5 is shown as "4.50$".
        val decimal = DecimalFormat("0.00$")
        if (BillingLog.getLogger() != null) BillingLog.debug(tag, "初始化")
        for (i in billingItemArray.indices) {
            val item = billingItemArray[i]
            // Any in-app item sets hasInapp and any other item sets hasSubs; both can be true.
            if (item.isInapp) hasInapp = true else hasSubs = true
            itemLogs[i]?.let {
                if (item.isInapp) {
                    // Entry order is relied on elsewhere: index 0 is the ownership status, whose
                    // click consumes through queryUnconsumedFor, and index 1 is the
                    // purchased-before flag.
                    it.add(SimpleInfo("内购状态", "待查询", onClick = { ctx -> queryUnconsumedFor(ctx, item) }))
                    it.add(SimpleInfo("购买过", "待查询"))
                    it.add(SimpleInfo("默认价格", decimal.format(item.defaultPrice)))
                    it.add(SimpleInfo("是否可消耗", if (item.isConsumable) "是" else "否"))
                    val sb = StringBuilder()
                    if (item.isOneTimeGift) sb.append("一次性礼包，")
                    if (item.isNoAd) sb.append("附带无广告")
                    if (sb.isNotEmpty()) {
                        it.add(SimpleInfo("其他", sb.toString()))
                    }
                    if (BillingLog.getLogger() != null) BillingLog.debug(tag, "内购商品", item.productId, if (item.isConsumable) "可消耗" else "不可消耗", sb.toString())
                } else {
                    it.add(SimpleInfo("订阅状态", "待查询"))
                    it.add(SimpleInfo("购买过", "待查询"))
                    it.add(SimpleInfo("默认价格", decimal.format(item.defaultPrice)))
                    it.add(SimpleInfo("可试用", if (item.isFreeTrial) "是" else "否"))
                    if (BillingLog.getLogger() != null) BillingLog.debug(tag, "订阅商品", item.productId, item.productId, if (item.isFreeTrial) "可试用" else "不可试用")
                }
            }
        }

        // Pending purchases are enabled, so PENDING states can reach handlePurchases.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()
        startConnection(listener)
    }
    companion object {
        /**
         * Companion topics are shared by every instance and outlive a replaced instance.
         */
        private val connectionState = TopicBuilder("connection", false)
        fun getConnectionStateSwitch(): TopicBuilder<Boolean> = connectionState

        private val queryPriceState = TopicBuilder("queryPrice", false)
        fun getQueryPriceState(): TopicBuilder<Boolean> = queryPriceState

        private val subscribeUserState = TopicBuilder("isSubscribeUser", false)
        fun getSubscribeUserState(): TopicBuilder<Boolean> = subscribeUserState

        private val inappedState = TopicBuilder("isInapped", false)

        private val noAdState = TopicBuilder("isNoAd", false)

        private val vipState = TopicBuilder("isVip", false)

        private val giftedState = TopicBuilder("isGifted", false)
        private val subscribedState = TopicBuilder("isSubscribed", false)

        private val purchasedState = TopicBuilder("isPurchased", false)
        fun getPurchasedState(): TopicBuilder<Boolean> = purchasedState

        /**
         * Fallback listener for onPurchased and onSubscribe when a call has no listener.
         */
        private val lazyHolder = LazyHolder<PurchaseListener>()
        private var instance: GoogleBillingManager? = null
        private var enabledOverride: Boolean? = null

        /**
         * Reads "gproperty.billing" from config. After trimming, "true" or "false" in any case
         * sets the override, and anything else clears it. Then it builds a new manager and
         * replaces the current instance.
         */
        fun init3(context: Context, billingSkuArray: Array<BillingItem>, enableVerify: Boolean = false,
                  listener: PurchaseListener? = null, pendingConfig: PendingConfig? = null
        ) {
            enabledOverride = ConfigReader.getConfig(context,"gproperty.billing")?.trim()?.toString()?.let { str ->
                when {
                    "true".equals(str, true) -> true
                    "false".equals(str, true) -> false
                    else -> null
                }
            }
            setInstance(GoogleBillingManager(context, billingSkuArray, enableVerify, listener, pendingConfig))
        }

        fun getInstance(): GoogleBillingManager? {
            return instance
        }

        fun setInstance(instance: GoogleBillingManager) {
            this.instance = instance
        }

        /**
         * A set override wins. Otherwise it returns false when any subscription item has a
         * discount offer priced at 0 micros, and true in every other case, including when no
         * instance exists or no prices are known yet.
         */
        fun isInappAvailable(): Boolean {
            val enabledOverride2 = enabledOverride
            if (enabledOverride2 != null) {
                return enabledOverride2
            }
            return getInstance()?.let { billingManager ->
                for (item in billingManager.getItems()) {
                    if (!item.isInapp) {
                        val discountOfferMap = item.offerPriceMap
                        if (!discountOfferMap.isNullOrEmpty()) {
                            for ((_, value) in discountOfferMap) {
                                if (value.priceAmountMicros == 0L) {
                                    return false
                                }
                            }
                        }
                    }
                }
                true
            } ?: true
        }

        /**
         * With the master debug switch on, it returns subSwitch's value. Otherwise the config
         * override, if set, wins over the shared subscribed-user state.
         */
        @JvmStatic
        fun isVip(): Boolean {
            getInstance()?.let { billingManager ->
                if (billingManager.inappSwitch.value) {
                    return getInstance()?.subSwitch?.value == true
                }
            }
            return enabledOverride ?: subscribeUserState.get()
        }
    }
}
