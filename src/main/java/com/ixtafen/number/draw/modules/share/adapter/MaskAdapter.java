/*
 * Lists the nine mask shapes as checkable cards in a RecyclerView and reports the chosen one as a
 * short mask id taken from PaintingWall.maskIndices at the same position. One card is checked at a
 * time: checkedStates records which, selectedIndex points to it, and a tap moves both and notifies
 * the listener. Card size and spacing come from dimension resources read when the adapter is
 * attached, so they are set before onCreateViewHolder runs.
 */
package com.ixtafen.number.draw.modules.share.adapter;

import com.ixtafen.number.draw.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.number.draw.modules.share.view.PaintingWall;
import com.ixtafen.number.draw.share.view.CheckedCardView;

public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskViewHolder> {
    /**
     * Order matters: position i here is paired with PaintingWall.maskIndices[i], so position 0,
     * the raw image, maps to mask 0, which means no overlay.
     */
    private static final int[] drawableIds = {
            R.drawable.img_raw,
            R.drawable.img_circle,
            R.drawable.img_heart,
            R.drawable.img_triangle,
            R.drawable.img_diamond,
            R.drawable.img_pentagon,
            R.drawable.img_cross,
            R.drawable.img_square,
            R.drawable.img_star
    };
    /**
     * One flag per card, read by onBindViewHolder; the initializer below sets position 0, matching
     * the starting selectedIndex.
     */
    private boolean[] checkedStates = new boolean[drawableIds.length];
    private int selectedIndex = 0;
    /**
     * The listener is never null: it starts as a no-op and setSelectListener substitutes another
     * no-op for null, so selectItem calls it without a check.
     */
    private MaskSelectListener selectListener = MaskAdapter::ignoreSelection;
    private int itemSize;
    private int itemMargin;
    private RecyclerView recyclerView;

    {
        checkedStates[0] = true;
    }

    private static void ignoreSelection(short mask) {

    }

    private static void resetSelection(short mask) {

    }

    /**
     * Tapping the already selected card returns early, so the listener fires only on an actual
     * change.
     */
    private void selectItem(int position, final MaskViewHolder holder, View view) {
        if (selectedIndex == position) {
            return;
        }
        holder.checkedCard.setChecked(true);
        checkedStates[selectedIndex] = false;
        checkedStates[position] = true;
        // The previously checked card is unchecked directly when it is on screen; when it has
        // scrolled off, notifyItemChanged makes its next bind read the cleared flag instead.
        MaskViewHolder old = (MaskViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedIndex);
        if (old != null) {
            old.checkedCard.setChecked(false);
        } else {
            notifyItemChanged(selectedIndex);
        }
        selectedIndex = position;
        // Example: tapping position 3 sends maskIndices[3], which is 3, the triangle.
        selectListener.onMaskSelected(PaintingWall.maskIndices[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final MaskViewHolder holder, final int position) {
        holder.checkedCard.setChecked(checkedStates[position]);
        holder.checkedCard.setDrawableResources(drawableIds[position]);
        // The listener captures the position it was bound with and is replaced on every rebind.
        holder.checkedCard.setOnClickListener((v) -> {
            selectItem(position, holder, v);
        });
    }

    @NonNull
    @Override
    public MaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask_card, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(itemMargin, 0, itemMargin, 0);
        // Cards are slightly narrower than tall: with a 100 px size, the width is (int) 96.0 = 96
        // and the height 100.
        layoutParams.width = (int) (itemSize * 0.96f);
        layoutParams.height = itemSize;
        view.setLayoutParams(layoutParams);
        return new MaskViewHolder(view);
    }

    public void setSelectListener(MaskSelectListener listener) {
        if (listener == null) {
            this.selectListener = MaskAdapter::resetSelection;
        } else {
            this.selectListener = listener;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Size and margin are read here for onCreateViewHolder, and the stored RecyclerView lets
        // selectItem find the previously checked card.
        itemSize = recyclerView.getResources().getDimensionPixelSize(R.dimen.share_mask_size);
        itemMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.share_mask_spacing);
        this.recyclerView = recyclerView;
    }

    public interface MaskSelectListener {
        void onMaskSelected(short newMask);
    }

    /**
     * Wraps the inflated card cast to CheckedCardView; the root of item_mask_card must be that
     * type or the cast fails.
     */
    static class MaskViewHolder extends RecyclerView.ViewHolder {
        CheckedCardView checkedCard;


        MaskViewHolder(@NonNull CardView itemView) {
            super(itemView);
            this.checkedCard = (CheckedCardView) itemView;
        }
    }
}
