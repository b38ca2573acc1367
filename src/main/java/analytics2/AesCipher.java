/*
 * Encrypts and decrypts whole byte arrays with AES in a single doFinal call, using the key stored
 * by setKey, which must run before either method. Each call builds its own Cipher, so no cipher
 * state carries over between calls.
 */
package analytics2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
	private final KeyHolder keyHolder = new KeyHolder();
	private final String transformation = "AES/ECB/PKCS5Padding";

	public byte[] decrypt(final byte[] encryptedBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyHolder.key);
		return cipher.doFinal(encryptedBytes);
	}

	/**
	 * PKCS5 padding always adds 1 to 16 bytes, so 20 input bytes encrypt to 32 and exactly 16
	 * bytes also become 32.
	 */
	public byte[] encrypt(byte[] packedBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyHolder.key);
		return cipher.doFinal(packedBytes);
	}

	public void setKey(byte[] keyBytes)
	{
		keyHolder.setKey(keyBytes);
	}

	private static class KeyHolder
	{
		SecretKeySpec key;

		void setKey(byte[] keyByte)
		{
			// SecretKeySpec does not check the length; a key that is not 16, 24 or 32 bytes fails
			// later in cipher.init.
			key = new SecretKeySpec(keyByte, "AES");
		}
	}
}
