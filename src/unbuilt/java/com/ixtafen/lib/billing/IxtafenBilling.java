/*
 * Exposes one static entry point that forwards purchasing, acknowledging, consuming, product and
 * order queries, product configuration, listeners and activity lifecycle calls to a single shared
 * EasyBilling instance. init runs its body at most once per process: it prepares AppEnv,
 * initialises the core, and in debug builds registers a console status service, an optional plugin
 * located by reflection and a log switch. The overloads without a product type loop over the
 * core's product types and send one request per type. The auto-acknowledge, auto-consume and
 * auto-event flags are written straight into the core's config, which the status service also
 * reads.
 */
package com.ixtafen.lib.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtafen.lib.billing.core.anno.ProductType;
import com.ixtafen.lib.billing.core.info.ProductConfig;
import com.ixtafen.lib.billing.core.info.PurchaseHistoryInfo;
import com.ixtafen.lib.billing.core.info.PurchaseInfo;
import com.ixtafen.lib.billing.core.listener.BillingEasyListener;
import com.ixtafen.lib.billing.core.listener.EasyCallBack;
import com.ixtafen.lib.billing.core.listener.ProductEasyCallBack;
import com.ixtafen.lib.billing.core.listener.PurchaseEasyCallBack;
import com.ixtafen.lib.billing.core.utils.BillingEasyLog;
import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.ServiceImp;
import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.console.info.ServiceStatus;
import com.ixtafen.lib.core.config.SdkLocalConfig;

import sdkenv.AppEnv;

import support.BillingSupport;

