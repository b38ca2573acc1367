/*
 * Process-wide coordinator for native ad lists. It chooses the apps each adapter shows, tracks
 * adapters by activity class name, and downloads and caches ad images. A request reads a JSON
 * config (asset test.json in test mode, otherwise an online parameter), drops installed apps,
 * applies stored weights, sorts and caps the list, and then hands it to the adapter on the main
 * thread. A connectivity receiver drives the inForeground flag; it is registered on activity
 * resume and unregistered when the UI is hidden. While that flag is false, only apps with cached
 * images are shown, and the full update waits for setForeground(true). Activity lifecycle
 * callbacks replay requests that were parked while ads were disabled and drop the state of
 * destroyed activities.
 */
package com.ixtafen.nativead;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ew.sdk.SDKAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AdManager {

    private static volatile AdManager instance;

    Stats stats;
    /**
     * A single thread that runs the stats upload when the UI is hidden, keeping it off the main
     * thread.
     */
    private ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    /**
     * In-memory mirror of downloaded entries, seeded from the preference keys (hash strings) and
     * extended with URLs by markDownloaded; isDownloaded checks it before the preferences.
     */
    private Set<String> downloadedKeys = Collections.synchronizedSet(new HashSet<String>());

    private Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Message 1 is sent by enqueueDownload after a successful download. Every adapter of
            // every tracked activity receives the URL so it can refresh matching views.
            if (msg.what == 1) {
                String url = (String) msg.obj;
                for (Set<NativeAdWrapAdapter> adapterSet : adaptersByActivity.values()) {
                    for (NativeAdWrapAdapter adapter : adapterSet) {
                        adapter.onImageDownloaded(url);
                    }
                }
            }
        }
    };

    // 迟点判断网络
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        private static final long TASK_DELAY = 1000L; // 毫秒

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetworkAvailable = Utils.isNetworkConnected(context);
            // Connectivity broadcasts are debounced. Each broadcast cancels the previously
            // scheduled update, so only the state seen by the last broadcast within one second
            // reaches setForeground.
            if (pendingNetworkTask != null) {
                mainHandler.removeCallbacks(pendingNetworkTask);
                pendingNetworkTask = null;
            }
            pendingNetworkTask = new Runnable() {
                @Override
                public void run() {
                    setForeground(isNetworkAvailable);
                    pendingNetworkTask = null;
                }
            };
            mainHandler.postDelayed(pendingNetworkTask, TASK_DELAY);
            // The install-report retry runs immediately on each broadcast that sees a connection,
            // outside the delayed task.
            if (isNetworkAvailable) {
                InstallRef.reportInstallOnce(context);
            }
        }
    };

    private Runnable pendingNetworkTask;
    /**
     * Set when the UI is hidden and consumed on the next resume, so the receiver is registered
     * once per visible period.
     */
    private boolean receiverNeedsRegister = true;
    private boolean receiverRegistered = false;
    boolean testMode;

    private boolean inForeground;
    private Map<String, Set<Runnable>> pendingRunnables = new HashMap<>();
    private Map<String, Set<NativeAdWrapAdapter>> adaptersByActivity = new HashMap<>();
    private Map<String, Set<NativeAdWrapAdapter>> pendingAdaptersByActivity = new HashMap<>();

    /**
     * Per adapter, this holds the apps cut by the maxCount cap (empty when offline or under the
     * cap) and a counter reset to 0 on each request. Both are removed when the adapter's activity
     * is destroyed.
     */
    Map<NativeAdWrapAdapter, List<Configs.App>> adapterApps = new HashMap<>();
    Map<NativeAdWrapAdapter, Integer> adapterCounts = new HashMap<>();

    private SharedPreferences weightPrefs;
    private SharedPreferences downloadPrefs;

    private String currentActivityName;
    private String pendingActivityName;
    private NativeAdWrapAdapter pendingAdapter;

    private boolean uploadStats;

    private AdManager(Context context) {
        checkAppCompat();

        weightPrefs = context.getSharedPreferences(".ad_weight", Context.MODE_PRIVATE);
        downloadPrefs = context.getSharedPreferences(".ad_download", Context.MODE_PRIVATE);
        Map<String, ?> downloadedMap = downloadPrefs.getAll();
        if (downloadedMap != null) {
            for (String key : downloadedMap.keySet()) {
                downloadedKeys.add(key);
            }
        }

        stats = new Stats(context);
        // On screens narrower than 600 pixels, images decode at half width and half height
        // (inSampleSize 2), a quarter of the pixels.
        if (context.getResources().getDisplayMetrics().widthPixels < 600) {
            decodeOptions.inSampleSize = 2;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // When the manifest has no meta-data, metaData is null; the resulting exception is
            // caught and testMode stays false.
            if (bundle.containsKey("native.ad.test")) {
                testMode = bundle.getBoolean("native.ad.test");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // uploadStats starts false. Test mode keeps it off; otherwise the online parameter
        // upload_stats must be exactly "1".
        if (testMode) {
            uploadStats = false;
        } else if ("1".equals(SDKAgent.getOnlineParam("upload_stats"))) {
            uploadStats = true;
        }
        initImageCache(context);
        final Application app = (Application) context.getApplicationContext();
        // inForeground starts from the current network state, not from whether the app is visible.
        inForeground = Utils.isNetworkConnected(app);

        app.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_UI_HIDDEN means all of the app's UI went to the background. The
                // receiver is unregistered and re-armed for the next resume, and stats are
                // uploaded if allowed and online.
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    receiverNeedsRegister = true;
                    if (receiverRegistered) {
                        try {
                            app.unregisterReceiver(connectivityReceiver);
                            receiverRegistered = false;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    if (uploadStats && inForeground) {
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                stats.upload();
                            }
                        });
                    }
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityName = activity.getClass().getName();
                if (receiverNeedsRegister) {
                    receiverNeedsRegister = false;
                    app.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    receiverRegistered = true;
                }

                // When the activity recorded by setPendingAdapter resumes, its adapter is notified
                // once and the record is cleared.
                if (currentActivityName.equals(pendingActivityName) && pendingAdapter != null) {
                    pendingAdapter.onReturned();
                    pendingActivityName = null;
                    pendingAdapter = null;
                }
                // Requests parked while ads were disabled are replayed with isNewRequest false
                // once the activity resumes and ads are enabled; the parked set is then discarded.
                if (pendingAdaptersByActivity.containsKey(currentActivityName) && isNativeAdEnabled()) {
                    Set<NativeAdWrapAdapter> adapterSet = pendingAdaptersByActivity.get(currentActivityName);
                    for (NativeAdWrapAdapter adapter : adapterSet) {
                        requestAdInternal(activity, adapter, false);
                    }
                    adapterSet.clear();
                    pendingAdaptersByActivity.remove(currentActivityName);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // State is keyed by activity class name, so live instances of the same activity
                // share entries, and destroying one clears them for all.
                String activityName = activity.getClass().getName();
                pendingRunnables.remove(activityName);
                pendingAdaptersByActivity.remove(activityName);

                Set<NativeAdWrapAdapter> adapterSet = adaptersByActivity.remove(activityName);
                if (adapterSet != null) {
                    for (NativeAdWrapAdapter adapter : adapterSet) {
                        adapterApps.remove(adapter);
                        adapterCounts.remove(adapter);
                    }
                }

                if (activityName.equals(pendingActivityName)) {
                    pendingAdapter = null;
                }
            }
        });
    }

    /**
     * Ads are enabled only when the check-control flag is off, native_switch is "1" and native_ads
     * is non-empty.
     */
    static boolean isNativeAdEnabled() {
        return !SDKAgent.getCheckCtrl()
                && "1".equals(SDKAgent.getOnlineParam("native_switch"))
                && !TextUtils.isEmpty(SDKAgent.getOnlineParam("native_ads"));
    }

    public void requestAd(Activity activity, NativeAdWrapAdapter adapter) {
        requestAdInternal(activity, adapter, true);
    }

    public void requestAdInternal(final Activity activity, final NativeAdWrapAdapter adapter, boolean isNewRequest) {
        // Test mode bypasses the online switches.
        boolean enabled = testMode || isNativeAdEnabled();
        if (enabled) {
            final String activityName = activity.getClass().getName();

            Set<NativeAdWrapAdapter> adapterSet = adaptersByActivity.get(activityName);
            if (adapterSet == null) {
                adapterSet = new HashSet<>();
            }
            adapterSet.add(adapter);
            adaptersByActivity.put(activityName, adapterSet);
            // A fresh request from the app unparks the adapter so that resume does not replay it.
            // Replays pass false and leave the set to the resume handler.
            if (isNewRequest && pendingAdaptersByActivity.containsKey(activityName)) {
                pendingAdaptersByActivity.get(activityName).remove(adapter);
            }

            String content;
            if (testMode) {
                AssetManager assetManager = activity.getAssets();
                StringBuilder sb = new StringBuilder();
                InputStream is = null;
                try {
                    is = assetManager.open("test.json");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Utils.closeQuietly(is);
                }
                content = sb.toString();
            } else {
                content = SDKAgent.getOnlineParam("native_ads");
            }

            try {
                // Any exception from parsing onward is only printed and ends this request.
                final Configs configs = Configs.parse(this, content, adapter.configName);
                List<Configs.App> apps = new ArrayList<>();
                final Configs.Config config;
                if (adapter.alternate) {
                    config = configs.alternateConfig;
                } else {
                    config = configs.config;
                }
                for (int i = 0; i < configs.apps.size(); i++) {
                    Configs.App app = configs.apps.get(i);
                    // Installed apps are skipped, alternate adapters keep only apps flagged as
                    // alternate, and a stored weight overrides the config weight.
                    if (!Utils.isAppInstalled(activity, app.pkg)) {
                        if (adapter.alternate && !app.alternate) continue;
                        app.weight = getAdWeight(app.pkg, app.weight);
                        apps.add(app);
                    }
                }
                Collections.sort(apps);
                // The first maxCount apps are kept and the rest go to adapterApps. For example, 7
                // candidates with maxCount 5 keep 5 and store 2, or store none while offline.
                if (apps.size() > config.maxCount) {
                    Iterator<Configs.App> it = apps.iterator();
                    for (int i = 0; i < config.maxCount; i++) {
                        it.next();
                    }
                    List<Configs.App> removes = new ArrayList<>();
                    while (it.hasNext()) {
                        removes.add(it.next());
                        it.remove();
                    }
                    adapterApps.put(adapter, !inForeground ? Collections.<Configs.App>emptyList() : removes);
                } else {
                    adapterApps.put(adapter, Collections.<Configs.App>emptyList());
                }
                adapterCounts.put(adapter, 0);
                final Runnable showRunnbale = new Runnable() {
                    @Override
                    public void run() {
                        adapter.setApps(apps, config);
                    }
                };
                // Online, the full list is posted to the main thread. Offline, the adapter gets
                // only the apps whose image is already cached. If any app was left out, the full
                // update is parked under the activity until setForeground(true).
                if (inForeground) {
                    mainHandler.post(showRunnbale);
                } else {
                    List<Configs.App> toDownloadApps = new ArrayList<>();
                    for (Configs.App app : apps) {
                        if (isDownloaded(app.imageUrl)) {
                            toDownloadApps.add(app);
                        }
                    }
                    adapter.setApps(toDownloadApps, config);
                    if (toDownloadApps.size() < apps.size()) {
                        Set<Runnable> runnables = pendingRunnables.get(activityName);
                        if (runnables == null) {
                            runnables = new HashSet<>();
                            pendingRunnables.put(activityName, runnables);
                        }
                        runnables.add(showRunnbale);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Ads are disabled, so the adapter is parked under its activity until that activity
            // resumes with ads enabled.
            String activityName = activity.getClass().getName();
            Set<NativeAdWrapAdapter> adapterSet = pendingAdaptersByActivity.get(activityName);
            if (adapterSet == null) {
                adapterSet = new HashSet<>();
            }
            adapterSet.add(adapter);
            pendingAdaptersByActivity.put(activityName, adapterSet);
            Logs.debug("pendingNativeAdAdapters add, from:" + activityName);
        }
    }

    /**
     * Records the adapter and the activity currently in front; the resume handler notifies the
     * adapter when that activity comes back.
     */
    void setPendingAdapter(NativeAdWrapAdapter adapter) {
        pendingActivityName = currentActivityName;
        pendingAdapter = adapter;
    }

    private void checkAppCompat() {
        try {
            // Touching the class forces it to load. A failure means the appcompat library is
            // absent, and construction aborts.
            AppCompatImageView.class.getName();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("miss dependency com.android.support:appcompat-v7");
        }
    }

    /**
     * The first context passed builds the instance; once it is set, later contexts are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                instance = new AdManager(context);
            }
        }
        return instance;
    }

    /**
     * Only a change of state acts. Going online posts every parked update to the main thread once
     * and clears them.
     */
    void setForeground(boolean isForeground) {
        if (inForeground != isForeground) {
            inForeground = isForeground;
            if (isForeground && !pendingRunnables.isEmpty()) {
                for (Set<Runnable> runnables : pendingRunnables.values()) {
                    for (Runnable runnable : runnables) {
                        mainHandler.post(runnable);
                    }
                }
                pendingRunnables.clear();
            }
        }
    }

    public int getAdWeight(String pkg, int defaultWeight) {
        return weightPrefs.getInt(pkg, defaultWeight);
    }

    /**
     * Stores weight 0 for pkg, so getAdWeight returns 0 instead of the config weight on later
     * requests.
     */
    public void resetAdWeight(String pkg) {
        weightPrefs.edit().putInt(pkg, 0).apply();
    }

    /**
     * The cache budget, checked once at startup: 32 << 20 = 33,554,432 bytes.
     */
    private static long maxCacheBytes = 32L << 20; // 32M

    private File imageDir;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private ExecutorService imageExecutor;
    private NativeAdExecutorService downloadExecutor;

    /**
     * URLs already submitted for download in this process; add() returning false skips duplicates,
     * and entries are not removed here.
     */
    private Set<String> enqueuedUrls = new HashSet<>();

    public boolean isDownloaded(String url) {
        // Checks the in-memory set first, then the preferences keyed by the URL's hashCode string,
        // which persist across restarts.
        if (downloadedKeys.contains(url)) return true;
        return downloadPrefs.contains(hashKey(url));
    }

    public void markDownloaded(String url) {
        if (downloadedKeys.contains(url)) return;
        downloadPrefs.edit().putBoolean(hashKey(url), true).apply();
        downloadedKeys.add(url);
    }

    @NonNull
    private String hashKey(String url) {
        return String.valueOf(url.hashCode());
    }

    void showImage(ImageView iv, String url) {
        if (isDownloaded(url)) {
            // The weak reference lets the view be collected while decoding. Decoding runs on the
            // image pool, and the bitmap is set on the main thread.
            final WeakReference<ImageView> ivRef = new WeakReference<>(iv);
            imageExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory.decodeFile(getImagePath(url), decodeOptions);
                    final ImageView iv = ivRef.get();
                    if (bitmap == null || iv == null) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        } else {
            // Clears any old image while the download runs; message 1 later tells the adapters to
            // refresh.
            iv.setImageBitmap(null);
            enqueueDownload(url);
        }
    }

    private void initImageCache(Context context) {
        imageExecutor = Executors.newCachedThreadPool();
        downloadExecutor = new NativeAdExecutorService();
        imageDir = context.getFilesDir();
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        imageDir = new File(imageDir, "ad_image");
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        File[] files = imageDir.listFiles();
        long totalBytes = 0;
        for (File file : files) {
            totalBytes += file.length();
        }
        // Over budget, files are sorted oldest-modified first and the older half by count is
        // deleted. For example, 10 files lose the 5 oldest, whatever their sizes.
        if (totalBytes > maxCacheBytes) {
            List<File> fileList = new ArrayList<>();
            fileList.addAll(Arrays.asList(files));
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.lastModified() > f2.lastModified() ? 1 : (f1.lastModified() == f2.lastModified() ? 0 : -1);
                }
            });
            for (int i = 0; i < fileList.size() / 2; i++) {
                fileList.get(i).delete();
            }
        }
    }

    public String getImagePath(String url) {
        // The file name is the URL's hash key plus ".png", under the ad_image directory in the
        // app's files directory.
        return new File(imageDir, hashKey(url)).getAbsolutePath() + ".png";
    }

    public void enqueueDownload(final String url) {
        if (enqueuedUrls.add(url)) {
            Logs.debug("enqueueDownload " + url);
            downloadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    URL downloadUrl;
                    try {
                        downloadUrl = new URL(url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Logs.debug("MalformedURLException " + url);
                        return;
                    }

                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        // The file is created before the connection opens. The URL is marked
                        // downloaded only after a full copy and close, so an interrupted copy
                        // leaves a file that isDownloaded still reports as missing.
                        os = new FileOutputStream(getImagePath(url));
                        is = new BufferedInputStream(downloadUrl.openStream());
                        byte[] b = new byte[8192];
                        Utils.copy(is, os, b);
                        os.flush();
                        Utils.closeQuietly(os);
                        markDownloaded(url);
                        Logs.debug("download success " + url);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = url;
                        // Sent to the main handler, which passes the URL to every tracked adapter.
                        mainHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logs.debug("download failed " + url);
                    } finally {
                        Utils.closeQuietly(is);
                        Utils.closeQuietly(os);
                    }
                }
            });
        }
    }
}
