/*
 * Decides whether native ads are enabled from a remote JSON string read under the key "zeus". The
 * string is loaded lazily on the first query and retried on later queries until it settles.
 * isAdsEnabled goes through loadConfig, which takes the single shared AdConfig and calls its
 * synchronized refresh while loaded is false. refresh picks the block for the app's version code,
 * or else the "def" block, and turns its integers into flags. All flags start true, so ads count
 * as enabled until a config turns them off.
 */
package app.ads.control;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixtafen.number.draw.core.App;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixtafen.lib.config.RemoteConfig;

public abstract class AdConfigManager {
  private static final byte[] lock = new byte[0];
  private static volatile AdConfig instance;
  
  public static boolean isAdsEnabled() {
    AdConfig c = loadConfig();
    return c.isNativeEnabled();
  }
  
  private static AdConfig loadConfig() {
    AdConfig c = getConfig();
    if (!c.isLoaded()) {
      c.refresh();
    }
    return c;
  }
  
  private static AdConfig getConfig() {
    // Double-checked locking on the volatile field: the second null test stops two threads that
    // both passed the first from creating separate instances.
    if (instance == null) synchronized (lock){
      if (instance == null) {
        instance = new AdConfig();
      }
    }
    return instance;
  }
  
  private static final class AdConfig {
    public final int versionCode = getVersionCode(getApplication());
    private volatile boolean loaded = false;
    private boolean videoEnabled = true;
    private boolean bannerEnabled = true;
    private boolean interstitialEnabled = true;
    private boolean nativeEnabled = true;
    
    private long lastFetchTime = 0;
    private long lastCheck = -1;
    private int retryCount = 0;
    
    private long lastRequestTime = 0;
    
    synchronized void refresh() {
      if (versionCode == 0) {
        loaded = true;
        return;
      }
      
      long now = System.currentTimeMillis();
      // Calls less than 3000 ms apart in either direction are dropped, so repeated queries do not
      // hit the remote lookup each time; lastRequestTime starts at 0, so the first call goes
      // through.
      long diff = lastRequestTime - now;
      if (Math.abs(diff) < 3000) {
        return;
      }
      
      lastRequestTime = now;
      
      String raw = RemoteConfig.getString("zeus", "");
      if (!raw.isEmpty() && !raw.trim().equals("")) {
        loadFromJson(raw);
        loaded = true;
        return;
      }
      
      // A blank string counts as a failed attempt. Attempts 1 to 10 see retryCount 0 to 9 and stay
      // unloaded; the eleventh sees 10 and gives up with the defaults, at least 30 seconds after
      // the first because of the throttle.
      if (retryCount >= 10) {
        loaded = true;
      }
      retryCount ++;
    }
    
    private void loadFromJson(String raw) {
      Log.d("zeus", "============== AD_CTRL_JSON START ==============");
      Log.d("zeus", raw);
      Log.d("zeus", "=============== AD_CTRL_JSON END ===============");
      
      try {
        JSONObject json = new JSONObject(raw);
        String versionKey = String.valueOf(versionCode);
        if (json.has(versionKey)) {
          parseConfig(json.getJSONObject(versionKey));
        } else if (json.has("def")) {
          parseConfig(json.getJSONObject("def"));
        }
      } catch (JSONException e) {
        Log.e("zeus", "============== Read Config filed. ==============");
        logEvent("AD_CTRL_CONFIG_ERROR");
        e.printStackTrace();
      }
      
    }
    
    private void parseConfig(JSONObject json) throws JSONException {
      // Any nonzero integer enables a type. Keys apply in order, so if "interstitial" is not an
      // integer, the banner value already set stays and the remaining flags keep their values.
      if (json.has("banner")) {
        bannerEnabled = json.getInt("banner") != 0;
      }
      if (json.has("interstitial")) {
        interstitialEnabled = json.getInt("interstitial") != 0;
      }
      if (json.has("native")) {
        nativeEnabled = json.getInt("native") != 0;
      }
      if (json.has("video")) {
        videoEnabled = json.getInt("video") != 0;
      }
    }
    
    public boolean isNativeEnabled() {
      return nativeEnabled;
    }
    
    public boolean isLoaded() {
      return loaded;
    }
  }
  
  static void logEvent(String name) {
  }
  
  static Application getApplication() {
    return getAppInstance();
  }
  
  static int getVersionCode(Context context) {
    return readVersionCode(context);
  }
  
  private static Application getAppInstance() {
    return App.getApp();
  }
  
  private static int readVersionCode(Context context) {
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      return pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Reached only on NameNotFoundException; refresh treats this 0 as a signal to mark the config
    // loaded without reading it.
    return 0;
  }
}
