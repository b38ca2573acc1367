/*
 * Implements ViewBinding with an EntryView as the root type, so callers of getRoot need no cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.entry.EntryView;

public final class ScreenEntryBinding implements ViewBinding {
  private EntryView rootView;

  @Override
  public EntryView getRoot() {
    return rootView;
  }
}
