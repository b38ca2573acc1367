/*
 * Turns app actions such as sharing, purchases, ad calls and shows, unlocks, surveys and resource
 * changes into named analytics events, each with a small key/value map. Most methods build a map
 * and pass it to onEventValue, which adds common fields and the VIP stage before sending it
 * through AnalyticsTracker; calcPhoto sends its event directly instead. User-level attributes live
 * in the shared USER_SET_INFO map and are sent through YFDataAgent. Subscription exposures are
 * buffered in SubsExposureManager and sent as one batch when 100 have built up or when onPause
 * runs.
 */
package com.ixtafen.number.draw.utils;

import analytics.AnalyticsTracker;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ixtafen.number.draw.core.AdPrefs;
import com.ixtafen.number.draw.core.App;
import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import billing.GoogleBillingManager;

import env.AppEnv;

import logging.DebugLogger;

import com.ixtafen.number.draw.ad.constant.GsonX;

@Keep
public final class LogEvent {
  /**
   * Shared, process-wide user attributes. Each commitUserSet sends the whole map, so keys added
   * later, such as abtest, are sent again with the two channel entries on every commit.
   */
  public static final ArrayMap<String, Object> USER_SET_INFO = new ArrayMap<String, Object>() {{
    put("latest_channel", "Google Play");
    put("first_channel", "Google Play");
  }};

  public static void abtest(String abtest) {
    // A null value is not stored, so any earlier abtest value stays in the map and is not
    // recommitted.
    if (abtest == null) return;
    // Any exception from storing or sending is swallowed, so a failing tracker never reaches the
    // caller.
    try {
      USER_SET_INFO.put("abtest", abtest);
      commitUserSet();
      Log.d("abtest", abtest);
    } catch (Exception e) {
    }
  }

  public static void commitUserSet() {
    try {
      // The debug line is written only after trackUserSet returns; if that call throws, both steps
      // are skipped silently.
      YFDataAgent.trackUserSet(USER_SET_INFO);
      DebugLogger.e("EventLog", "Key: UserSet, Params: " + USER_SET_INFO);
    } catch (Exception ignored) {
    }
  }

  public static void share(@NonNull String type, String contentName) {
    onEventValue("share", new ArrayMap<String, Object>() {{
      put("platform", type);
      put("types", contentName);
    }});
  }

