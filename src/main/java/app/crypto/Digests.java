/*
 * Hashes strings (as UTF-8) or byte arrays with a named MessageDigest algorithm. Checked failures
 * are rethrown as RuntimeException carrying only the original message. md5Hex hex-encodes the MD5
 * of a string.
 */
package app.crypto;

import util.HexUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digests {
  
  public static byte[] digest(String algorithm, String src) {
    MessageDigest md;
    try {
      // getInstance returns a new MessageDigest on each call, so no digest state is shared between
      // calls.
      md = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      throw new RuntimeException(e.getMessage());
    }
    try {
      return md.digest(src.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new RuntimeException(e.getMessage());
    }
  }
  
  public static byte[] digestBytes(String algorithm, byte[] src) {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      throw new RuntimeException(e.getMessage());
    }
    return md.digest(src);
  }
  
  public static String md5Hex(String src) {
    return HexUtils.toHex(digest("MD5", src));
  }
}
