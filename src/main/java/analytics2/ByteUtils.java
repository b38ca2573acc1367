/*
 * Each value is packed with its lowest byte at the given offset, and the caller must leave 4 or 8
 * bytes of room or an ArrayIndexOutOfBoundsException follows.
 */
package analytics2;

// Little-endian reads and writes of ints and longs in byte arrays.
public abstract class ByteUtils
{

	/**
	 * Masking each byte with 0xFF stops sign extension, so the bytes 01 02 03 FF read as
	 * 0xFF030201.
	 */
	public static int readInt(byte[] b, int offset)
	{
		return ((b[offset + 3] & 0xFF) << 24) |
		       ((b[offset + 2] & 0xFF) << 16) |
		       ((b[offset + 1] & 0xFF) << 8) |
		       (b[offset] & 0xFF);
	}

	/**
	 * The long mask 0xFFL is needed because an int shifted by 32 or more would wrap its shift
	 * count.
	 */
	public static long readLong(byte[] b, int offset)
	{
		return ((b[offset + 7] & 0xFFL) << 56) |
		       ((b[offset + 6] & 0xFFL) << 48) |
		       ((b[offset + 5] & 0xFFL) << 40) |
		       ((b[offset + 4] & 0xFFL) << 32) |
		       ((b[offset + 3] & 0xFFL) << 24) |
		       ((b[offset + 2] & 0xFFL) << 16) |
		       ((b[offset + 1] & 0xFFL) << 8) |
		       (b[offset] & 0xFFL);
	}

	public static void writeInt(byte[] pack, int value, int pos)
	{
		pack[pos + 3] = (byte)(value >> 24);
		pack[pos + 2] = (byte)(value >> 16);
		pack[pos + 1] = (byte)(value >> 8);
		pack[pos] = (byte)value;
	}

	public static void writeLong(byte[] pack, long value, int pos)
	{
		pack[pos + 7] = (byte)(value >> 56);
		pack[pos + 6] = (byte)(value >> 48);
		pack[pos + 5] = (byte)(value >> 40);
		pack[pos + 4] = (byte)(value >> 32);
		pack[pos + 3] = (byte)(value >> 24);
		pack[pos + 2] = (byte)(value >> 16);
		pack[pos + 1] = (byte)(value >> 8);
		pack[pos] = (byte)value;
	}
}