import reflection.ReflectUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IxtafenBilling {
    /**
     * Set by the first init call before any setup runs; later calls return at once, even if that
     * first setup threw part-way.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The one core instance every static method delegates to; it is created when the class is
     * loaded, so calls made before init still reach it.
     */
    private static EasyBilling billingCore = new EasyBilling();

    public static void init(AppCompatActivity activity) {
        // Same as the two-argument init with no result callback.
        init(activity, null);
    }

    public static void init(AppCompatActivity activity, @Nullable EasyCallBack<Boolean> callBack) {
        // getAndSet returns the previous value, so only the first caller sees false and proceeds;
        // a second caller's activity and callback are ignored, and that callback is never invoked
        // here.
        if (initialized.getAndSet(true)) {
            return;
        }
        // AppEnv is prepared before the core and before isDebug and getSdkConfig are read below.
        AppEnv.init(activity);
        billingCore.init(activity, callBack);
        if (AppEnv.isDebug()) {
            IxtafenConsole.registerService("billing", new BillingStatusService());
            // Located by name at runtime; when the lookup yields null the plugin is simply not
            // registered.
            Class entry = ReflectUtils.findClass("com.ixtafen.lib.ui.billing.IIxtafenBillingActivity");
            if (entry != null) {
                IxtafenConsole.registerPlugin("", R$drawable.pluginIcon, entry);
            }
            IxtafenConsole.registerSwitch("", new SwitchCallback() {
                @Override
                public void onChange(boolean checked) {
                    // Toggling the switch writes the logcat flag and persists it with saveToAdmin,
                    // and onGet reads the same flag back, so the console shows the stored state.
                    SdkLocalConfig config = AppEnv.getSdkConfig();
                    config.getLogCatConfig().setEnabled(checked);
                    config.saveToAdmin();
                }

                @Override
                public boolean onGet() {
                    return AppEnv.getSdkConfig().getLogCatConfig().isEnabled();
                }
            });
        }
    }

    //---------------------------------- 购买、确认、消耗 接口 ----------------------------

    /**
     * 购买
     *
     * @param activity    上下文
     * @param productCode 产品代码
     */
    public static void purchase(@NonNull Activity activity, @NonNull String productCode) {
        purchase(activity, productCode, null);
    }

    /**
     * 购买
     *
     * @param activity    上下文
     * @param productCode 产品代码
     * @param callBack    结果回调
     */
    public static void purchase(@NonNull Activity activity, @NonNull String productCode, @Nullable EasyCallBack<List<PurchaseInfo>> callBack) {
        // No checks here; the core receives the activity, the code and the possibly null callback
        // as given.
        billingCore.purchase(activity, productCode, callBack);
    }

    /**
     * 确认交易
     *
     * @param orderToken 订单令牌
     */
    public static void acknowledge(@NonNull String orderToken, @Nullable EasyCallBack<String> callBack) {
        // orderToken goes to the core unchanged; the callback, when given, is typed to a String
        // result.
        billingCore.acknowledge(orderToken, callBack);
    }

    public static void acknowledge(@NonNull String orderToken) {
        billingCore.acknowledge(orderToken, null);
    }

    /**
     * 消耗交易
     *
     * @param orderToken 订单令牌
     */
    public static void consume(@NonNull String orderToken, @Nullable EasyCallBack<String> callBack) {
        billingCore.consume(orderToken, callBack);
    }

    public static void consume(@NonNull String orderToken) {
        billingCore.consume(orderToken, null);
    }

    //---------------------------------- 查询订单与商品 ----------------------------

    /**
     * 查询所有商品
     *
     * @param productType 准确的产品类型
     */
    public static void queryProduct(@ProductType String productType) {
        billingCore.queryProduct(productType, null);
    }

    /**
     * 查询所有商品
     *
     * @param productType 准确的产品类型
     * @param callBack    回调，产品详情数据
     */
    public static void queryProduct(@ProductType String productType, @Nullable ProductEasyCallBack callBack) {
        billingCore.queryProduct(productType, callBack);
    }

    /**
     * 查询指定商品Code列表
     *
     * @param productType       准确的产品类型
     * @param productCodeList   指定的Code列表
     * @param productEasyCallBack 回调，产品详情数据
     */
    public static void queryProduct(@ProductType String productType, List<String> productCodeList, @Nullable ProductEasyCallBack productEasyCallBack) {
        // Routes to queryProductList with the given codes instead of queryProduct.
        billingCore.queryProductList(productType, productCodeList, productEasyCallBack);
    }

    /**
     * 查询所有商品
     */
    public static void queryProduct(ProductEasyCallBack callBack) {
        // Uses queryAllProducts, which takes no product type.
        billingCore.queryAllProducts(callBack);
    }

    /**
     * 查询所有商品
     */
    public static void queryProduct() {
        billingCore.queryAllProducts(null);
    }

    /**
     * 异步获取购买记录
     *
     * @param productType 准确的产品类型
     */
    public static void queryOrderAsync(@NonNull @ProductType String productType) {
        billingCore.queryOrderAsync(productType, null);
    }

    /**
     * 异步获取购买记录
     *
     * @param productType 准确的产品类型
     * @param callBack 回调
     */
    public static void queryOrderAsync(@NonNull @ProductType String productType, @Nullable PurchaseEasyCallBack callBack) {
        billingCore.queryOrderAsync(productType, callBack);
    }

    /**
     * 异步获取购买记录
     */
    public static void queryOrderAsync() {
        // One request per type returned by getAllProductTypes, and an empty list sends nothing.
        // The cast is unchecked, so a non-String element fails only when the loop reaches it.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderAsync(productType, null);
        }
    }

    /**
     * 异步获取购买记录
     *
     * @param callBack 回调
     */
    public static void queryOrderAsync(@Nullable PurchaseEasyCallBack callBack) {
        // The same callback is handed to each per-type request, so it can be called once per type,
        // for example twice when there are two types, rather than once with merged results.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderAsync(productType, callBack);
        }
    }

    /**
     * 获取本地购买记录
     *
     * @param productType 准确的产品类型
     */
    public static void queryOrderLocal(@NonNull @ProductType String productType) {
        billingCore.queryOrderLocal(productType, null);
    }

    /**
     * 获取本地购买记录
     *
     * @param productType 准确的产品类型
     * @param callBack  回调
     */
    public static void queryOrderLocal(@NonNull @ProductType String productType, @Nullable PurchaseEasyCallBack callBack) {
        billingCore.queryOrderLocal(productType, callBack);
    }

    /**
     * 获取本地购买记录
     */
    public static void queryOrderLocal() {
        // Local counterpart of the loop above: one queryOrderLocal call per product type.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderLocal(productType, null);
        }
    }

    /**
     * 获取本地购买记录
     *
     * @param callBack  回调
     */
    public static void queryOrderLocal(@Nullable PurchaseEasyCallBack callBack) {
        // Same per-type fan-out; the callback sees each type's local records separately.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderLocal(productType, callBack);
        }
    }

    /**
     * 获取购买历史记录
     *
     * @param productType 产品类型
     */
    public static void queryOrderHistory(@NonNull @ProductType String productType) {
        billingCore.queryOrderHistory(productType, null);
    }

    /**
     * 获取购买历史记录
     *
     * @param productType 产品类型
     * @param callBack    回调
     */
    public static void queryOrderHistory(@NonNull @ProductType String productType, @Nullable EasyCallBack<List<PurchaseHistoryInfo>> callBack) {
        billingCore.queryOrderHistory(productType, callBack);
    }
    /**
     * 获取购买历史记录
     */
    public static void queryOrderHistory() {
        // One history request per product type, without a callback.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderHistory(productType, null);
        }
    }

    /**
     * 获取购买历史记录
     *
     * @param callBack    回调
     */
    public static void queryOrderHistory(@Nullable EasyCallBack<List<PurchaseHistoryInfo>> callBack) {
        // The callback is shared across the per-type history requests, so results arrive per type.
        for (String productType : (List<String>) billingCore.getAllProductTypes()) {
            billingCore.queryOrderHistory(productType, callBack);
        }
    }

    //---------------------------------- 手动配置的产品 ----------------------------

    /**
     * 添加产品配置
     *
     * @param productType 准确的产品类型
     * @param code   产品代码
     */
    public static void addProductConfig(@NonNull @ProductType String productType, @NonNull String... code) {
        // Each code becomes its own ProductConfig with the shared type; an empty varargs list adds
        // nothing, and a null code throws NullPointerException at isEmpty before anything is added
        // for it.
        for (String productCode : code) {
            // 代码为空时只打印堆栈并记录日志，仍继续添加
            if (productCode.isEmpty()) {
                try {
                    // Throwing and catching locally captures the current call stack, so
                    // printStackTrace shows which caller supplied the empty code.
                    throw new Exception("");
                } catch (Exception e) {
                    e.printStackTrace();
                    BillingEasyLog.e(e.getMessage());
                }
            }
            // A fresh config is built per code; configs added before an exception on a later code
            // stay added.
            ProductConfig config = new ProductConfig();
            config.setCode(productCode);
            config.setType(productType);
            billingCore.addProductConfig(config);
        }
    }

    /**
     * 添加产品配置
     *
     * @param productType   准确的产品类型
     * @param code          产品代码
     * @param priceAmountMicros 产品价格
     * @param title         产品名称
     * @param desc          产品功能描述
     */
    public static void addProductConfig(@NonNull @ProductType String productType, @NonNull String code, int priceAmountMicros, String title, String desc) {
        // Builds the config from the arguments with no validation; the price int is stored through
        // setPrice unchanged.
        ProductConfig config = new ProductConfig();
        config.setCode(code);
        config.setType(productType);
        config.setPrice(priceAmountMicros);
        config.setTitle(title);
        config.setDesc(desc);
        billingCore.addProductConfig(config);
    }

    /**
     * 添加产品配置
     */
    public static void addProductConfig(ProductConfig productConfig) {
        // 代码为空时只打印堆栈并记录日志，仍继续添加
        if (productConfig.getCode().isEmpty()) {
            // Same stack-capturing pattern as the varargs overload; a null config or a null code
            // would already have thrown NullPointerException at the check.
            try {
                throw new Exception("");
            } catch (Exception e) {
                e.printStackTrace();
                BillingEasyLog.e(e.getMessage());
            }
        }
        // Reached for empty codes as well, since the check only logs.
        billingCore.addProductConfig(productConfig);
    }

    public static void cleanProductConfig() {
        billingCore.clearProductConfigs();
    }

    //---------------------------------- 事件监听绑定 ----------------------------

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public static void addListener(BillingEasyListener listener) {
        // Listeners are held by the shared core; pass the same instance to removeListener to
        // detach it.
        billingCore.addListener(listener);
    }

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    public static void removeListener(BillingEasyListener listener) {
        billingCore.removeListener(listener);
    }

    //---------------------------------- 一些配置 ----------------------------

    /**
     * 是否自动确认
     *
     * @param isAutoAcknowledge true为自动确认
     */
    public static void setAutoAcknowledge(boolean isAutoAcknowledge) {
        // Writes the public field on the config returned by getConfig; BillingStatusService reads
        // this field and isAutoConsume when building its state.
        billingCore.getConfig().isAutoAcknowledge = isAutoAcknowledge;
    }

    /**
     * 是否自动消耗
     *
     * @param isAutoConsume true为自动消耗
     */
    public static void setAutoConsume(boolean isAutoConsume) {
        // When the plugin is enabled and billing is supported, turning this or auto-acknowledge
        // off makes the debug status report state 4 with a tip.
        billingCore.getConfig().isAutoConsume = isAutoConsume;
    }

    /**
     * 是否自动上报支付埋点
     *
     * @param isAutoEvent true为自动埋点
     */
    public static void setAutoEvent(boolean isAutoEvent) {
        // Only stored on the config; nothing in this class reads it.
        billingCore.getConfig().isAutoEvent = isAutoEvent;
    }

    //---------------------------------- Activity生命周期 ----------------------------

    /**
     * 在OnCreate里调用
     *
     * @param activity 本Activity
     */
    public static void onCreate(AppCompatActivity activity) {
        // Forwards the activity to the core; the one-time init does not call this itself.
        billingCore.onActivityCreate(activity);
    }

    /**
     * 在OnActivityResult里调用
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        意图
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passes the result triple to the core unchanged, including a null data intent.
        billingCore.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新YF状态
     *
     * @param key      状态标识
     * @param progress 状态值
     */
    public static void updateYFStatus(String key, int progress) {
        // Bypasses billingCore and hands the key and value straight to YFStatus.update.
        YFStatus.update(key, progress);
    }

    /**
     * Builds the console status row. States: 0 when the plugin config is disabled, 2 when
     * BillingSupport reports no support, 1 when both auto flags are on, and 4 otherwise, with a
     * tip asking to confirm with the developer that manual acknowledge and consume were done.
     * Example: auto-consume on and auto-acknowledge off give the content 'auto-consume (on)
     * auto-acknowledge (off)' and state 4.
     */
    private static class BillingStatusService implements ServiceImp {
        @Override
        public ServiceStatus onGetStatus() {
            ServiceStatus status = new ServiceStatus();
            status.setName("");
            // The plugin switch is checked before support, so a disabled plugin reports state 0
            // even where billing is supported.
            if (AppEnv.getSdkConfig().getPluginConfig().isPluginEnabled()) {
                if (BillingSupport.isSupported()) {
                    // The content joins the two flag labels with three spaces, consume first.
                    status.setContent((billingCore.getConfig().isAutoConsume ? "自动消耗(开启)" : "自动消耗(关闭)")
                            + "   " + (billingCore.getConfig().isAutoAcknowledge ? "自动确认(开启)" : "自动确认(关闭)"));
                    if (billingCore.getConfig().isAutoConsume && billingCore.getConfig().isAutoAcknowledge) {
                        status.setState(1);
                    } else {
                        status.setState(4);
                        status.setTip("请同开发确认并测试已经做了确认购买与消耗操作");
                    }
                } else {
                    status.setContent("");
                    status.setState(2);
                }
            } else {
                status.setContent("");
                status.setState(0);
            }
            return status;
        }
    }

}
