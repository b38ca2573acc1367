/*
 * Keeps a clock anchored to the Date header of an HTTPS response, so that now() does not follow
 * changes to the device wall clock. Until a fetch succeeds, now() returns the device time taken at
 * construction, advanced by elapsedRealtime, which never goes backwards and keeps counting during
 * deep sleep. refresh() starts at most one background fetch on the RxJava io scheduler. It skips
 * the fetch while one is already running or while the last success is less than five minutes old.
 * httpTime() makes the request, stores the new anchor and clears the in-flight flag.
 */
package com.ixtafen.number.draw.utils;

import android.os.SystemClock;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public final class UnstableTimeUtils {

    /**
     * Five minutes in milliseconds (300,000); an anchor younger than this is reused.
     */
    private static final long TIME_OUT = 1000 * 60 * 5;

    private static UnstableTimeUtils sInst = null;

    private UnstableTimeUtils() { }

    public static UnstableTimeUtils getInst() {
        if(sInst == null) {
            synchronized (UnstableTimeUtils.class) {
                if(sInst == null)
                    sInst = new UnstableTimeUtils();
            }
        }
        return sInst;
    }

    private long timeMillis = System.currentTimeMillis();
    private long offset = SystemClock.elapsedRealtime();
    private long lastUpdate =  offset;
    private boolean started = false;
    private boolean isOnline = false;

    private boolean httpTime() throws IOException, ParseException {
        // 小于 5 分钟，不起效
        if(isOnline && Math.abs(SystemClock.elapsedRealtime() - lastUpdate) < TIME_OUT)
            return true;
        HttpsURLConnection urlConnection = null;
        try {
            final URL url = new URL("https://apple.com/");
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.addRequestProperty("Accept-Language", Locale.US.toString());
            // With redirects off, the Date header comes from the host's first response, not from a
            // redirect target.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setConnectTimeout(3500);
            urlConnection.setReadTimeout(3500);
            urlConnection.connect();
            final String stringDate = urlConnection.getHeaderField("Date");
            // The fixed pattern and US locale match the English day and month names of HTTP date
            // headers, whatever the device language.
            final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            final Date date = format.parse(stringDate);
            if(date == null) return false;
            final long tempTime = date.getTime();
            if(tempTime < 1) return false;
            timeMillis = tempTime;
            offset = SystemClock.elapsedRealtime();
            isOnline = true;
            lastUpdate =  offset;
        }finally {
            if(urlConnection != null) urlConnection.disconnect();
            // Cleared in finally, so a failed fetch does not block later refresh() calls; its
            // exception is discarded by the empty error callback in refresh(), leaving the old
            // anchor and isOnline as they were.
            started = false;
        }
        return true;
    }

    public long now() {
        // Adds the time elapsed since the anchor: a header time of 1,000,000 stored at
        // elapsedRealtime 50,000 gives 1,003,000 when elapsedRealtime reads 53,000.
        return timeMillis + SystemClock.elapsedRealtime() - offset;
    }

    public void refresh() {
        if(started) return;
        if(isOnline && Math.abs(SystemClock.elapsedRealtime() - lastUpdate) < TIME_OUT)
            return;
        started = true;
        Observable.fromCallable(() -> httpTime())
        .subscribeOn(Schedulers.io())
        .subscribe(ok -> { }, error -> { });
    }
}
