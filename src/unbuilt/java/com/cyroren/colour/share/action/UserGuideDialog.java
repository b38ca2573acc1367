/*
 * Shows a five-page gesture guide of Lottie animations in a square ViewPager. setupViews links the
 * pager to a GuidePagerAdapter, which holds five reusable animation views indexed by page
 * position. On each page change, onPageSelected calls q() on that page's view, loops it, shows the
 * matching title and selects one of five step indicators. The OK button dismisses the dialog.
 */
package com.cyroren.colour.share.action;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.creative.sandbox.number.drawning.coloring.R;

import java.util.ArrayList;
import java.util.List;

import me.solvino.common.a.e_2;

public class UserGuideDialog extends BaseDialog<LinearLayout> implements ViewPager.OnPageChangeListener {

    private ImageView stepIndicator1;

    private ImageView stepIndicator2;

    private ImageView stepIndicator3;

    private ImageView stepIndicator4;

    private ImageView stepIndicator5;

    private TextView titleText;

    private GuidePagerAdapter adapter;

    /**
     * Page titles for positions 0 to 4. Field initializers run after the BaseDialog constructor,
     * so getContext() is called on a constructed superclass.
     */
    private final String[] guideTitles = new String[]{
            getContext().getString(R.string.double_finger_zoom),
            getContext().getString(R.string.click_colorize),
            getContext().getString(R.string.long_press_sliding_coloring),
            getContext().getString(R.string.two_fingers_slide),
            getContext().getString(R.string.click_change_color)
    };

    public UserGuideDialog(@NonNull Activity activity) {
        super(activity, R.layout.item_guide);
        useContentSize = true;
        int size = e_2.b(activity);
        // The factor is 0.7 when e_2.e() is true and 0.85 otherwise, so a size of 1000 gives 700
        // or 850. The int cast drops fractions.
        contentSize = (int) (size * (e_2.e() ? 0.7F : 0.85F));
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ViewPager pager = findView(R.id.itemPager);
        // Kept in a field because onPageSelected looks up page views through it.
        pager.setAdapter(adapter = new GuidePagerAdapter());
        stepIndicator1 = findView(R.id.step1);
        stepIndicator2 = findView(R.id.step2);
        stepIndicator3 = findView(R.id.step3);
        stepIndicator4 = findView(R.id.step4);
        stepIndicator5 = findView(R.id.step5);
        findView(R.id.btnOk).setOnClickListener(this::onOkClicked);
        titleText = findView(R.id.tintTitle);
        pager.addOnPageChangeListener(this);
        // The first indicator is preset because the pager sends no onPageSelected callback for its
        // initial page.
        stepIndicator1.setSelected(true);
        int size = contentSize;
        // Forces the pager to a square of contentSize by contentSize.
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.width = size;
        params.height = size;
        pager.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This is the same view instance that instantiateItem added for this position.
        LottieAnimationView imageView = adapter.views.get(position);
        imageView.q();
        // A repeat count of -1 loops the animation indefinitely.
        imageView.setRepeatCount(-1);
        titleText.setText(guideTitles[position]);
        // Only the indicator matching the current position stays selected.
        stepIndicator1.setSelected(position == 0);
        stepIndicator2.setSelected(1 == position);
        stepIndicator3.setSelected(2 == position);
        stepIndicator4.setSelected(3 == position);
        stepIndicator5.setSelected(4 == position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final class GuidePagerAdapter extends PagerAdapter {

        /**
         * Filled with five views in the constructor, so getCount returns 5. A page keeps its view
         * instance across destroy and re-creation.
         */
        private final List<LottieAnimationView> views = new ArrayList<>(3);

        GuidePagerAdapter() {
            for (int i = 0; i < 5; i++) {
                views.add(new LottieAnimationView(getContext()));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LottieAnimationView imageView = views.get(position);
            // Each time the pager re-creates this page, the view is re-added and its asset folder
            // and animation file are set again.
            container.addView(imageView);
            imageView.setImageAssetsFolder("anim/images");
            imageView.setAnimation("anim/guide_" + position + ".json");
            // Page 0 starts its own animation and title here, since it never receives
            // onPageSelected when first shown.
            if (position == 0) {
                imageView.setRepeatCount(-1);
                imageView.q();
                titleText.setText(guideTitles[0]);
            }
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is only detached from the container and stays in views for reuse.
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return guideTitles[position];
        }

    }
}
