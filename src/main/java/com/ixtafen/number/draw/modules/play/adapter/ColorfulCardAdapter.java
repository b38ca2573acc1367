/*
 * Backs a RecyclerView palette in which each position is a color index, shown as a circle numbered
 * from 1. Progress for each index comes from a PixelFillCounter that callers replace through
 * updateBoard. Selection state lives in selectedPosition, checkedFlags and lastPosition, and every
 * path that picks a color reports it to the listener. setColors must run before any selection or
 * binding, because it creates checkedFlags and the board.
 */
package com.ixtafen.number.draw.modules.play.adapter;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.drawboard.PixelFillCounter;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.ixtafen.number.draw.share.view.CircleTextImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 颜色卡片适配器
 */
public final class ColorfulCardAdapter extends RecyclerView.Adapter<ColorfulCardAdapter.ColorCardViewHolder> {
  private final OnColorSelectedListener listener;
  private int[] colors;
  /**
   * The index of the selected color, where -1 means nothing is selected; clearSelection is the
   * only method here that sets -1.
   */
  private int selectedPosition;
  /**
   * Remembers the selection that clearSelection dropped, so that selectNext(true) can return to
   * it.
   */
  private int lastPosition;
  /**
   * setChecked leaves exactly one flag true, and clearSelection leaves them all false.
   */
  private boolean[] checkedFlags;
  private PixelFillCounter board;
  private RecyclerView recyclerView;
  private int itemSize;
  private boolean hideFinished;

  public ColorfulCardAdapter(OnColorSelectedListener listener) {
    this.listener = listener;
    colors = new int[0];
    selectedPosition = 0;
    lastPosition = 0;
  }

  private void playScaleUp(View view, int duration) {
    ObjectAnimator.ofFloat(view, "scaleX", 1, 1.25f).setDuration(duration).start();
    ObjectAnimator.ofFloat(view, "scaleY", 1, 1.25f).setDuration(duration).start();
  }

