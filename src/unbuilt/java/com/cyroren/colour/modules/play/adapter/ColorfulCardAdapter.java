/*
 * Shows a palette of colours as square, numbered circle cards, with one selected card and a
 * finished mark per card, and reports each selection to a listener. setColors fills the colour
 * array and the two flag arrays that bind later reads, and selects the first card. A tap on an
 * unselected card enlarges it at once and sends its position as a payload to the previously
 * selected card, which shrinks without a full rebind. selectItem changes the selection from code
 * and has both cards fully rebound.
 */
package com.cyroren.colour.modules.play.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.share.view.CircleTextImageView;

import java.util.Arrays;
import java.util.List;

public class ColorfulCardAdapter extends RecyclerView.Adapter<ColorfulCardAdapter.CardViewHolder> {
    private final OnCardActionListener listener;
    /**
     * Indexed the same way as selectedFlags and finishedFlags; all three must have the same length
     * before any card is bound.
     */
    private int[] colors;
    private boolean[] selectedFlags;
    private boolean[] finishedFlags;
    /**
     * Set to -1 by clearSelection, which means no card is selected.
     */
    private int selectedPosition;
    /**
     * Read from a dimension resource when the adapter is attached, so every card is a square of
     * this size in pixels.
     */
    private int itemSize;

    public ColorfulCardAdapter(OnCardActionListener listener) {
        super();
        this.listener = listener;
        colors = new int[]{};
        selectedPosition = 0;
    }

    private void animateScaleUp(View target, int duration) {
        // Both axes grow to 1.25 so the card stays round; bind passes a duration of 0 so the size
        // is set at once.
        ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.25f).setDuration(duration).start();
        ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.25f).setDuration(duration).start();
    }

    private void animateScaleDown(View target, int duration) {
        ObjectAnimator.ofFloat(target, "scaleX", 1.25f, 1f).setDuration(duration).start();
        ObjectAnimator.ofFloat(target, "scaleY", 1.25f, 1f).setDuration(duration).start();
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    CardViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_color_pool, parent, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new CardViewHolder(itemView);
    }

    /**
     * Returns the adapter's own array, so changes to it appear on the next bind.
     */
    public boolean[] getFinishedFlags() {
        return finishedFlags;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindPayload(position, payloads);
        }
    }

    @Override
    @NonNull
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        itemSize = recyclerView.getContext().getResources().getDimensionPixelSize(
                R.dimen.color_tool_recycler_h);
    }

    /**
     * The array must be at least as long as colors, because bind reads it at each card's position.
     */
    public void setFinishedFlags(boolean[] flags) {
        finishedFlags = flags;
    }

    /**
     * Needs a non-empty array: index 0 is marked selected, so an empty array throws. Any finished
     * flags set earlier are replaced by all-false ones.
     */
    public ColorfulCardAdapter setColors(int[] colors) {
        this.colors = colors;
        this.selectedFlags = new boolean[colors.length];
        this.finishedFlags = new boolean[colors.length];
        selectedFlags[0] = true;
        selectedPosition = 0;
        return this;
    }

    public void selectItem(int position) {
        int oldPosition = selectedPosition;
        markSelected(position);
        selectedPosition = position;
        // After clearSelection, oldPosition is -1, so only the new card is refreshed.
        if (oldPosition >= 0 && oldPosition != position) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
        // Called after both cards are queued for a full rebind, so the listener sees the new
        // selectedPosition.
        listener.onCardSelected(this, colors[position], position);
    }

    public void clearSelection() {
        selectedPosition = -1;
        Arrays.fill(selectedFlags, false);
    }

    public void markSelected(int position) {
        Arrays.fill(selectedFlags, false);
        selectedFlags[position] = true;
    }

    // White text on dark colors, black text on light ones (weighted luminance).
    private int pickTextColor(int rgb){
        int r =  (rgb& 0xff0000) >> 16;
        int g = (rgb& 0xff00) >> 8;
        int b = rgb& 0xff;
        // Weights the channels 0.3, 0.59 and 0.11. For example, yellow 0xFFFF00 gives 76.5 +
        // 150.45 = 226, which is at least 220, so it gets black text. Red 0xFF0000 gives 76, so it
        // gets white text.
        int i = (int) (r * 0.3F + g * 0.59F + b * 0.11F);
        if (i<220 ){
            return 0xFFFFFFFF;
        }
        return 0xFF000000;
    }


    public interface OnCardActionListener {

        void onCardReselected(@NonNull ColorfulCardAdapter adapter, @ColorInt int color, int position);

        void onCardSelected(@NonNull ColorfulCardAdapter adapter, @ColorInt int color, int position);
    }

    class CardViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        CircleTextImageView colorView;
        private int position;

        CardViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.item_color);
            colorView.setOnClickListener(this);
        }

        void bind(int position) {
            // The stored position is what onClick compares with selectedPosition.
            this.position = position;
            CircleTextImageView colorView = this.colorView;
            colorView.setCircleColor(colors[position]);
            // Cards are numbered from 1, so position 0 shows "1".
            colorView.setText(String.valueOf(position + 1));
            colorView.setSerialTextColor(pickTextColor(colors[position]));
            // The drawable uses the same black or white as the number, so both stay readable on
            // the circle.
            colorView.setDrawableTint(this.colorView.getSerialTextColor());
            colorView.invalidateView();
            this.colorView.setFinish(finishedFlags[position]);
            if (selectedFlags[position]) {
                this.colorView.setHasBorder(true);
                animateScaleUp(this.colorView, 0);
            } else {
                this.colorView.setHasBorder(false);
                animateScaleDown(this.colorView, 0);
            }
        }

        void bindPayload(int position, @NonNull List<Object> payloads) {
            // The payload is the newly selected position. If this card is that position, it keeps
            // its border and size, since onClick already enlarged it.
            if ((int) payloads.get(0) == position) return;
            CircleTextImageView colorView = this.colorView;
            colorView.setHasBorder(false);
            colorView.invalidateView();
            animateScaleDown(this.colorView, 100);
        }

        @Override
        public void onClick(View v) {
            // A tap on the card that is already selected only reports a reselection and changes
            // nothing.
            if (selectedPosition == position) {
                listener.onCardReselected(ColorfulCardAdapter.this, colors[position], position);
                return;
            }
            markSelected(position);
            listener.onCardSelected(ColorfulCardAdapter.this, colors[position], position);
            CircleTextImageView colorView = this.colorView;
            colorView.setHasBorder(true);
            colorView.invalidateView();
            animateScaleUp(v, 100);
            // Uses the old selectedPosition with the new position as payload, so the old card goes
            // through bindPayload and shrinks over 100 ms. selectedPosition must be updated only
            // after this call.
            notifyItemChanged(selectedPosition, position);
            selectedPosition = position;
        }

    }
}
