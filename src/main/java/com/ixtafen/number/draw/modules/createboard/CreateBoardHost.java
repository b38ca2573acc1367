/*
 * Contract a board-creation screen implements so that other code can reach its intent, serial
 * text, undo and redo views, board view and color adapter, and can set its checked state and paint
 * type.
 */
package com.ixtafen.number.draw.modules.createboard;

import android.content.Intent;
import android.widget.TextView;

import com.ixtafen.number.draw.share.view.CheckedView;

import ixtafen.com.create.board.view.CreateBoardView;

public interface CreateBoardHost {
  Intent getIntent2();

  void setCheckedState(boolean next);

  void setPaintType(byte type);

  TextView getSerialText();

  CheckedView getUndoView();

  CheckedView getRedoView();

  CreateBoardView get();

  ColorCardAdapter getAdapter();
}
