/*
 * Wraps a Play Billing BillingClient so callers can query subscriptions, look up SKU details and
 * start a subscription purchase. Each query, launch and executeWhenConnected call first checks
 * isReady; if the client is not connected, it calls startConnection and repeats the same work in
 * onBillingSetupFinished, but only when the result is OK. Subscription queries run inside an
 * RxJava Observable subscribed on Schedulers.b() and observed on the main thread, and each
 * subscription is handed to disposables.b. Purchase updates reach purchasesListener, which is set
 * on the client at construction, and destroy ends the connection and calls disposables.a().
 */
package me.solvino.billingv3

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * queryListener receives the results of querySubscriptionsAsync, and purchasesListener receives
 * purchase updates from the client.
 */
class BillingManager(context: Context,
                     private val purchasesListener: PurchasesUpdatedListener,
                     val queryListener: QueryListener) {
    /**
     * TAG is the simple class name, used by log.
     */
    companion object {
        private val TAG = BillingManager::class.java.simpleName
    }

    /**
     * Built once in init with purchasesListener attached. It is public, so callers can use it
     * directly, while the methods here reconnect it on demand.
     */
    val billingClient: BillingClient
    private val disposables = io.reactivex.disposables.a_2()

    init {
        val build = BillingClient.newBuilder(context)
        build.setListener(purchasesListener)
        billingClient = build.build()
    }

    /**
     * Private and never reassigned, so every log call writes to Log.d under TAG.
     */
    private var loggingEnabled = true


    /**
     * When the client is not ready, each call starts a new connection. If setup fails, nothing is
     * queried and queryListener is never called.
     */
    fun querySubscriptionsAsync() {
        if (billingClient.isReady) {

            val disposable =
                    Observable.create<List<Purchase>> { emitter ->
                        val purchasesResult = billingClient.queryPurchases("subs")
                        // A null result completes the stream without onNext, so queryListener gets
                        // no callback; the same holds for a non-OK response code below.
                        if (null == purchasesResult) {
                            emitter.onComplete()
                            return@create
                        }
                        log("Subscriptions list size:  ${purchasesResult.purchasesList.size}")
                        if (purchasesResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                            emitter.onNext(purchasesResult.purchasesList)
                        } else {
                            emitter.onComplete()
                        }
                    }.subscribeOn(Schedulers.b())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Runs on the main thread because of observeOn; errors are only
                                // printed.
                                queryListener.onQueryResult(it)
                            }, {
                                it.printStackTrace()
                            })

            disposables.b(disposable)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                // Disconnects are not handled here; any reconnection comes from a later call that
                // sees isReady as false.
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(resultCode: Int) {
                    log("resultCode: $resultCode")
                    if (resultCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                        val disposable =
                                Observable.create<List<Purchase>> { emitter ->
                                    val purchasesResult = billingClient.queryPurchases("subs")
                                    if (null == purchasesResult) {
                                        emitter.onComplete()
                                        return@create
                                    }
                                    log("Subscriptions list size:  ${purchasesResult.purchasesList.size}")
                                    if (purchasesResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                                        emitter.onNext(purchasesResult.purchasesList)
                                    } else {
                                        emitter.onComplete()
                                    }
                                }.subscribeOn(Schedulers.b())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            queryListener.onQueryResult(it)
                                        }, {
                                            it.printStackTrace()
                                        })

                        disposables.b(disposable)
                    }
                }
            })
        }
    }

    /**
     * Passes straight to the client without checking isReady or connecting first, and
     * BillingClient invokes listener with the results.
     */
    fun querySkuDetailsAsync(skuList: List<String>, listener: SkuDetailsResponseListener, @SkuType skuType: String) {


        val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build()
        billingClient.querySkuDetailsAsync(params, listener)
    }

    /**
     * Always requests the subs type through launchFlow.
     */
    fun launchSubscription(activity: Activity, skuId: String) {
        launchFlow(activity, skuId, SkuType.SUBS)
    }

    /**
     * Ends the connection only when the client is ready, then calls disposables.a() in either
     * case.
     */
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        disposables.a()
    }

    /**
     * When the client is ready, run executes at once on the caller's thread. Otherwise it runs
     * from onBillingSetupFinished after an OK setup, and it is dropped if setup fails.
     */
    fun executeWhenConnected(run: Runnable) {
        if (billingClient.isReady) {
            run.run()
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(resultCode: Int) {
                    log("resultCode: $resultCode")
                    if (resultCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                        run.run()
                    }
                }
            })
        }
    }

    /**
     * Builds flow params by passing sku to a and billingType to b on the builder.
     */
    private fun buildFlowParams(sku: String, @SkuType billingType: String): BillingFlowParams {
        return BillingFlowParams.newBuilder()
                .a(sku)
                .b(billingType)
                .build()
    }

    private fun log(string: String) {
        if (loggingEnabled)
            Log.d(TAG, string)
    }

    /**
     * Same query as querySubscriptionsAsync, but it delivers to consumers the caller supplies. A
     * non-OK code completes without calling callbackOnSuccess, and errors inside the Observable
     * reach onError on the main thread.
     */
    fun subscribeSubscriptions(callbackOnSuccess: Consumer<List<Purchase>>,
                               onError: Consumer<in Throwable>) {
        if (billingClient.isReady) {

            val disposable = Observable.create<List<Purchase>> { emitter ->
                val purchasesResult = billingClient.queryPurchases("subs")
                // Logs "Null" when the result or its list is null.
                log("Subscriptions list size:  ${purchasesResult?.purchasesList?.size ?: "Null"}")
                if (purchasesResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                    emitter.onNext(purchasesResult.purchasesList)
                } else {
                    emitter.onComplete()
                }
            }.subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callbackOnSuccess, onError)
            disposables.b(disposable)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                // Repeats the ready-path query once setup reports OK; other result codes are only
                // logged.
                override fun onBillingSetupFinished(resultCode: Int) {
                    log("resultCode: $resultCode")
                    if (resultCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                        val disposable = Observable.create<List<Purchase>> { emitter ->
                            val purchasesResult = billingClient.queryPurchases("subs")
                            log("Subscriptions list size:  ${purchasesResult?.purchasesList?.size ?: "Null"}")
                            if (purchasesResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                                emitter.onNext(purchasesResult.purchasesList)
                            } else {
                                emitter.onComplete()
                            }
                        }.subscribeOn(Schedulers.b())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(callbackOnSuccess, onError)
                        disposables.b(disposable)
                    }
                }
            })
        }
    }

    /**
     * Launches the purchase flow for activity, connecting first if needed; if setup fails, no flow
     * is shown.
     */
    private fun launchFlow(activity: Activity, sku: String, @SkuType billingType: String) {
        if (billingClient.isReady) {
            val flowParams = buildFlowParams(sku, billingType)
            billingClient.launchBillingFlow(activity, flowParams)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {

                }

                override fun onBillingSetupFinished(resultCode: Int) {
                    log("resultCode: $resultCode")
                    if (resultCode == com.android.billingclient.api.BillingClient.BillingResponse.OK) {
                        // The activity is captured by the listener and used whenever setup
                        // finishes.
                        val flowParams = buildFlowParams(sku, billingType)
                        billingClient.launchBillingFlow(activity, flowParams)
                    }
                }
            })
        }
    }
}
