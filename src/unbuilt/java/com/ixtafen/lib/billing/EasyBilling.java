/*
 * Wraps a billing handler behind a static facade: product configurations, global listeners,
 * one-shot purchase callbacks and the report config live in static fields, while each instance
 * owns a handler built around its private ListenerDispatcher. Callers first register ProductConfig
 * entries and call init, which marks the instance ready, opens preference storage, hands the
 * config list to the handler and starts a connection. Every public operation then checks that flag
 * and the handler connection before forwarding a request, wrapping the caller's EasyCallBack in a
 * small listener adapter. Handler results come back through ListenerDispatcher, which logs them,
 * reports purchase events, fans them out to every global listener and, for purchases and order
 * queries, auto-consumes or acknowledges valid purchases with a bounded retry.
 */
package com.ixtafen.lib.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtafen.lib.billing.core.handler.BillingHandler;
import com.ixtafen.lib.billing.core.info.BillingConfig;
import com.ixtafen.lib.billing.core.info.BillingEasyResult;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.ProductInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;
import com.ixtafen.lib.billing.core.listener.EasyCallBack;
import com.ixtafen.lib.billing.core.utils.BillingEasyLog;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.info.CheckStatus;
import com.ixtafen.lib.event.info.PayEventInfo;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.sdkx.Purchase;
import com.ixtafen.sdkx.SdkxKt;

import appenv.AppEnv;
import support.BillingSupport;
import events.TopicBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import storage.Preferences;

public class EasyBilling {

    /**
     * Static, so every EasyBilling instance reads and changes the same flags (isAutoEvent,
     * isAutoConsume, isAutoAcknowledge) returned by getConfig.
     */
    private static final BillingConfig config = new BillingConfig();
    /**
     * Copy-on-write lists let the dispatcher iterate while listeners or callbacks are added or
     * removed during a dispatch, without ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<BillingEasyListener> globalListeners = new CopyOnWriteArrayList<>();
    /**
     * Callbacks from purchase calls; all of them are invoked and then cleared on the next
     * onPurchases, whichever product that result is for.
     */
    private static final CopyOnWriteArrayList<EasyCallBack> purchaseCallbacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ProductConfig> productConfigs = new CopyOnWriteArrayList<>();
    /**
     * Three-state outcome of the purchase-data check in onPurchases: null before any checked
     * purchase, true after a complete one, false once any incomplete one is seen. It is only set
     * to true while still null, so false stays false.
     */
    private static Boolean arsVerified;
    /**
     * Receives every result from the handler; created before the handler because the handler is
     * built around it.
     */
    private final ListenerDispatcher listener;
    private final BillingHandler handler;
    /**
     * Set by init and never cleared; almost every public operation logs an error and does nothing
     * while it is false.
     */
    private boolean initialized = false;
    /**
     * Opened in init; onPurchases and autoConsumeAndAcknowledge read and write it, so purchase
     * results must not arrive before init.
     */
    private Preferences storage;

    /**
     * Debug console entry registered by init when AppEnv reports a debug build; it reports
     * arsVerified as state 0 when null, 1 when true and 2 when false.
     */
    private static class ArsCheckProvider implements CheckImp {

        @Override
        public List<CheckStatus> onGetStatus() {
            CheckStatus status = new CheckStatus();
            status.setName("ARS内购验证");
            status.setTag("ars");
            if (arsVerified == null) {
                status.setState(0);
            } else if (arsVerified) {
                status.setState(1);
            } else {
                status.setState(2);
            }
            return Collections.singletonList(status);
        }
    }

    /**
     * The handler is bound to this instance's dispatcher here, so results reach the global
     * listeners even before init runs.
     */
    public EasyBilling() {
        this.listener = new ListenerDispatcher();
        this.handler = BillingHandler.createBillingHandler(listener);
    }


    /**
     * Last step of the non-Google chain: queries subscriptions, adding them to the shared list,
     * then hands the combined list and final result to the caller and the dispatcher.
     */
    private void querySubsThenDeliverToCallback(List<String> listAll, List<ProductInfo> list, ProductQueryListener productQueryListener, BillingEasyResult billingEasyResult) {
        queryProductsOfType("subs", listAll, list, billingEasyResult, result -> {
            deliverSubsProducts(productQueryListener, list, result);
        });
    }

