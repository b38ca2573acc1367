package analytics2;

public abstract class Throttle
{
	static long lastClickTime = 0L;

	// Allows at most one click per 120 ms.
	public static boolean allowClick()
	{
		long now = System.currentTimeMillis();
		long diff = now - lastClickTime;
		if (Math.abs(diff) < 120L)
			return false;
		lastClickTime = now;
		return true;
	}

}
