/*
 * Estimates current wall time as a base time plus the monotonic time elapsed since that base was
 * taken. The base starts as the device clock. refreshAsync replaces it on an io thread with the
 * Date header of an HTTPS response, skipping the request while one is running or within five
 * minutes of the last success.
 */
package analytics2;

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

public final class NetworkTimeClock {
	private static volatile NetworkTimeClock instance;

	public static NetworkTimeClock getInstance() {
		if (instance == null) {
			synchronized (NetworkTimeClock.class) {
				if (instance == null) {
					instance = new NetworkTimeClock();
				}
			}
		}
		return instance;
	}

	private long baseWallTime;
	private long baseElapsed;
	private long lastSyncElapsed;

	private boolean syncing;
	private boolean synced;

	private NetworkTimeClock() {
		syncing = false;
		synced = false;
		baseWallTime = System.currentTimeMillis();
		lastSyncElapsed = baseElapsed = SystemClock.elapsedRealtime();
	}

	// Reads the server "Date" header and uses it as the new time base.
	private boolean fetchNetworkTime() throws IOException, ParseException {
		if (synced && Math.abs(SystemClock.elapsedRealtime() - lastSyncElapsed) < 300_000L) {
			return true;
		}
		HttpsURLConnection conn = null;
		try {
			final URL url = new URL("https://apple.com/");
			conn = (HttpsURLConnection) url.openConnection();

			conn.addRequestProperty("Accept-Language", Locale.US.toString());
			// Redirects are not followed, so the Date comes from the first response; each timeout
			// is 3.5 s.
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(3500);
			conn.setReadTimeout(3500);
			conn.connect();

			final String dateStr = conn.getHeaderField("Date");
			// HTTP dates use English day and month names, so the US locale is needed to parse
			// them.
			final SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			final Date date = sdf.parse(dateStr);
			if (date == null) return false;
			final long wallTime = date.getTime();
			if (wallTime < 1L) return false;

			baseWallTime = wallTime;
			lastSyncElapsed = baseElapsed = SystemClock.elapsedRealtime();
			synced = true;
		} finally {
			// Cleared on success and on failure alike, so the next refreshAsync can try again.
			syncing = false;
			if (conn != null) conn.disconnect();
		}
		return true;
	}

	public long getCurrentTime() {
		// Example: a base of 1,000,000 ms taken at elapsed 50,000; at elapsed 80,000 this returns
		// 1,030,000, whatever the device clock says by then.
		return baseWallTime + (SystemClock.elapsedRealtime() - baseElapsed);
	}

	public void refreshAsync() {
		if (syncing) return;
		if (synced && Math.abs(SystemClock.elapsedRealtime() - lastSyncElapsed) < 300_000L) {
			return;
		}
		syncing = true;
		// A failed sync (offline, no Date header) keeps the current base; the error is consumed
		// here instead of reaching the thread's uncaught-exception handler.
		Observable.fromCallable(this::fetchNetworkTime)
				.subscribeOn(Schedulers.io())
				.subscribe(synced -> { }, error -> { });
	}
}
