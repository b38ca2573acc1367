/*
 * Lists the nine mask shapes as checkable cards and keeps exactly one card checked. Clicking a
 * card moves the check from the old position to the new one, both in checkedStates and on screen.
 * It then reports the PaintingWall.MASKS id at the clicked position to the listener.
 * onAttachedToRecyclerView must run before cards are created or clicked, because it supplies the
 * card size and the parent used to find the old card.
 */
package com.cyroren.colour.modules.wall.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.modules.wall.view.PaintingWall;
import com.cyroren.colour.share.view.CheckedCardView;

public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskCardHolder> {

    public interface OnMaskSelectedListener {
        void onMaskSelected(short mask);
    }

    static class MaskCardHolder extends RecyclerView.ViewHolder {
        CheckedCardView cardView;

        MaskCardHolder(CardView itemView) {
            super(itemView);
            cardView = (CheckedCardView) itemView;
        }
    }

    /**
     * Order matters: index i is the list position, and the click handler sends MASKS[i] for it, so
     * this array must stay aligned with MASKS.
     */
    @DrawableRes
    private static final int[] maskDrawableIds = new int[]{
            R.drawable.img_rect,
            R.drawable.img_circle,
            R.drawable.img_hexagon,

            R.drawable.img_triangle,
            R.drawable.img_heart,
            R.drawable.img_pentagon,

            R.drawable.img_diamond,
            R.drawable.img_ring,
            R.drawable.img_star,
    };

    /**
     * One flag per position. This lets a card rebound after scrolling show the right state,
     * because binding reads the flag rather than the recycled view.
     */
    private boolean[] checkedStates = new boolean[maskDrawableIds.length];
    private int cardHeight;
    private int cardMargin;
    private int selectedPosition = 0;
    private RecyclerView parent;
    private OnMaskSelectedListener maskSelectedListener;

    /**
     * A no-op listener means the click handler never needs a null check. Position 0 starts checked
     * to match selectedPosition = 0.
     */
    public MaskAdapter() {
        this.maskSelectedListener = mask-> {};
        checkedStates[0] = true;
    }

    public void setOnMaskSelectedListener(OnMaskSelectedListener listener) {
        if (listener == null)
            this.maskSelectedListener = mask -> {};
        else
            this.maskSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return maskDrawableIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Resources resources = recyclerView.getResources();
        cardHeight = resources.getDimensionPixelSize(R.dimen.wall_card_height);
        cardMargin = resources.getDimensionPixelSize(R.dimen.wall_card_margin);

        this.parent = recyclerView;
    }

    @Override
    public MaskCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView cardView = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask_card, parent, false);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();

        layoutParams.setMargins(cardMargin, 0, cardMargin, 0);
        // Cards are slightly narrower than tall. For example, a 100 px height gives a width of
        // (int) 96.0 = 96 px.
        layoutParams.width = (int) (0.96f * cardHeight);
        layoutParams.height = cardHeight;
        cardView.setLayoutParams(layoutParams);
        return new MaskCardHolder(cardView);
    }

    @Override
    public void onBindViewHolder(MaskCardHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.cardView.setChecked(checkedStates[position]);
        holder.cardView.setDrawableResources(maskDrawableIds[position]);
        // The bind-time position is captured by the lambda, so each click refers to the position
        // this holder was last bound to.
        holder.cardView.setOnClickListener(v -> {
            if (selectedPosition == position) {
                return;
            }

            holder.cardView.setChecked(true);
            checkedStates[selectedPosition] = false;
            checkedStates[position] = true;

            // The old card may be scrolled off screen and have no holder. In that case
            // notifyItemChanged rebinds it later from checkedStates, which is already cleared.
            MaskCardHolder oldHolder = (MaskCardHolder) parent.findViewHolderForLayoutPosition(selectedPosition);
            if (oldHolder != null)
                oldHolder.cardView.setChecked(false);
            else
                notifyItemChanged(selectedPosition);

            // selectedPosition is updated inside the index, so the listener receives the newly
            // selected mask id.
            maskSelectedListener.onMaskSelected(PaintingWall.MASKS[selectedPosition = position]);
        });
    }
}
