/*
 * Lets one click through, then ignores clicks on every instance until the main thread runs the
 * posted reset task, because enabled is static and shared.
 */
package analytics2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private final static Runnable resetTask =  DebouncedClickListener::reenable;
    private final static Handler handler = new Handler(Looper.getMainLooper());
    static boolean enabled = true;

    abstract public void onDebouncedClick(View v);

    private static void reenable() {
        enabled = true;
    }

    @Override
    public final void onClick(View v) {
        if (!enabled) return;
        enabled = false;
        handler.post(resetTask);
        onDebouncedClick(v);

    }
}