    /**
     * Middle step of the non-Google chain: queries non-consumables into the shared list, then
     * passes its result on to the subscription step.
     */
    private void queryNonConsumableThenSubs(List<String> listAll, List<ProductInfo> list, List<String> list3, ProductQueryListener productQueryListener, BillingEasyResult billingEasyResult) {
        queryProductsOfType("inapp-non-consumable", listAll, list, billingEasyResult, result -> {
            querySubsThenDeliverToCallback(list3, list, productQueryListener, result);
        });
    }

    /**
     * Last step of the Google chain, same as querySubsThenDeliverToCallback: the subscription
     * query is followed by delivery of everything gathered.
     */
    private void querySubsThenDeliver(List<String> list3, List<ProductInfo> list, ProductQueryListener productQueryListener, BillingEasyResult billingEasyResult) {
        queryProductsOfType("subs", list3, list, billingEasyResult, result -> {
            deliverQueriedProducts(productQueryListener, list, result);
        });
    }

    /**
     * Delivers only when some step produced a result; if every code list was empty the result
     * stays null and neither the caller nor the global listeners hear anything.
     */
    private void deliverSubsProducts(ProductQueryListener productQueryListener, List<ProductInfo> list, BillingEasyResult billingEasyResult) {
        if (billingEasyResult != null) {
            productQueryListener.onQueryProduct(billingEasyResult, list);
            listener.onQueryProduct(billingEasyResult, list);
        }
    }

    /**
     * Same delivery rule as deliverSubsProducts: a null result, meaning no query ran, is dropped
     * silently.
     */
    private void deliverQueriedProducts(ProductQueryListener productQueryListener, List<ProductInfo> list, BillingEasyResult billingEasyResult) {
        if (billingEasyResult != null) {
            productQueryListener.onQueryProduct(billingEasyResult, list);
            listener.onQueryProduct(billingEasyResult, list);
        }
    }

