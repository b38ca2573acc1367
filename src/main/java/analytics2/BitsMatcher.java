package analytics2;

public final class BitsMatcher
{
	public static final BitsMatcher INSTANCE = new BitsMatcher();

	private BitsMatcher()
	{
	}

	// True if any 12-bit group of bits equals mask; a zero mask always matches.
	public final boolean matches(long bits, long mask)
	{
		if (mask == 0L)
			return true;
		do
		{
			if ((bits & 0xFFF) == mask)
				return true;
			bits >>>= 12;
		} while (bits > 0L);
		return false;
	}
}
