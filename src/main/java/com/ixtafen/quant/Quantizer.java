/*
 * Reduces a bitmap's colors through a native library. The bitmap is saved as a PNG in the cache
 * directory, the native process call writes a quantized image to a second cache file, and that
 * file is decoded back into a Bitmap. Both file paths and the hash of the last saved bitmap are
 * static and shared by all calls, so calling again with the same bitmap reuses the saved input. A
 * null return means saving, quantizing or decoding failed.
 */
package com.ixtafen.quant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.UUID;

public abstract class Quantizer {
  static {
    // Runs once when the class initializes; process cannot be called until this library is loaded.
    System.loadLibrary("quantizer");
  }

  private static File inputFile;
  private static File outputFile;
  /**
   * Hash of the bitmap last written to inputFile, compared on each call.
   */
  private static long lastBitmapHash;

  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private static boolean copyFile(File srcFile, File dstFile) {
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    boolean result = true;
    try {
      inputStream = new FileInputStream(srcFile);
      outputStream = new FileOutputStream(dstFile);
      FileChannel in = inputStream.getChannel();
      FileChannel out = outputStream.getChannel();
      // Copies the whole channel in one call. An IOException makes the result false, and both
      // streams are closed either way.
      in.transferTo(0, in.size(), out);
    } catch (IOException e) {
      e.printStackTrace();
      result = false;
    }
    closeQuietly(inputStream);
    closeQuietly(outputStream);
    return result;
  }

  public static Bitmap quantize(Context context, Bitmap bitmap,
                               QuantOptions options, boolean forceSave) {
    if (inputFile == null) {
      inputFile = new File(context.getCacheDir(), "quant_in.ing");
    }
    if (outputFile == null) {
      outputFile = new File(context.getCacheDir(), "quant_out.ing");
    }

    // The input file is only rewritten when the bitmap changed or a save is forced
    long currentHash = bitmap.hashCode();
    if (lastBitmapHash != currentHash || forceSave) {
      FileOutputStream outputStream = null;
      boolean saved = false;
      try {
        outputStream = new FileOutputStream(inputFile);
        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        closeQuietly(outputStream);
      }
      if (!saved) {
        // An int hash never equals this value, so the next call rewrites the input.
        lastBitmapHash = Long.MIN_VALUE;
        return null;
      }
      lastBitmapHash = currentHash;
    }

    if (quantizeFiles(inputFile.getAbsolutePath(), outputFile.getAbsolutePath(), options)) {
      // The shared output is copied to a uniquely named temp file and decoded from there; if
      // copying fails, the shared file is decoded directly. A failed decode returns null.
      File tempFile = new File(context.getCacheDir(), UUID.randomUUID().toString());
      Bitmap outBitmap;
      if (copyFile(outputFile, tempFile)) {
        outBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        tempFile.delete();
      } else {
        outBitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
      }
      return outBitmap;
    }
    return null;
  }

  public static boolean quantizeFiles(String inputFilePath, String outputFilePath,
                                      QuantOptions options) {
    // Null options fall back to the defaults: no dithering, 32 colors and speed 1.
    if (options == null) options = new QuantOptions();
    return process(inputFilePath, outputFilePath, options.ditherStrength,
        options.maxColors, options.speed);
  }

  private static native boolean process(String inputFilePath, String outputFilePath,
                                        float ditherStrength, int maxColors, int speed);
}