    /**
     * One link in a sequential product query: queries codes of one type, appends successful
     * products to the shared accumulator list2, then calls resultCallback with the result to pass
     * forward. billingEasyResult is the result carried from the previous step, null for the first.
     */
    private void queryProductsOfType(String str, List<String> list, List<ProductInfo> list2, BillingEasyResult billingEasyResult, ResultCallback resultCallback) {
        // Nothing to query for this type, so the previous step's result (possibly null) goes
        // forward unchanged.
        if (list == null || list.isEmpty()) {
            resultCallback.onResult(billingEasyResult);
        } else {
            handler.queryProduct(list, handler.getProductType(str), new BillingEasyListener() {
                @Override
                public void onQueryProduct(BillingEasyResult result, List<ProductInfo> products) {
                    // Failed queries add nothing to the accumulator, so the final list holds only
                    // products from successful steps.
                    if (result.isSuccess) {
                        list2.addAll(products);
                    }
                    // on failure, an error from an earlier step is passed on instead
                    if (!result.isSuccess && billingEasyResult != null) {
                        resultCallback.onResult(billingEasyResult);
                    } else {
                        resultCallback.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * Queries every configured product by chaining one query per type and delivering one combined
     * list. With a null callback, as onConnection passes, the caller adapter does nothing but the
     * dispatcher still fans the final result to global listeners.
     */
    private void queryAllProductsThen(EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        List<String> productCodesByType = getProductCodesByType("inapp-consumable");
        List<String> productCodesByType2 = getProductCodesByType("inapp-non-consumable");
        List<String> productCodesByType3 = getProductCodesByType("subs");
        ProductQueryListener productQueryListener = new ProductQueryListener(easyCallBack);
        // For the handler named "GoogleBilling" consumables and non-consumables go out in one
        // query (two steps instead of three), matching the two types getAllProductTypes reports
        // for it.
        if (handler.getBillingName().equals("GoogleBilling")) {
            // Safe to mutate: getProductCodesByType returns a new list on each call. Example:
            // consumables ["a"], non-consumables ["b"] become one query for ["a","b"].
            productCodesByType.addAll(productCodesByType2);
            List<ProductInfo> list = new ArrayList<>();
            queryProductsOfType("inapp-consumable", productCodesByType, list, null, result -> {
                querySubsThenDeliver(productCodesByType3, list, productQueryListener, result);
            });
            return;
        }
        // Other handlers query the three types in order: consumable, non-consumable, subscription,
        // each appending into list2.
        List<ProductInfo> list2 = new ArrayList<>();
        queryProductsOfType("inapp-consumable", productCodesByType, list2, null, result -> {
            queryNonConsumableThenSubs(productCodesByType2, list2, productCodesByType3, productQueryListener, result);
        });
    }

    /**
     * Adapts the connection result to an EasyCallBack, passing the result and its success flag.
     * The no-argument form is used for the connection checks before each operation, where only the
     * boolean returned by handler.connection matters.
     */
    private static class ConnectionListener implements BillingEasyListener{
        private EasyCallBack callback;

        public ConnectionListener(EasyCallBack callback) {
            this.callback = callback;
        }

        public ConnectionListener() {
        }

        @Override
        public void onConnection(BillingEasyResult result) {
            // No callback given, so the result is ignored here; the dispatcher still gets its own
            // copy through the handler.
            if(callback == null) return;

            callback.callback(result,result.isSuccess);
        }
    }

    /**
     * One adapter serves both acknowledge and consume, forwarding the result and the purchase
     * token to the callback.
     */
    private static class AckConsumeListener implements BillingEasyListener{

        private final EasyCallBack callback;

        public AckConsumeListener(EasyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onAcknowledge(BillingEasyResult billingEasyResult, String purchaseToken) {
            if(callback == null) return;

            callback.callback(billingEasyResult,purchaseToken);
        }

        @Override
        public void onConsume(BillingEasyResult billingEasyResult, String purchaseToken) {
            if(callback == null) return;

            callback.callback(billingEasyResult,purchaseToken);
        }
    }

    /**
     * Forwards order history results to the callback, dropping the type argument.
     */
    private static class OrderHistoryListener implements BillingEasyListener{

        private final EasyCallBack callback;

        public OrderHistoryListener(EasyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onQueryOrderHistory(BillingEasyResult billingEasyResult, String type, List<PurchaseInfo> purchases) {
            if(callback == null) return;

            callback.callback(billingEasyResult,purchases);
        }
    }

    /**
     * Forwards order query results and purchase results to the callback as the result plus the
     * purchase list.
     */
    private static class OrderResultListener implements BillingEasyListener{

        private final EasyCallBack callback;

        public OrderResultListener(EasyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onQueryOrder(BillingEasyResult billingEasyResult, String type, List<PurchaseInfo> purchases) {
            if(callback == null) return;

            callback.callback(billingEasyResult,purchases);
        }

        @Override
        public void onPurchases(BillingEasyResult billingEasyResult, List<PurchaseInfo> purchases) {
            if(callback == null) return;

            callback.callback(billingEasyResult,purchases);
        }
    }

    /**
     * Forwards product query results to the callback as the result plus the product list.
     */
    private static class ProductQueryListener implements BillingEasyListener{

        private final EasyCallBack callback;

        public ProductQueryListener(EasyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onQueryProduct(BillingEasyResult billingEasyResult, List<ProductInfo> products) {
            if(callback == null) return;

            callback.callback(billingEasyResult,products);
        }
    }

    /**
     * Null callbacks are skipped so onPurchases can invoke every entry without a null check.
     */
    private static void addPurchaseCallback(EasyCallBack easyCallBack) {
        if (easyCallBack == null) {
            return;
        }
        purchaseCallbacks.add(easyCallBack);
    }

    /**
     * Called right after all pending callbacks run, making each registered callback fire at most
     * once.
     */
    private static void clearPurchaseCallbacks() {
        purchaseCallbacks.clear();
    }

    /**
     * Linear search by product code, returning the first match or null when no config has that
     * code; addProductConfig keeps codes unique.
     */
    public static ProductConfig findProductConfig(String str) {
        for (int i = 0; i < productConfigs.size(); i++) {
            ProductConfig commodityConfig = productConfigs.get(i);
            if (commodityConfig.getCode().equals(str)) {
                return commodityConfig;
            }
        }
        return null;
    }

    /**
     * Collects the codes of all configs whose type string equals the argument, in registration
     * order, into a fresh list; an unknown type gives an empty list.
     */
    private static List<String> getProductCodesByType(String str) {
        ArrayList arrayList = new ArrayList();
        Iterator<ProductConfig> it = productConfigs.iterator();
        while (it.hasNext()) {
            ProductConfig next = it.next();
            if (next.getType().equals(str)) {
                arrayList.add(next.getCode());
            }
        }
        return arrayList;
    }

    /**
     * Maps a type string such as "subs" to whatever product type value the handler uses.
     */
    private String toProductType(String str) {
        return handler.getProductType(str);
    }

    /**
     * Forwards the activity result to the handler only after init; before that the result is
     * logged as an error and dropped.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else {
            handler.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Unlike the other entry points this is not gated on init and goes straight to the handler.
     */
    public void onActivityCreate(AppCompatActivity appCompatActivity) {
        handler.onCreate(appCompatActivity);
    }

    /**
     * Starts a purchase of the product whose code is str. The caller's callback is not invoked
     * here; it is queued and fires from the dispatcher's onPurchases.
     */
    public void purchase(Activity activity, String str, EasyCallBack easyCallBack) {
        // The start event is logged before the init and connection checks, so it is recorded even
        // when the purchase never starts.
        if (BillingSupport.isAnalyticsEnabled() && getConfig().isAutoEvent) {
            TopicBuilder.logEvent("pay_start",str,null);
        }
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【purchase】" + str);
            ProductConfig findCommodityConfig = findProductConfig(str);
            // A code with no registered config is ignored: the callback is not queued and no
            // purchase starts.
            if (findCommodityConfig != null) {
                addPurchaseCallback(easyCallBack);
                handler.purchase(activity, str, handler.getProductType(findCommodityConfig.getType()));
            }
        }
    }

    /**
     * Queries current orders of the product type named by str; results reach the callback through
     * OrderResultListener, and the dispatcher's onQueryOrder may then auto-consume or acknowledge
     * them.
     */
    public void queryOrderAsync(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryOrderAsync】" + str);
            OrderResultListener orderResultListener = new OrderResultListener(easyCallBack);
            handler.queryOrderAsync(toProductType(str), orderResultListener);
        }
    }

    /**
     * Same gating as queryOrderAsync, returning early when not initialized; the callback receives
     * only the result and the purchase list.
     */
    public void queryOrderHistory(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
            return;
        }
        if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryOrderHistory】" + str);
            OrderHistoryListener orderHistoryListener = new OrderHistoryListener(easyCallBack);
            handler.queryOrderHistory(toProductType(str), orderHistoryListener);
        }
    }

    /**
     * Same flow as queryOrderAsync but through the handler's local order query.
     */
    public void queryOrderLocal(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryOrderLocal】" + str);
            OrderResultListener orderResultListener = new OrderResultListener(easyCallBack);
            handler.queryOrderLocal(toProductType(str), orderResultListener);
        }
    }

    /**
     * Runs the full chained product query; the callback fires only if at least one type has
     * configured codes.
     */
    public void queryAllProducts(EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryProduct】all");
            queryAllProductsThen(easyCallBack);
        }
    }

    /**
     * str is a product type here: every configured code of that type is queried in one request,
     * and an unknown type sends an empty code list to the handler.
     */
    public void queryProduct(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryProduct】" + str);
            List<String> productCodesByType = getProductCodesByType(str);
            ProductQueryListener productQueryListener = new ProductQueryListener(easyCallBack);
            handler.queryProduct(productCodesByType, handler.getProductType(str), productQueryListener);
        }
    }

    /**
     * Like queryProduct, but the caller supplies the product codes and str only selects the
     * product type.
     */
    public void queryProductList(String str, List<String> list, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【queryProduct】" + str);
            ProductQueryListener productQueryListener = new ProductQueryListener(easyCallBack);
            handler.queryProduct(list, handler.getProductType(str), productQueryListener);
        }
    }

    /**
     * Global listeners are static, so this affects dispatch for every EasyBilling instance.
     */
    public void removeListener(BillingEasyListener billingEasyListener) {
        globalListeners.remove(billingEasyListener);
    }

    /**
     * str is a purchase token. Auto-acknowledge and its retries pass a null callback, which the
     * adapter ignores.
     */
    public void acknowledge(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【acknowledge】" + str);
            AckConsumeListener ackConsumeListener = new AckConsumeListener(easyCallBack);
            handler.acknowledge(str, ackConsumeListener);
        }
    }

    /**
     * Duplicates are not filtered; a listener added twice gets each event twice.
     */
    public void addListener(BillingEasyListener billingEasyListener) {
        globalListeners.add(billingEasyListener);
    }

    /**
     * Registers a product in both the static list and the handler. A second config with an
     * already-used code is logged and rejected, so the first one wins.
     */
    public void addProductConfig(ProductConfig productConfig) {
        // Scans from the end; direction does not matter since any match aborts the add.
        for (int size = productConfigs.size() - 1; size >= 0; size--) {
            ProductConfig commodityConfig = productConfigs.get(size);
            if (commodityConfig.getCode().equals(productConfig.getCode())) {
                BillingEasyLog.e("请勿重复添加商品配置:" + commodityConfig.getCode());
                return;
            }
        }
        productConfigs.add(productConfig);
        handler.addProductConfigList(productConfig);
    }

    /**
     * Clears both copies so the static list and the handler stay in step.
     */
    public void clearProductConfigs() {
        productConfigs.clear();
        handler.cleanProductConfigList();
    }

    /**
     * str is a purchase token; auto-consume and its retries call this with a null callback.
     */
    public void consume(String str, EasyCallBack easyCallBack) {
        if (!initialized) {
            BillingEasyLog.e("请先初始化SDK");
        } else if (handler.connection(new ConnectionListener())) {
            BillingEasyLog.i("【consume】" + str);
            AckConsumeListener ackConsumeListener = new AckConsumeListener(easyCallBack);
            handler.consume(str, ackConsumeListener);
        }
    }

    /**
     * Returns the shared static config, not a per-instance copy, so changes affect every instance.
     */
    public BillingConfig getConfig() {
        return config;
    }

    /**
     * Returns the type strings used by queryAllProductsThen for this handler: two for
     * "GoogleBilling", where non-consumables share the consumable query, three otherwise.
     */
    public List<String> getAllProductTypes() {
        ArrayList arrayList = new ArrayList();
        if (Objects.equals(handler.getBillingName(), "GoogleBilling")) {
            arrayList.add("inapp-consumable");
            arrayList.add("subs");
        } else {
            arrayList.add("inapp-consumable");
            arrayList.add("subs");
            arrayList.add("inapp-non-consumable");
        }
        return arrayList;
    }

    /**
     * Must run before the other operations: it sets the ready flag, opens storage the dispatcher
     * depends on, and connects. The caller's callback receives the first connection result and its
     * success flag.
     */
    public void init(Activity activity, EasyCallBack easyCallBack) {
        // Set first, so a purchase result arriving during the steps below already sees an
        // initialized instance.
        this.initialized = true;
        AppEnv.init(activity.getApplication());
        // Storage is opened before the handler starts, since the dispatcher reads and writes it
        // when purchase results arrive.
        this.storage = Preferences.open(activity, "ixtafen_billing");
        // The handler gets the static config list before onInit, so products registered earlier
        // are known when it starts.
        this.handler.setProductConfigList(this.productConfigs);
        this.handler.onInit(activity);
        // A successful connection also reaches the dispatcher's onConnection, which queries all
        // products to warm the product data.
        this.handler.connection(new ConnectionListener(easyCallBack));
        if (BillingSupport.isBillingEnabled()) {
            EasyBillingHelper.attach(activity);
        }
        // The ARS check entry is registered only in debug builds.
        if (AppEnv.isDebug()) {
            IxtafenConsole.registerCheckList(new ArsCheckProvider());
        }
    }

    /**
     * Central listener bound to the handler: each callback logs the result, fans it out to every
     * global listener and, for acknowledge, consume, purchases and order queries, adds automatic
     * follow-up work.
     */
    private class ListenerDispatcher implements BillingEasyListener {
        /**
         * Retry counters shared by all tokens; each failure path retries while its counter is
         * below 3, and only autoConsumeAndAcknowledge resets them.
         */
        public int consumeRetries = 0;
        public int acknowledgeRetries = 0;

        private ListenerDispatcher() {
        }

        /**
         * Called at the start of each automatic consume and acknowledge pass, so every batch of
         * purchases gets a fresh budget of three retries per operation.
         */
        private void resetRetryCounts() {
            this.consumeRetries = 0;
            this.acknowledgeRetries = 0;
        }

        /**
         * For each valid purchase, first fires the delayed-purchase event when storage marks its
         * token with state 2, then for each of its products consumes consumables or acknowledges
         * unacknowledged others, as the auto flags allow.
         */
        private void autoConsumeAndAcknowledge(BillingEasyResult billingEasyResult, List<PurchaseInfo> list) {
            // Runs on success and on isErrorOwned; the other results carry no purchases to finish.
            if ((config.isAutoConsume || config.isAutoAcknowledge) && (billingEasyResult.isSuccess || billingEasyResult.isErrorOwned)) {
                // Reset before issuing requests so failures of this pass can each retry up to
                // three times.
                resetRetryCounts();
                for (PurchaseInfo purchaseInfo : list) {
                    if (purchaseInfo.isValid()) {
                        String purchaseKey = PurchaseKeys.fromToken(purchaseInfo.getPurchaseToken());
                        // a purchase stored with state 2 has now become valid
                        if (storage.getInt(purchaseKey, 0) == 2) {
                            // Rewriting the key to 1 makes the delayed-purchase event fire once
                            // per token, not on every later order query.
                            storage.putInt(purchaseKey, 1);
                            onDelayedPurchase(purchaseInfo);
                        }
                        Iterator<ProductConfig> it = purchaseInfo.getProductList().iterator();
                        while (it.hasNext()) {
                            ProductConfig next = it.next();
                            if (next.canConsume()) {
                                // A purchase with two consumable products issues two consume calls
                                // for the same token.
                                if (config.isAutoConsume && purchaseInfo.getPurchaseToken() != null) {
                                    EasyBilling.this.consume(purchaseInfo.getPurchaseToken(), null);
                                }
                            } else if (!purchaseInfo.isAcknowledged() && config.isAutoAcknowledge && purchaseInfo.getPurchaseToken() != null) {
                                EasyBilling.this.acknowledge(purchaseInfo.getPurchaseToken(), null);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Logs and broadcasts the result, then retries failed acknowledges when auto-acknowledge
         * is on. ERROR_NOT_OWNED is not retried, because the purchase is not owned.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onAcknowledge(BillingEasyResult billingEasyResult, String str) {
            if (!billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onAcknowledge】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onAcknowledge】true:" + str);
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onAcknowledge(billingEasyResult, str);
            }
            if (!billingEasyResult.isSuccess && billingEasyResult.state != BillingEasyResult.State.ERROR_NOT_OWNED && config.isAutoAcknowledge) {
                int i = this.acknowledgeRetries;
                // Example: counter at 2 gives one more try and becomes 3; a further failure then
                // stops retrying until the next reset. The retry goes through acknowledge, so it
                // still needs init and a connection.
                if (i < 3) {
                    this.acknowledgeRetries = i + 1;
                    EasyBilling.this.acknowledge(str, null);
                }
            }
        }

        /**
         * Logs the connection result, starts a full product query on success, then tells every
         * global listener.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onConnection(BillingEasyResult billingEasyResult) {
            if (billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onConnection】true");
                // A null callback means only the dispatcher's onQueryProduct, and through it the
                // global listeners, sees the products.
                EasyBilling.this.queryAllProductsThen(null);
            } else {
                IxtafenLog.logBilling("【onConnection】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onConnection(billingEasyResult);
            }
        }

        /**
         * Mirror of onAcknowledge for consume: broadcast, then up to three retries on the shared
         * consume counter, skipping ERROR_NOT_OWNED.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onConsume(BillingEasyResult billingEasyResult, String str) {
            if (!billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onConsume】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onConsume】true:" + str);
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onConsume(billingEasyResult, str);
            }
            if (!billingEasyResult.isSuccess && billingEasyResult.state != BillingEasyResult.State.ERROR_NOT_OWNED && config.isAutoConsume) {
                int i = this.consumeRetries;
                if (i < 3) {
                    this.consumeRetries = i + 1;
                    EasyBilling.this.consume(str, null);
                }
            }
        }

        /**
         * Fired by autoConsumeAndAcknowledge once a token stored with state 2 becomes valid;
         * relayed to every global listener.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onDelayedPurchase(PurchaseInfo purchaseInfo) {
            // Reads the first product, so the purchase's product list must not be empty.
            IxtafenLog.logBilling("【onDelayedPurchase】" + purchaseInfo.getProductList().get(0).getCode());
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onDelayedPurchase(purchaseInfo);
            }
        }

        /**
         * Connection loss is only logged and relayed; nothing here reconnects, each operation
         * checks the connection again when called.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onDisconnected() {
            IxtafenLog.logBilling("【onDisconnected】");
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onDisconnected();
            }
        }

        /**
         * Handles a purchase result: on success reports events and purchase data, otherwise logs a
         * cancel or error event; then runs every queued purchase callback, informs global
         * listeners and finally auto-finishes valid purchases.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onPurchases(BillingEasyResult billingEasyResult, List<PurchaseInfo> list) {
            if (billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onPurchases】true");
                for (PurchaseInfo purchaseInfo : list) {
                    // The state is stored by token so the later auto pass can detect when this
                    // purchase becomes valid and fire onDelayedPurchase.
                    if (purchaseInfo.getState() == 2) {
                        storage.putInt(PurchaseKeys.fromToken(purchaseInfo.getPurchaseToken()), purchaseInfo.getState());
                    }
                    // Invalid purchases are skipped for events and reporting, but still reach the
                    // callbacks and listeners below.
                    if (purchaseInfo.isValid()) {
                        for (ProductConfig productConfig : purchaseInfo.getProductList()) {
                            if (AppEnv.getSettings().isAutoEvent() && EasyBilling.this.getConfig().isAutoEvent) {
                                TopicBuilder.send(new PayEventInfo.Builder("pay_ok").setItemId(productConfig.getCode()).setOrderId(purchaseInfo.getOrderId()).build());
                            }

                            // Event and reporting data come from the product details attached to
                            // the purchase; without them only the pay_ok event is sent.
                            ProductInfo productInfo = purchaseInfo.getProductInfo(productConfig.getCode());
                            if (productInfo != null) {
                                // Purchase data is reported only when billing support is enabled
                                // and Google product details exist.
                                if (BillingSupport.isBillingEnabled()) {
                                    ProductInfo.GoogleProductDetails googleProductDetails = productInfo.getGoogleProductDetails();
                                    if (googleProductDetails != null) {
                                        String type = googleProductDetails.getType();
                                        String code = productConfig.getCode();
                                        String price = productInfo.getPrice();
                                        long priceAmountMicros = productInfo.getPriceAmountMicros();
                                        String priceCurrencyCode = productInfo.getPriceCurrencyCode();
                                        String orderId = purchaseInfo.getOrderId();
                                        String purchaseToken = purchaseInfo.getPurchaseToken();
                                        long purchaseTime = purchaseInfo.getPurchaseTime();
                                        // Any empty field or non-positive amount or time marks the
                                        // ARS check as failed; the purchase is still reported
                                        // below.
                                        if (type.isEmpty() || code.isEmpty() || price.isEmpty() || priceAmountMicros <= 0 || priceCurrencyCode.isEmpty() || orderId.isEmpty() || purchaseToken.isEmpty() || purchaseTime <= 0) {
                                            arsVerified = false;
                                            IxtafenLog.e("【埋点】该埋点存在错误，请检查【ARS内购验证】");
                                        } else if (arsVerified == null) {
                                            arsVerified = true;
                                        }
                                        IxtafenLog.iMust("内购验证数据上报:" + code);
                                        // Any type string other than "inapp" is reported as a
                                        // subscription.
                                        Purchase.Type type1 = (type.equals("inapp") ? Purchase.Type.INAPP : Purchase.Type.SUBS);
                                        SdkxKt.getSdkX().verifyPurchase(
                                                new Purchase(code, type1, price, priceAmountMicros, priceCurrencyCode, orderId, purchaseToken, purchaseTime));
                                    }
                                }

                                // Needs three switches: the app setting, this config's isAutoEvent
                                // and the plugin config.
                                if (AppEnv.getSettings().isAutoEvent() && EasyBilling.this.getConfig().isAutoEvent && AppEnv.getSettings().getPluginConfig().isEnabled()) {
                                    Bundle bundle = new Bundle();
                                    // Micros are converted to whole currency units, for example
                                    // 990000 micros becomes 0.99.
                                    bundle.putDouble("value", productInfo.getPriceAmountMicros() / 1000000.0d);
                                    bundle.putString("currency", productInfo.getPriceCurrencyCode());
                                    TopicBuilder.logBundleEvent(AppEnv.getContext(),"purchase",bundle);
                                }

                            }
                        }
                    }
                }
            } else if (billingEasyResult.isCancel || billingEasyResult.state == BillingEasyResult.State.CANCEL) {
                IxtafenLog.logBilling("【onPurchases】reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
                if (AppEnv.getSettings().isAutoEvent() && EasyBilling.this.getConfig().isAutoEvent) {
                    TopicBuilder.send(new PayEventInfo.Builder("pay_cancel").build());
                }
            } else if (billingEasyResult.isError || billingEasyResult.state == BillingEasyResult.State.ERROR_OTHER) {
                IxtafenLog.logBilling("【onPurchases】reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
                if (AppEnv.getSettings().isAutoEvent() && EasyBilling.this.getConfig().isAutoEvent) {
                    TopicBuilder.send(new PayEventInfo.Builder("pay_error").build());
                }
            } else {
                IxtafenLog.logBilling("【onPurchases】reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            }

            // Every queued callback gets this result even if it came from a different purchase,
            // and the queue is emptied right after.
            Iterator<EasyCallBack> it = purchaseCallbacks.iterator();
            while (it.hasNext()) {
                it.next().callback(billingEasyResult, list);
            }
            // Cleared before global listeners run, so a purchase started from a listener keeps its
            // new callback for the next result.
            EasyBilling.clearPurchaseCallbacks();
            Iterator<BillingEasyListener> it2 = EasyBilling.globalListeners.iterator();
            while (it2.hasNext()) {
                it2.next().onPurchases(billingEasyResult, list);
            }
            // Runs last, after callers and listeners have seen the purchases and before any
            // consume or acknowledge result comes back.
            autoConsumeAndAcknowledge(billingEasyResult, list);
        }

        /**
         * Logs and broadcasts order query results, then finishes owned purchases through the same
         * automatic consume and acknowledge pass as onPurchases.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onQueryOrder(BillingEasyResult billingEasyResult, String str, List<PurchaseInfo> list) {
            if (!billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryOrder】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onQueryOrder】true:" + str + "," + list.size());
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onQueryOrder(billingEasyResult, str, list);
            }
            autoConsumeAndAcknowledge(billingEasyResult, list);
        }

        /**
         * Order history is only logged and broadcast; no automatic consume or acknowledge follows.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onQueryOrderHistory(BillingEasyResult billingEasyResult, String str, List<PurchaseInfo> list) {
            if (!billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryOrderHistory】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            } else {
                IxtafenLog.logBilling("【onQueryOrderHistory】true:" + str + "," + list.size());
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onQueryOrderHistory(billingEasyResult, str, list);
            }
        }

        /**
         * Also receives the combined result of queryAllProductsThen; the success log includes the
         * product count.
         */
        @Override // com.ixtafen.lib.billing.core.listener.BillingEasyListener
        public void onQueryProduct(BillingEasyResult billingEasyResult, List<ProductInfo> list) {
            if (billingEasyResult.isSuccess) {
                IxtafenLog.logBilling("【onQueryProduct】true:" + list.size());
            } else {
                IxtafenLog.logBilling("【onQueryProduct】false,reqCode:" + billingEasyResult.responseCode + ",reqMsg:" + billingEasyResult.responseMsg);
            }
            Iterator<BillingEasyListener> it = EasyBilling.globalListeners.iterator();
            while (it.hasNext()) {
                it.next().onQueryProduct(billingEasyResult, list);
            }
        }
    }

    /**
     * Continuation passed between the chained product query steps; it receives the result to carry
     * forward, which may be null.
     */
    private interface ResultCallback {
        void onResult(BillingEasyResult billingEasyResult);
    }
}