  public static void subscribe(String pid, String fid, String orderID) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("order_id", orderID);
    map.put("sku_type", pid);
    map.put("sku", fid);
    // The parameter names don't match the keys: pid is sent as sku_type and fid as sku.
    onEventValue("pay_ok", map);
  }

  public static void recommend(String btn_id, String btn_type, long category) {
    ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("flags", btn_type);
    map.put("types", "free");
    map.put("pid", btn_id);
    map.put("category", String.valueOf(category));
    onEventValue("recommend", map);
  }

  public static void unlock(String btn_id, String btn_type, long category) {
    ArrayMap<String, Object> map = new ArrayMap<>();
    map.put("types", btn_type);
    map.put("pid", btn_id);
    map.put("category", String.valueOf(category));
    onEventValue("unlock", map);
  }

  /**
   * Unlike the other events, this one bypasses onEventValue. It sets area_id and pos itself and
   * sends neither subscription_stage nor the user-property update.
   */
  public static void calcPhoto(String pid, boolean isVip, long category, String entrance) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("area_id", "");
    map.put("pos", -1);
    map.put("pid", pid);
    map.put("flags", isVip ? "vip" : "free");
    map.put("category", Long.toString(category));
    map.put("entry", entrance);
    // days is added only for users the app reports as active.
    if (App.getApp().isUserActive()) {
      // Whole days elapsed since the start of the day of the stored user time
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(App.getApp().getLoopUserTime());
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // clear() drops the time-of-day fields, so minTime is local midnight of the stored day. For
      // example, if the stored time is 18:00 and the current time is 30 hours later, the span is
      // 48 hours and days is 2.
      calendar.clear();
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month);
      calendar.set(Calendar.DAY_OF_MONTH, day);
      long minTime = calendar.getTimeInMillis();
      // Math.max stops a clock that reads earlier than minTime from giving a negative count.
      // Integer division drops partial days.
      int days = (int) (Math.max(0, System.currentTimeMillis() - minTime) / (1000 * 60 * 60 * 24));
      map.put("days", days);
    }
    AnalyticsTracker.getInstance().logEvent(App.getApp(), "use_material", map);
    // The debug string is built only when DebugLogger is enabled.
    if (!DebugLogger.isEnabled()) return;
    DebugLogger.e("EventLog", "Key: use_material, Params: " + map);
  }

  public static void favorites(String btn_id, boolean isVip, long category, boolean isFavorite) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("flags", isFavorite ? "true" : "false");
    map.put("types", isVip ? "vip" : "free");
    map.put("pid", btn_id);
    map.put("category", String.valueOf(category));
    onEventValue("favorites", map);
  }

  public static void adRequest() {
    AdPrefs settings = App.getApp().getSettings();
    // This flag makes the event one-shot: once AdPrefs reports a request, later calls log nothing.
    // The flag is set before logging, so the request counts as done even if sending then fails.
    if (settings.isAdRequested()) return;
    settings.setAdRequested(true);
    onEventValue("ad_counting", new ArrayMap<String, Object>() {{
      put("target_key", "ad_request");
      put("ad_type", "all");
    }});
  }

  public static void playExit(@NonNull String pid, float completionRate) {
    onEventValue("progre_exit", new ArrayMap<String, Object>() {{
      put("pid", pid);
      put("progre_rate", completionRate);
    }});
  }

  public static void finish(@NonNull String pid) {
    onEventValue("finish", new ArrayMap<String, Object>() {{
      put("pid", pid);
    }});
  }

  public static void pay(@NonNull String payType, @NonNull String awardId) {
    onEventValue("pay", new ArrayMap<String, Object>() {{
      put("flags", payType);
      put("entry", awardId);
    }});
  }

  public static void rate(boolean rating) {
    onEventValue("rate", new ArrayMap<String, Object>() {{
      put("flags", rating ? "true" : "false");
    }});
  }

  /**
   * Same name as rate(boolean) but a different event: the star count goes into flags of a
   * button_click event.
   */
  public static void rate(int star) {
    onEventValue("button_click", new ArrayMap<String, Object>() {{
      put("button_id", "rate");
      put("flags", star);
    }});
  }

  public static void payButtonShow() {
    onEventValue("pay_btnshow", new ArrayMap<>());
  }

  public static void adShowBanner(String providerName) {
    onEventValue("ad_show", new ArrayMap<String, Object>() {{
      put("ad_type", "banner");
      put("ad_provider", providerName);
    }});
  }

  public static void adCallForBanner() {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_type", "banner");
    map.put("ad_provider", "max");
    onEventValue("ad_call", map);
  }

  public static void adCallForReward(String placementId) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_id", placementId);
    map.put("ad_type", "video");
    map.put("ad_provider", "max");
    // onEventValue adds area_id, pos and subscription_stage to this same map, so the following
    // ad_show event also carries them, along with the ad id, type and provider.
    onEventValue("ad_call", map);
    map.remove("flags");
    onEventValue("ad_show", map);
  }

  public static void adButtonShow(@NonNull String placementId, boolean hasAd) {
    onEventValue("ad_btnshow", new ArrayMap<String, Object>() {{
      put("ad_type", "video");
      put("flags", hasAd ? "has_ad" : "no_ad");
      put("ad_id", placementId);
    }});
  }

  public static void reward(String placementId, String providerName) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_id", placementId);
    map.put("ad_type", "video");
    map.put("ad_provider", providerName);
    onEventValue("ad_ok", map);
  }

  public static void onPause() {
    // Flushes any buffered subscription exposures when the app pauses, rather than waiting for the
    // buffer to reach 100.
    SubsExposureManager.sendEvent();
  }

  public static void popupWindow(@NonNull String popupId) {
    onEventValue("popup_window", new ArrayMap<String, Object>() {{
      put("popup_id", popupId);
    }});
  }

  public static void onVipDialogShow(String subsSource) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("subscription_from", subsSource);
    onEventValue("subscription_page_show", map);
  }

  public static void onSubsRedeemShow(String subsSource, int leftCount,
                                    String surveyType, String itemId) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("subscription_from", subsSource);
    map.put("redeem_count", leftCount);
    map.put("subscription_survey", surveyType);
    map.put("item_id", itemId);
    onEventValue("redeem_page_show", map);
  }

  public static void onSubsExposure() {
    // Uses a fixed source when the caller gives none.
    onSubsExposure("list_entrance");
  }

  public static void onSubsExposure(String subsSource) {
    SubsExposureManager.addSubsExposure(subsSource);
  }

  public static void onSubsQuestionnaireShow() {
    Map<String, Object> map = new ArrayMap<>();
    map.put("target_key", "click_survey");
    onEventValue("survey", map);
  }

  public static void onSubsQuestionnaireSubmit(String targetKey, String targetId) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("target_key", targetKey);
    map.put("target_id", targetId);
    onEventValue("survey", map);
  }

  public static void splash() {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_id", "hot_launch");
    map.put("ad_type", "splash");
    map.put("ad_provider", "max");
    onEventValue("ad_show", map);
  }

  public static void interstitialNoAds(String placementId) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_id", placementId);
    map.put("ad_type", "interstitial");
    map.put("ad_provider", "max");
    map.put("flags", "no_ad");
    onEventValue("ad_call", map);
  }

  public static void interstitial(String placementId) {
    Map<String, Object> map = new ArrayMap<>();
    map.put("ad_id", placementId);
    map.put("ad_type", "interstitial");
    map.put("ad_provider", "max");
    onEventValue("ad_call", map);
    onEventValue("ad_show", map);
  }

  public static void function(@NonNull String appId) {
    onEventValue("function", new ArrayMap<String, Object>() {{
      put("flags", appId);
    }});
  }

  @Deprecated
  public static void nativeAdCard(@NonNull String appId, @NonNull String adEvent) {
    onEventValue("native_ad_card", new ArrayMap<String, Object>() {{
      put("ad_event", adEvent);
      put("app_id", appId);
    }});
  }

  public static void uploadUserWork(@NonNull String itemId) {
    onEventValue("upload_user_work", new ArrayMap<String, Object>() {{
      put("pid", itemId);
    }});
  }

  public static void useResources(@NonNull String itemId, int count) {
    onEventValue("res_use", new ArrayMap<String, Object>() {{
      put("res_id", itemId);
      put("amount", count);
      put("res_evt_key", "游戏消耗");
    }});
  }

  public static void getResources(@NonNull String itemId, int count) {
    // The shorter form uses a fixed event label.
    getResources(itemId, count, "激励获得");
  }

  public static void getResources(@NonNull String itemId, int count, @NonNull String event) {
    onEventValue("res_get", new ArrayMap<String, Object>() {{
      // Builds a one-entry JSON object by string concatenation. For example, itemId coin with
      // count 5 gives {"coin":5}; the id is inserted as given.
      put("item_list", "{"+"\""+itemId+"\""+":"+count+"}");
      put("res_evt_key", event);
    }});
  }

  public static void getResources(@NonNull Map<String, Integer> items, @NonNull String event) {
    onEventValue("res_get", new ArrayMap<String, Object>() {{
      // JSONObject serializes the whole map, so several items are sent in one item_list string.
      put("item_list", new JSONObject(items).toString());
      put("res_evt_key", event);
    }});
  }

  public static void counting(@NonNull String eventKey, @NonNull String eventValue) {
    onEventValue("counting", new ArrayMap<String, Object>() {{
      put("target_key", eventKey);
      put("target_id", eventValue);
    }});
  }

  public static void counting(@NonNull String eventKey, @NonNull String eventValue, boolean doubleReward) {
    onEventValue("counting", new ArrayMap<String, Object>() {{
      put("target_key", eventKey);
      put("target_id", eventValue);
      put("flags", doubleReward ? "双倍领取" : "直接领取");
    }});
  }

  public static void checkIn(int days) {
    onEventValue("checkin", new ArrayMap<String, Object>() {{
      put("days", days);
    }});
  }

  /**
   * Every event routed here gets the same extra fields: an empty area_id, pos -1, and
   * subscription_stage 1 for VIP users, else 0. The caller's map is changed in place, so it must
   * be mutable.
   */
  public static void onEventValue(@NonNull String key, Map<String, Object> map) {
    // The user property is refreshed before each event, so it matches the stage value written into
    // the event.
    AnalyticsTracker.getInstance().setUserProperty(AppEnv.getContext(), "subscription_stage", GoogleBillingManager.isVip() ? 1 : 0);
    map.put("area_id", "");
    map.put("pos", -1);
    map.put("subscription_stage", GoogleBillingManager.isVip() ? 1 : 0);
    AnalyticsTracker.getInstance().logEvent(App.getApp(), key, map);
    if (!DebugLogger.isEnabled()) return;
    DebugLogger.e("EventLog", "Key: " + key + ", Params: " + map);
  }

  @Keep
  public static class SubsExposureManager {
    /**
     * Static buffer of exposures not yet sent, shared by all callers; it is emptied only in
     * sendEvent.
     */
    private static List<ExposureInfo> list = new ArrayList<>();

    public static void addSubsExposure(String subsSource) {
      ExposureInfo info = new ExposureInfo();
      info.event_time = getDateTime();
      info.subscription_from = subsSource;
      list.add(info);
      // Flush once 100 exposures have been collected
      if (list.size() >= 100) {
        sendEvent();
      }
    }

    private static String getDateTime() {
      // A new formatter is created on each call. The English locale keeps the digits ASCII
      // whatever the device locale is.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
      return sdf.format(new Date());
    }

    public static void sendEvent() {
      if (list.isEmpty()) return;
      Map<String, Object> map = new ArrayMap<>();
      // All buffered entries are sent as one JSON array string, each element carrying event_time
      // and subscription_from.
      map.put("subscription_exposure_json", GsonX.gson().toJson(list));
      onEventValue("subscription_exposure_compression", map);
      // The buffer is cleared only after logging. If onEventValue throws, the entries stay for the
      // next flush.
      list.clear();
    }

    @Keep
    public static class ExposureInfo {
      @Keep
      public String event_time;
      @Keep
      public String subscription_from;
    }
  }
}
