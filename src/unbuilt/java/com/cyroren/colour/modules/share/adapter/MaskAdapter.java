/*
 * Shows the nine mask shapes as a row of checkable cards and reports which one the user picks.
 * onAttachedToRecyclerView records the card size, the margin and the host list before any card is
 * created. onCreateViewHolder sizes each card from those values, and onBindViewHolder restores the
 * card's checked state from the checked array and wires its click to selectItem. selectItem moves
 * the single checked flag, unchecks the old card, and passes the mapped mask type from
 * PaintingWall.maskIndexes to the listener.
 */
package com.cyroren.colour.modules.share.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.modules.share.view.PaintingWall;
import com.cyroren.colour.share.view.CheckedCardView;

public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.CardViewHolder> {
    /**
     * Card artwork by adapter position. Position i reports mask type PaintingWall.maskIndexes[i],
     * so both arrays must keep the same length and order.
     */
    @DrawableRes
    private final static int[] maskDrawables = {
            R.drawable.img_rect,
            R.drawable.img_circle,
            R.drawable.img_hexagon,
            R.drawable.img_triangle,
            R.drawable.img_heart,
            R.drawable.img_pentagon,
            R.drawable.img_diamond,
            R.drawable.img_ring,
            R.drawable.img_star
    };

    /**
     * One flag per card, so a card that is rebound shows the right state; the flag that is true
     * sits at selectedIndex.
     */
    private boolean[] checked = new boolean[maskDrawables.length];
    private int selectedIndex = 0;
    /**
     * The no-op default lets selectItem call the listener without a null check.
     */
    private OnMaskSelectedListener listener = (index) -> {
    };
    private int cardMargin;
    private RecyclerView recyclerView;
    private int cardHeight;

    static class CardViewHolder extends RecyclerView.ViewHolder {
        CheckedCardView card;

        CardViewHolder(@NonNull CardView view) {
            super(view);
            card = (CheckedCardView) view;
        }
    }

    public interface OnMaskSelectedListener{
        void onMaskSelected(short index);
    }

    public MaskAdapter() {
        // Matches selectedIndex 0, so the first card starts selected.
        checked[0] = true;
    }

    public void setListener(OnMaskSelectedListener listener) {
        // Null falls back to the no-op listener rather than being stored.
        if (listener == null)
            this.listener = (index) -> {
            };
        else
            this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return maskDrawables.length;
    }

    private void selectItem(int index, CardViewHolder holder, View v) {
        // Clicking the card that is already selected changes nothing and does not notify the
        // listener.
        if (selectedIndex == index)
            return;

        // The clicked card is updated at once, before the old card is looked up.
        holder.card.setChecked(true);
        checked[selectedIndex] = false;
        checked[index] = true;

        // The previously selected card may be off screen; then rebind it instead.
        CardViewHolder cardHolder = (CardViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedIndex);
        if (cardHolder != null) {
            cardHolder.card.setChecked(false);
        } else {
            notifyItemChanged(selectedIndex);
        }

        selectedIndex = index;
        // Example: tapping position 3 reports mask type 3, which getMaskResource maps to the
        // triangle mask.
        listener.onMaskSelected(PaintingWall.maskIndexes[index]);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, @SuppressLint("RecyclerView") int index) {
        holder.card.setChecked(checked[index]);
        holder.card.setDrawableResources(maskDrawables[index]);
        // The lambda keeps the position bound here; the adapter only reports item changes, never
        // moves.
        holder.card.setOnClickListener(v -> selectItem(index, holder, v));
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask_card, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(cardMargin, 0, cardMargin, 0);
        // Cards are slightly narrower than they are tall: a height of 100 px gives a width of 96
        // px.
        layoutParams.width = (int) (cardHeight * 0.96f);
        layoutParams.height = cardHeight;
        view.setLayoutParams(layoutParams);
        return new CardViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The sizes are read here, so they are set before RecyclerView asks onCreateViewHolder for
        // cards; recyclerView is kept for the lookup in selectItem.
        this.cardHeight = recyclerView.getResources().getDimensionPixelSize(R.dimen.wall_card_height);
        this.cardMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.wall_card_margin);
        this.recyclerView = recyclerView;
    }
}
