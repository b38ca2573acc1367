/*
 * Pager adapter that inflates layout_subscribe_photo for each page and fills its image and text
 * from two parallel three-entry resource arrays, picked by position modulo their length.
 * instantiateItem adds each page to the container and destroyItem removes it. The page view itself
 * is the pager's key object.
 */
package com.ixtafen.number.draw.modules.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtafen.number.draw.R;

public class SubscribeAdapter extends PagerAdapter {

    private int[] imageResIds = new int[] {
            R.drawable.subscribe_1,
            R.drawable.subscribe_2,
            R.drawable.subscribe_3
    };

    private int[] textResIds = new int[] {
            R.string.text_subscribe1,
            R.string.text_subscribe2,
            R.string.text_subscribe3
    };

    // Practically endless paging; pages cycle through the resource arrays
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_subscribe_photo, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        TextView textView = view.findViewById(R.id.tv_text);
        // Position 4 picks index 1 in both arrays, so image and text stay paired only while both
        // arrays have the same length.
        imageView.setImageResource(imageResIds[position % imageResIds.length]);
        textView.setText(container.getContext().getText(textResIds[position % textResIds.length]));
        container.addView(view);
        return view;
    }
}