  private void playScaleDown(View view, int duration) {
    ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 1).setDuration(duration).start();
    ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 1).setDuration(duration).start();
  }

  // White text on dark colors, black text on light ones
  private int pickTextColor(int color) {
    // The alpha byte is masked off, and the weighted sum picks the text color: for yellow
    // 0xFFFF00, 255*0.3 + 255*0.59 = 226.95, which is not below 220, so the text is black; for
    // pure red the sum is 76.5, so the text is white.
    int r = (color & 0xff0000) >> 16;
    int g = (color & 0xff00) >> 8;
    int b = (color & 0xff);
    return (r * 0.3f + g * 0.59f + b * 0.11f < 220) ? Color.WHITE : Color.BLACK;
  }

  ColorCardViewHolder createViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_colorful_card, parent, false);
    // Every card is a fixed square, sized by itemSize, which is read when the adapter is attached.
    view.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
    return new ColorCardViewHolder(view);
  }

  public void setChecked(int position) {
    // A position outside the colors array throws here.
    Arrays.fill(checkedFlags, false);
    checkedFlags[position] = true;
  }

  public void selectFirstUnchecked() {
    // Acts only when nothing is selected and index 0 is not checked; it then selects index 0
    // whether or not that color is done.
    if (selectedPosition >= 0) {
      return;
    }
    if (checkedFlags[0]) {
      return;
    }
    setChecked(0);
    selectedPosition = 0;
    listener.onColorSelected(this, colors[0], 0);
  }

  public void setHideFinished(boolean hideFinished) {
    this.hideFinished = hideFinished;
    // A full rebind is needed because the shown or collapsed state of every finished card may
    // change.
    notifyDataSetChanged();
  }

  public void updateItemState(int position, boolean animation) {
    // A visible holder is redrawn in place; when the adapter is detached or the card is off
    // screen, a null payload reaches onBindViewHolder as an empty list and so triggers a full
    // bind.
    if (recyclerView == null) {
      notifyItemChanged(position, null);
    } else {
      RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
      if (viewHolder instanceof ColorCardViewHolder) {
        ColorCardViewHolder holder = (ColorCardViewHolder) viewHolder;
        holder.updateState(animation);
      } else {
        notifyItemChanged(position, null);
      }
    }
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
    this.itemSize = recyclerView.getContext().getResources()
        .getDimensionPixelSize(R.dimen.item_palette_normal_size);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    this.recyclerView = null;
  }

  public int getSelectedIndex() {
    return selectedPosition;
  }

  public PixelFillCounter getBoard() {
    return board;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    return colors.length;
  }

  @Override
  public void onBindViewHolder(@NonNull ColorCardViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override
  public void onBindViewHolder(@NonNull ColorCardViewHolder holder, int position, List<Object> payloads) {
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      holder.bindPayload(position, payloads);
    }
  }

  @NonNull
  @Override
  public ColorCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createViewHolder(parent);
  }

  /**
   * 设置颜色
   *
   * @param colors 颜色表，值的位置被默认为映射值
   */
  public ColorfulCardAdapter setColors(int[] colors) {
    // Resets the flags and the board and checks index 0 without touching selectedPosition or
    // notifying the list, so callers must refresh it themselves; an empty array throws at index 0.
    this.colors = colors;
    checkedFlags = new boolean[colors.length];
    board = new PixelFillCounter();
    checkedFlags[0] = true;
    return this;
  }

  /**
   * 选中指定位置
   *
   * @param position 指定位置
   */
  public void selectPosition(int position) {
    int oldPosition = selectedPosition;
    setChecked(position);
    selectedPosition = position;
    // The old card needs a full rebind only when something was selected and it differs from the
    // new position.
    if (oldPosition >= 0 && oldPosition != position) {
      notifyItemChanged(oldPosition);
    }
    notifyItemChanged(position);
    listener.onColorSelected(this, colors[position], position);
  }

  /**
   * 更新像素填充完成情况
   *
   * @param data 填充情况
   */
  public void updateBoard(PixelFillCounter data) {
    board = data;
    int mi = data.mismatchIndex;
    // When the selected color is the board's mismatch index and is still unfinished, only that
    // card is redrawn; in every other case all cards rebind.
    if (selectedPosition == mi && mi >= 0 && !data.isCellDone(mi)) {
      updateItemState(mi, false);
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * 清空所有选择
   */
  public void clearSelection() {
    int oldSelectPosition = selectedPosition;
    selectedPosition = -1;
    Arrays.fill(checkedFlags, false);
    if (oldSelectPosition >= 0) {
      updateItemState(oldSelectPosition, true);
    }
    // Only a real selection is remembered, so clearing twice keeps the first saved index.
    if (oldSelectPosition != -1) lastPosition = oldSelectPosition;
  }

  public void selectNextUnchecked() {
    selectNext(false);
  }

  public void selectNext(boolean update) {
    // With update true the search starts from the selection remembered by clearSelection, not from
    // the current one.
    int index = update ? lastPosition : selectedPosition;
    if (index >= 0 && index < board.getSize() && !board.isCellDone(index)) {
      // If the start index is still unfinished it is kept, and with update true it is reselected
      // and reported only when the selection has moved away from it.
      if (update && selectedPosition != lastPosition) {
        setChecked(index);
        selectedPosition = index;
        listener.onColorSelected(this, colors[index], index);
      }
      return;
    }
    // Searches forward first, then backward. Example: with 5 colors and start index 2 done, it
    // picks 4 if 3 is done and 4 is not; if 3 and 4 are both done, it picks 1. A start of -1 scans
    // from 0, and if every color is done nothing changes.
    int selectIndex = Math.max(0, index + 1);

    for (int i = selectIndex; i < board.getSize(); i++) {
      if (!board.isCellDone(i)) {
        setChecked(i);
        selectedPosition = i;
        listener.onColorSelected(this, colors[i], i);
        return;
      }
    }

    for (int i = index - 1; i >= 0; i--) {
      if (!board.isCellDone(i)) {
        setChecked(i);
        selectedPosition = i;
        listener.onColorSelected(this, colors[i], i);
        return;
      }
    }
  }

  final class ColorCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    CircleTextImageView circleView;
    private int position;

    ColorCardViewHolder(View itemView) {
      super(itemView);
      this.circleView = itemView.findViewById(R.id.circleView);
      this.circleView.setOnClickListener(this);
    }

    void bind(int position) {
      this.position = position;
      updateState(false);
    }

    void bindPayload(int position, List<Object> payloads) {
      // The payload is the newly clicked position sent by onClick, so the holder at that position
      // keeps its ring, while the previously selected holder loses it and shrinks back.
      if ((Integer) payloads.get(0) == position) {
        return;
      }
      circleView.setRingEnabled(false).redraw();
      playScaleDown(circleView, 100);
    }

    void updateState(boolean animation) {
      // Index 0 is labelled 1, and the icon tint follows the text color chosen from the circle
      // color.
      circleView.setCircleColor(colors[position])
          .setText(String.valueOf(position + 1))
          .setSerialTextColor(pickTextColor(colors[position]))
          .setIconTint(circleView.getSerialTextColor())
          .redraw();
      boolean done = board.isCellDone(position);
      circleView.setProgress(board.getCellProgress(position)).setFinish(done);
      // Done cards collapse to zero size and GONE while hideFinished is false; the visibility
      // checks avoid layout passes when nothing changes.
      if (!hideFinished && done) {
        if (itemView.getVisibility() != View.GONE) {
          itemView.setVisibility(View.GONE);
          ViewGroup.LayoutParams lp = itemView.getLayoutParams();
          lp.width = 0;
          lp.height = 0;
          itemView.setLayoutParams(lp);
        }
      } else {
        if (itemView.getVisibility() != View.VISIBLE) {
          itemView.setVisibility(View.VISIBLE);
          ViewGroup.LayoutParams lp = itemView.getLayoutParams();
          lp.width = itemSize;
          lp.height = itemSize;
          itemView.setLayoutParams(lp);
        }
      }
      if (checkedFlags[position]) {
        circleView.setRingEnabled(true);
        // A duration of 0 snaps straight to the final scale.
        playScaleUp(circleView, animation ? 100 : 0);
      } else {
        circleView.setRingEnabled(false);
        playScaleDown(circleView, animation ? 100 : 0);
      }
    }

    @Override
    public void onClick(View v) {
      // Clicking the card that is already selected does nothing.
      if (selectedPosition == position) {
        return;
      }
      setChecked(position);
      listener.onColorSelected(ColorfulCardAdapter.this, colors[position], position);
      circleView.setRingEnabled(true).redraw();
      playScaleUp(v, 100);
      // This must run before selectedPosition is updated: it rebinds the old card with the new
      // position as payload, which bindPayload uses to shrink it.
      notifyItemChanged(selectedPosition, position);
      selectedPosition = position;
    }
  }

  public interface OnColorSelectedListener {
    /**
     * colorIndex is the position in the array given to setColors, and selectedColor is the color
     * at that position.
     */
    void onColorSelected(ColorfulCardAdapter adapter, int selectedColor, int colorIndex);
  }
}
