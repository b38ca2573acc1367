/*
 * Gates ad display on VIP status and the remote native-ad flag. It also reports connectivity, and
 * when offline it posts an ad preload to the main thread at most once every ten minutes.
 */
package app.ads.control;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.ixtafen.number.draw.core.App;

import ads.bridge.AdsManager;
import app.support.MainHandler;

/**
 * 广告网络连接检查工具类
 * 用于检查网络状态、广告可用性，以及预加载广告
 */
public abstract class AdNetworkChecker {
  private static long lastCheckTime = 0;
  
  /**
   * 检查是否应该显示广告
   * 
   * @return true 如果应该显示广告
   */
  public static boolean shouldShowAds() {
    return !App.getApp().isVip() && AdConfigManager.isAdsEnabled();
  }
  
  /**
   * 检查网络连接并尝试预加载广告
   * 
   * @param context 上下文
   * @return true 如果有网络连接或不需要重试
   */
  public static boolean checkNetwork(Context context) {
    // 检查网络连接
    if (isConnected(context)) {
      return true;
    }
    
    // 如果没有网络，定期重试预加载广告
    long currentTime = SystemClock.elapsedRealtime();
    // Offline calls return false and post a preload only when more than 600,000 ms have passed
    // since the last such call; otherwise they return true. lastCheckTime starts at 0, so with 5
    // minutes of uptime the first offline call returns true without preloading.
    long elapsedTime = Math.abs(lastCheckTime - currentTime);
    
    if (elapsedTime > 10 * 60 * 1000) { // 10分钟
      lastCheckTime = currentTime;
      MainHandler.Companion.getInstance().post(() -> prefetchAds(context));
      return false;
    }
    
    return true;
  }
  
  /**
   * 检查网络连接
   * 
   * @param context 上下文
   * @return true 如果已连接网络
   */
  private static boolean isConnected(Context context) {
    try {
      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      
      // A missing connectivity service counts as connected, so checkNetwork then returns true.
      if (cm == null) {
        return true;
      }
      
      NetworkInfo info = cm.getActiveNetworkInfo();
      return info != null && info.isAvailable();
    } catch (Throwable t) {
      // 出错时按已连接处理
      return true;
    }
  }
  
  /**
   * 预加载广告
   * 
   * @param context 上下文
   */
  private static void prefetchAds(Context context) {
    try {
      AdsManager.INSTANCE.preloadAds();
    } catch (Exception e) {
      // 忽略异常
    }
  }
}
