/*
 * Backs a RecyclerView palette of colour circles, each labelled with its position plus one and
 * drawn with a black or white label chosen by getContrastColor. setColors must run before the list
 * binds, because it allocates the selected and finished flag arrays that onBindViewHolder reads. A
 * click on a new item flags it, reports it to the listener, enlarges it, and posts a partial
 * change to the previously selected item with the new position as payload. The payload overload of
 * onBindViewHolder then shrinks and unhighlights that old item. A click on the item that is
 * already selected only calls onSelectedColorClick.
 */
package com.cyroren.colour.share.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.share.view.CircleTextImageView;

import java.util.List;

/**
 * 颜色池
 * <p>
 */
public class ColourPoolAdapter extends RecyclerView.Adapter<ColourPoolAdapter.ColorViewHolder> {

    /**
     * Callbacks for palette clicks; both methods receive the colour value and its adapter
     * position.
     */
    public interface OnColorSelectListener {

        /**
         * 颜色选择
         */
        void onColorSelected(@ColorInt int color, int position);

        void onSelectedColorClick(@ColorInt int color, int position);
    }

    private int[] colors;
    /**
     * Index of the highlighted item, or -1 after clearSelection; each click is compared against it
     * to choose which callback to fire.
     */
    private int selectedPosition;
    /**
     * Per-position highlight flags, sized by setColors; only setColors, selectPosition and
     * clearSelection change them.
     */
    private boolean[] selected;
    private boolean[] finished;
    private OnColorSelectListener listener;
    private int itemSize;

    /**
     * selected and finished stay null until setColors; the empty colors array gives an item count
     * of 0, so nothing binds before then.
     */
    public ColourPoolAdapter(OnColorSelectListener l) {
        listener = l;
        colors = new int[0];
        selectedPosition = 0;
    }

    /**
     * 缩小
     */
    private void animateScaleDown(View itemView, int duration) {
        // Runs from 1.25x back to 1x; a duration of 0 snaps the view straight to normal size.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(itemView, "scaleX", 1.25f, 1f);
        scaleDownX.setDuration(duration).start();
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(itemView, "scaleY", 1.25f, 1f);
        scaleDownY.setDuration(duration).start();
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The label colour is computed first and then reused as the drawable tint, so the icon and
        // the number always match.
        holder.colorView.setCircleColor(colors[position])
                .setText(String.valueOf(position + 1))
                .setSerialTextColor(getContrastColor(colors[position]))
                .setDrawableTint(holder.colorView.getSerialTextColor())
                .refresh();
        holder.colorView.setFinish(finished[position]);
        if (selected[position]) {
            holder.colorView.setHighlighted(true);
            // Zero duration makes a recycled view show the enlarged size at once instead of
            // animating on every bind.
            animateScaleUp(holder.colorView, 0);
        } else {
            holder.colorView.setHighlighted(false);
            animateScaleDown(holder.colorView, 0);
        }
        // The listener keeps the position captured at bind time, which is why the RecyclerView
        // lint check is suppressed on the parameter.
        holder.colorView.setOnClickListener(v -> {
            if (selectedPosition == position) {
                listener.onSelectedColorClick(colors[position], position);
            } else {
                selectPosition(position);
                listener.onColorSelected(colors[position], position);
                holder.colorView.setHighlighted(true).refresh();
                animateScaleUp(v, 100);
                // The old index is passed as the item to change and the new position as payload,
                // before selectedPosition is overwritten; if these lines were swapped the new item
                // would get its own position as payload, and the old one would stay enlarged.
                notifyItemChanged(selectedPosition, position);
                selectedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Read here because onCreateViewHolder sizes every item as an itemSize square.
        itemSize = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.color_tool_recycler_h);
    }

    @SuppressLint("InflateParams")
    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_pool, null, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new ColorViewHolder(v);
    }

    /**
     * Changes flags only; selectedPosition and the views are untouched, so the caller must refresh
     * them.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        selected[position] = true;
    }

    public void clearSelection() {
        // -1 matches no position, so the next click on any item takes the select path.
        selectedPosition = -1;
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {

        CircleTextImageView colorView;

        ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(R.id.item_color);
        }
    }


    /**
     * 取消旧选中项的高亮
     */
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The payload is the newly selected position; the clicked item already updated itself
            // in its click handler, so only other items are unhighlighted.
            Integer pos = (Integer) payloads.get(0);
            if (pos != position) {
                holder.colorView.setHighlighted(false).refresh();
                animateScaleDown(holder.colorView, 100);
            }
        }
    }


    public ColourPoolAdapter setColors(int[] colors) {
        this.colors = colors;
        // Both flag arrays are replaced with new all-false ones, dropping earlier finished marks;
        // an empty colors array makes selected[0] throw.
        this.selected = new boolean[colors.length];
        this.finished = new boolean[colors.length];
        selected[0] = true;
        selectedPosition = 0;
        return this;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
        // Reports the colour as if selected, but leaves the selection flags and selectedPosition
        // unchanged.
        listener.onColorSelected(colors[position], position);
    }

    /**
     * 放大
     */
    private void animateScaleUp(View itemView, int duration) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(itemView, "scaleX", 1f, 1.25f);
        scaleDownX.setDuration(duration).start();
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 1.25f);
        scaleDownY.setDuration(duration).start();

    }

    /**
     * 获取当前被标记为完成的颜色
     */
    public boolean[] getFinished() {
        // Returns the field itself, so a caller's writes to it show on the next bind.
        return finished;
    }

    public void setFinished(boolean[] finished) {
        // Must be at least as long as colors, because onBindViewHolder indexes it by position.
        this.finished = finished;
    }


    private int getContrastColor(int color) {
        // Alpha is masked off, and the weighted grey runs from 0 to 255. For example, yellow
        // 0xFFFF00 gives 0.3*255+0.59*255 = 226.95, which truncates to 226, not under 220, so
        // black. Red 0xFF0000 gives 76.5, so white.
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);
        float gray = (float) 0.3 * red + (float) 0.59 * green + (float) 0.11 * blue;
        if ((int) gray < 220) {
            return 0xFFFFFFFF;
        } else {
            return 0xFF000000;
        }
    }
}
