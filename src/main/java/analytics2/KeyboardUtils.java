package analytics2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils
{
	private static InputMethodManager getInputMethodManager(Activity activity)
	{
		return (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void hideKeyboard(Activity activity)
	{
		// Get the input method manager
		InputMethodManager inputManager = getInputMethodManager(activity);

		// Find the currently focused view
		View currentFocus = activity.getCurrentFocus();

		// If no view is focused, use the decor view as a fallback
		if (currentFocus == null)
			currentFocus = activity.getWindow().getDecorView();

		if (currentFocus != null)
		{
			// Clear the focus from the current view
			currentFocus.clearFocus();

			// Hide the soft keyboard associated with the current view
			inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(Activity activity, EditText editText)
	{
		InputMethodManager inputManager = getInputMethodManager(activity);
		if (inputManager == null)
			return;
		inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
