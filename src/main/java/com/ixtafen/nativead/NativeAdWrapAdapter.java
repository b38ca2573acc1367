package com.ixtafen.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a grid adapter so that native-ad cells can sit between its items, one after every
 * {@code interval} items, built from {@code adLayout} with the given layout params and click
 * listener.
 *
 * <p>The ad cells come from the cross-promotion source (nativead.AdManager, fed by the
 * "native_ads" online parameter). That source is not part of this build and the ad network
 * stand-in serves no native ads, so there are no ad cells: every position is the wrapped
 * adapter's own item and its changes are passed on unchanged.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NativeAdWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter adapter;

    private NativeAdWrapAdapter(Builder builder) {
        this.adapter = builder.adapter;
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new ForwardingObserver());
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Passes the wrapped adapter's change notifications on to this adapter's observers. */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final RecyclerView.Adapter adapter;
        private final int adLayout;
        private int interval = 3;
        private RecyclerView.LayoutParams layoutParams;
        private View.OnClickListener onAdClickListener;

        public Builder(@NonNull Activity activity, @NonNull RecyclerView.Adapter adapter, @LayoutRes int adLayout) {
            this.activity = activity;
            this.adapter = adapter;
            this.adLayout = adLayout;
        }

        /** One ad cell after every {@code interval} items. */
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        /** Size and margins of an ad cell, normally those of the wrapped adapter's cells. */
        public Builder setLayoutParams(RecyclerView.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        /** Called with the ad cell's view when the user taps an ad. */
        public Builder setOnAdClickListener(View.OnClickListener listener) {
            this.onAdClickListener = listener;
            return this;
        }

        public NativeAdWrapAdapter build() {
            return new NativeAdWrapAdapter(this);
        }
    }
}
