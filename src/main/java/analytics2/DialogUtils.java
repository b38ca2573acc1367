/*
 * Shows a dialog, logging and swallowing the BadTokenException raised when its window token is no
 * longer valid; other exceptions still propagate.
 */
package analytics2;

import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

public abstract class DialogUtils {
	public static void showSafely(Dialog dialog) {
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			Log.e("TradPlus", "Show dialog exception: " + e.getMessage());
		}
	}
}
