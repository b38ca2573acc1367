/*
 * Sends install-referrer data to a remote endpoint over HTTP and keeps a retry path in private
 * preferences. uploadInstallReferrer builds a request URL from the referrer details; if the
 * request throws, it stores that URL. reportInstallOnce later reads the stored URL on a background
 * thread, requests it again and removes it on HTTP 200. The static pendingReport flag is cleared
 * while a retry runs, so later calls skip until a retry outcome re-arms it.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.ReferrerDetails;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.DebugLogger;

class InstallRef {

    /**
     * True lets a retry start. It stays false after a 200 or a 500 response, so either outcome
     * stops further retries for the rest of the process.
     */
    private static AtomicBoolean pendingReport = new AtomicBoolean(true);

    public static void reportInstallOnce(final Context context) {
        if (pendingReport.get()) {
            // Cleared before reading preferences, so calls arriving while the retry thread runs
            // are skipped.
            pendingReport.set(false);
            final String referrer = loadSavedReferrer(context);
            // Nothing is stored (null or empty), so the flag is re-armed and a later call can look
            // again.
            if (TextUtils.isEmpty(referrer)) {
                pendingReport.set(true);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        URL url = new URL(referrer);
                        connection = (HttpURLConnection) url.openConnection();

                        int resCode = connection.getResponseCode();
                        // A 200 response removes the stored URL. A 500 keeps it stored but leaves
                        // the flag false. Any other code re-arms the flag for the next call.
                        if (resCode == 200) {
                            DebugLogger.log("InstallRef", "reUpload install successfully");
                            clearSavedReferrer(context);
                        } else if (resCode != 500) {
                            pendingReport.set(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Connection or URL errors re-arm the flag, so the next call retries the
                        // same stored URL.
                        pendingReport.set(true);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    public static void uploadInstallReferrer(final ReferrerDetails details, final Context context) {
        final String referrer = details.getInstallReferrer();
        // Only referrers containing both utm_source and utm_content are sent; others are dropped
        // without storing anything.
        if (referrer.contains("utm_source") && referrer.contains("utm_content")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String urlStr = "";
                    HttpURLConnection connection = null;
                    try {
                        Uri.Builder builder = Uri.parse("https://install-stats.example/install").buildUpon();
                        // The raw referrer and the click and install-begin timestamps, in seconds,
                        // become query parameters; Uri.Builder encodes them.
                        urlStr = builder.appendQueryParameter("ref", referrer)
                                .appendQueryParameter("click", String.valueOf(details.getReferrerClickTimestampSeconds()))
                                .appendQueryParameter("install", String.valueOf(details.getInstallBeginTimestampSeconds()))
                                .build().toString();
                        URL url = new URL(urlStr);

                        connection = (HttpURLConnection) url.openConnection();
                        // A non-200 response is only logged. Only an exception stores the URL for
                        // reportInstallOnce.
                        if (connection.getResponseCode() == 200) {
                            DebugLogger.log("InstallRef", "upload install successfully");
                        } else {
                            DebugLogger.e("InstallRef", "upload install failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        saveReferrer(context, urlStr);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * All three helpers share the private ".installRef" file and key "s"; apply() writes
     * asynchronously.
     */
    private static String loadSavedReferrer(Context context) {
        return context.getSharedPreferences(".installRef", Context.MODE_PRIVATE).getString("s", null);
    }

    private static void saveReferrer(Context context, String referrer) {
        context.getSharedPreferences(".installRef", Context.MODE_PRIVATE)
                .edit().putString("s", referrer).apply();
    }

    private static void clearSavedReferrer(Context context) {
        context.getSharedPreferences(".installRef", Context.MODE_PRIVATE)
                .edit().remove("s").apply();
    }
}
