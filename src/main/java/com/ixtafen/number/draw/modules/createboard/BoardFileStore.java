package com.ixtafen.number.draw.modules.createboard;

import android.graphics.Bitmap;

import com.cyroren.colour.data.create.CreateBoardData;

import java.io.IOException;

/**
 * Storage for a created board; write saves data with its bitmap and may throw IOException.
 */
public interface BoardFileStore {
  CreateBoardData read();

  void write(CreateBoardData data, Bitmap bitmap) throws IOException;
}
