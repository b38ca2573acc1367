/*
 * Wraps a Play Billing BillingClient so callers can acknowledge, consume, query SKU details and
 * launch purchase flows without managing the connection themselves. Every public operation goes
 * through exec, which runs the work at once when the client reports ready. Otherwise exec queues
 * the work as a PendingRequest in ConnectionStateListener and starts a connection, unless one is
 * already in progress. When setup succeeds the queued tasks run in order; when it fails, each
 * queued request's failure callback receives the setup BillingResult instead. Purchase updates go
 * straight to the PurchasesUpdatedListener given to the constructor.
 */
package com.ixtafen.number.draw.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixtafen.number.draw.core.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class BillingManager {
    private static final String TAG = "BillingManager";

    /**
     * Built once in the constructor with pending purchases enabled; getClient hands it out and
     * destroy ends its connection.
     */
    private final BillingClient client;
    /**
     * Holds the connection flags and the queue of requests waiting for setup, shared by exec,
     * startService and the client's connection callbacks.
     */
    private final ConnectionStateListener stateListener = new ConnectionStateListener();
    /**
     * Only gates Log.d calls; the error log on a failed setup is written regardless.
     */
    private boolean debug = false;

    public BillingManager(@NonNull Context context, @NonNull PurchasesUpdatedListener listener) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(listener);

        client = BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * A ready client runs the task directly, so resultCallback is used only on the deferred path,
     * and only if setup fails.
     */
    private void exec(ClientTask task, ResultCallback resultCallback) {
        if (client.isReady()) {
            task.execute();
        } else {
            startService(task, resultCallback);
        }
    }

    private void startService(ClientTask task, ResultCallback resultCallback) {
        // Enqueued before the connecting check; if an earlier setup succeeded, ready is still true
        // and enqueue runs the task straight away.
        stateListener.enqueue(new PendingRequest(task, resultCallback));
        // connecting stays true after a successful setup and is cleared only by a disconnect or a
        // failed setup, so only then is a new connection started.
        if (!stateListener.connecting) {
            // Cleared so requests queued while this connection starts wait for
            // onBillingSetupFinished instead of being flushed early.
            stateListener.ready = false;
            client.startConnection(stateListener);
            stateListener.connecting = true;
        }
    }

    /**
     * An already acknowledged purchase returns without calling the listener. A null listener is
     * allowed: the task then substitutes a logging-only listener, and the failure path stays
     * silent.
     */
    public void acknowledgePurchase(@NonNull Purchase purchase, @Nullable AcknowledgePurchaseResponseListener listener) {
        if (purchase.isAcknowledged()) {
            return;
        }

        exec(() -> {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            AcknowledgePurchaseResponseListener responseListener = listener;
            if (responseListener == null) {
                responseListener = result -> {
                    if (debug) {
                        Log.d(TAG, "acknowledgePurchase " + result.getDebugMessage());
                    }
                };
            }
            client.acknowledgePurchase(params, responseListener);
        }, new ResultCallback() {
            @Override
            public void onResult(BillingResult result) {
                if (listener == null) {
                    return;
                }

                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /**
     * On a failed connection the listener still receives the purchase token, so the caller can
     * tell which consume failed.
     */
    public void consumeAsync(@NonNull String purchaseToken, @NonNull ConsumeResponseListener listener) {
        Objects.requireNonNull(purchaseToken);
        Objects.requireNonNull(listener);

        exec(() -> client.consumeAsync(
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build(),
                listener), result -> listener.onConsumeResponse(result, purchaseToken));
    }

    public void debug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Ends the connection only when the client reports ready; the listener's flags and queue are
     * left as they are.
     */
    public void destroy() {
        if (!client.isReady()) {
            return;
        }

        client.endConnection();
    }

    /**
     * Gives direct access to the wrapped client, bypassing the connection queue.
     */
    public final BillingClient getClient() {
        return client;
    }

    /**
     * isLaunched is true whenever client.launchBillingFlow was called, even if its result is not
     * OK; false with the setup result means the connection never came up.
     */
    public void launchBillingFlow(@NonNull Activity activity, @NonNull SkuDetails skuDetails, @Nullable LaunchBillingFlowCallback callback) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(skuDetails);

        exec(() -> {
            BillingResult result = client.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build());
            if (callback == null) {
                return;
            }

            callback.launchBillingFlowResult(true, result);
        }, result -> {
            if (callback == null) {
                return;
            }

            callback.launchBillingFlowResult(false, result);
        });
    }

    /**
     * The task only logs when debug is on; the callback is reached through the failure path, which
     * reports INAPP, the setup response code and an empty list.
     */
    public void queryInPurchase(@NonNull PurchasesCallback callback) {
        Objects.requireNonNull(callback);
        exec(() -> {
            if (debug) {
                Log.d(TAG, "Call queryInPurchase()");
            }
        }, result -> callback.queryPurchasesResult(BillingClient.SkuType.INAPP, result.getResponseCode(), new ArrayList<>()));
    }

    /**
     * On failed setup the listener gets a new BillingResult copying the response code and debug
     * message, together with a null list.
     */
    public void querySkuDetailsAsync(@NonNull List<String> productIdList, @NonNull String type, @NonNull SkuDetailsResponseListener listener) {
        exec(() -> {
            if (debug) {
                Log.d(TAG, "Call querySkuDetailsAsync(), SkuList: " + productIdList
                        + ", type: " + type + ".");
            }
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(productIdList)
                    .setType(type)
                    .build();
            client.querySkuDetailsAsync(skuDetailsParams, listener);
        }, result -> listener.onSkuDetailsResponse(BillingResult.newBuilder()
                .setResponseCode(result.getResponseCode())
                .setDebugMessage(result.getDebugMessage())
                .build(), null));
    }

    /**
     * Mirrors queryInPurchase, with SUBS as the reported type.
     */
    public void querySubscriptions(@NonNull PurchasesCallback callback) {
        Objects.requireNonNull(callback);
        exec(() -> {
            if (debug) {
                Log.d(TAG, "Call querySubscriptions()");
            }
        }, result -> callback.queryPurchasesResult(BillingClient.SkuType.SUBS, result.getResponseCode(), new ArrayList<>()));
    }

    /**
     * Launches a SUBS flow by product id; once the flow call has been made, setShowSplashAd(false)
     * is called on App.getInst().getRubbish(). Nothing happens when the launch does not take
     * place.
     */
    public void subscription(@NonNull Activity activity, @NonNull String productId) {
        launchBillingFlow(activity, productId, BillingClient.SkuType.SUBS, (isLaunched, result) -> {
            if (isLaunched) {
                App.getInst().getRubbish().setShowSplashAd(false);
            }
        });
    }

    /**
     * Same as the token overload, but takes ready-made params and reads the token back from them
     * for the failure callback.
     */
    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        Objects.requireNonNull(params);
        Objects.requireNonNull(listener);

        exec(() -> client.consumeAsync(params, listener), result -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    /**
     * Two steps: look up SkuDetails for the single id, then launch the flow with the first entry
     * returned.
     */
    public void launchBillingFlow(@NonNull Activity activity, @NonNull String productId, @NonNull String type, @Nullable LaunchBillingFlowCallback callback) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(productId);

        // The lookup goes through exec a second time, inside the outer task.
        exec(() -> querySkuDetailsAsync(Collections.singletonList(productId), type, (result, skuDetailsList) -> {
            // A non-OK code, a null list or an empty list all end in (false, null), so the
            // lookup's own result is not passed on; for example, an id that returns OK with an
            // empty list reports false with a null result.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                BillingResult realResult = client.launchBillingFlow(
                        activity,
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build());
                if (callback == null) {
                    return;
                }

                callback.launchBillingFlowResult(true, realResult);
            } else {
                if (callback != null) {
                    callback.launchBillingFlowResult(false, null);
                }
            }
        }), result -> {
            // Only a failed connection reaches this callback, and it carries the setup result.
            if (callback == null) {
                return;
            }

            callback.launchBillingFlowResult(false, result);
        });
    }

    public interface PurchasesCallback {
        /**
         * 查询商品回调
         *
         * @param type 商品类型， {@link BillingClient.SkuType#INAPP} OR {@link  BillingClient.SkuType#SUBS}
         * @param responseCode 响应码
         * @param purchases 结果列表
         */
        void queryPurchasesResult(@NonNull String type, @BillingClient.BillingResponseCode int responseCode, @NonNull List<Purchase> purchases);
    }

    /**
     * isLaunched tells whether the flow call was made; result may be null when the SKU lookup
     * failed.
     */
    public interface LaunchBillingFlowCallback {
        void launchBillingFlowResult(boolean isLaunched, @Nullable BillingResult result);
    }

    private interface ResultCallback {
        // 连接失败时以失败结果回调
        void onResult(BillingResult result);
    }

    /**
     * Work that needs a ready client, run either directly by exec or later by flushPending.
     */
    private interface ClientTask {
        void execute();
    }

    private static final class ConnectionStateListener implements BillingClientStateListener {
        /**
         * A connection has been started and has not since failed or disconnected; it stays true
         * after success. Volatile so writes made from the connection callbacks are visible to exec
         * and startService.
         */
        transient volatile boolean connecting = false;
        /**
         * Set only by a successful setup; while it is true, enqueue flushes immediately.
         */
        transient volatile boolean ready = false;

        /**
         * Guarded by synchronizing on the list itself; entries leave only in bulk, through
         * flushPending or failPending.
         */
        private final transient LinkedList<PendingRequest> pendingRequests = new LinkedList<>();

        ConnectionStateListener() {

        }

        void enqueue(PendingRequest pendingRequest) {
            synchronized (pendingRequests) {
                pendingRequests.add(pendingRequest);
            }

            if (!ready) {
                return;
            }

            // 连接已就绪时立即执行队列中的请求
            flushPending();
        }

        /**
         * Runs every queued task in insertion order under the lock, then empties the queue; the
         * isEmpty check outside the lock only skips locking when there is nothing to do.
         */
        private void flushPending() {
            if (pendingRequests.isEmpty()) {
                return;
            }

            synchronized (pendingRequests) {
                for (PendingRequest pendingRequest : pendingRequests) {
                    pendingRequest.task.execute();
                }

                pendingRequests.clear();
            }
        }

        /**
         * Hands the setup failure to each queued callback, then drops the requests so a later
         * connection does not retry them.
         */
        private void failPending(BillingResult billingResult) {
            if (pendingRequests.isEmpty()) {
                return;
            }

            synchronized (pendingRequests) {
                for (PendingRequest pendingRequest : pendingRequests) {
                    pendingRequest.callback.onResult(billingResult);
                }

                pendingRequests.clear();
            }
        }

        /**
         * Clears both flags but keeps the queue, so waiting requests run once the next exec starts
         * a new connection and it succeeds.
         */
        @Override
        public void onBillingServiceDisconnected() {
            connecting = false;
            ready = false;
        }

        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // connecting is left true on success, which makes later startService calls skip
            // startConnection.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                ready = true;
                flushPending();
            } else {
                connecting = false;
                ready = false;
                failPending(billingResult);

                Log.e(TAG, "StartConnection failed. " + billingResult.getDebugMessage());
            }
        }
    }

    /**
     * Pairs the work with the callback used if setup fails: flushing runs the task, failing runs
     * the callback.
     */
    private static class PendingRequest {
        final ClientTask task;
        final ResultCallback callback;

        PendingRequest(ClientTask task, ResultCallback callback) {
            this.task = task;
            this.callback = callback;
        }
    }
}
