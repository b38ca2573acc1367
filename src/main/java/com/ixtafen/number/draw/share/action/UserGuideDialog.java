/*
 * Shows an eight-page guide in a ViewPager, with one looping Lottie animation per page, a title
 * above and eight indicator images. titles and animationPaths are index-aligned arrays.
 * GuidePagerAdapter creates one animation view per path and attaches it when the pager asks for
 * that page. onPageSelected starts the chosen page's animation, sets the matching title and
 * selects exactly one indicator. Page 0 is started in instantiateItem, since no page-change event
 * fires for the first page.
 */
package com.ixtafen.number.draw.share.action;

import me.solvino.common.function.DensityUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ixtafen.number.draw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明
 */
public class UserGuideDialog extends BaseLayoutDialog implements ViewPager.OnPageChangeListener {

    /**
     * Field initializers run after the BaseLayoutDialog constructor, so getContext is already
     * valid here; entry i is the title for page i.
     */
    private final String[] titles = new String[]{
            getContext().getString(R.string.guide_title_1),
            getContext().getString(R.string.guide_title_2),
            getContext().getString(R.string.guide_title_3),
            getContext().getString(R.string.guide_title_4),
            getContext().getString(R.string.guide_title_5),
            getContext().getString(R.string.guide_title_6),
            getContext().getString(R.string.guide_title_7),
            getContext().getString(R.string.dialog_tips_8),
    };
    /**
     * Asset paths, one per page; their count sets the page count, and titles and the indicators
     * must cover the same indices.
     */
    private final String[] animationPaths = new String[]{
            "anim/guide_0.json",
            "anim/guide_1.json",
            "anim/guide_2.json",
            "anim/guide_auto.json",
            "anim/guide_bomb.json",
            "anim/guide_bucket.json",
            "anim/guide_magic_paint.json",
            "anim/guide_8.json",
    };

    private GuidePagerAdapter pagerAdapter;
    private TextView titleView;
    private ImageView indicator1, indicator2, indicator3, indicator4, indicator5, indicator6, indicator7, indicator8;

    public UserGuideDialog(View view) {
        super(view.getContext(), R.layout.item_guide);
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    public UserGuideDialog(Activity context) {
        super(context, R.layout.item_guide);
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    protected void initViews() {
        super.initViews();

        ViewPager viewPager = findView(R.id.view_pager_dlg_user_guide);
        viewPager.setAdapter(pagerAdapter = new GuidePagerAdapter());

        indicator1 = findView(R.id.image_dlg_user_guide_indicator_1);
        indicator2 = findView(R.id.image_dlg_user_guide_indicator_2);
        indicator3 = findView(R.id.image_dlg_user_guide_indicator_3);
        indicator4 = findView(R.id.image_dlg_user_guide_indicator_4);
        indicator5 = findView(R.id.image_dlg_user_guide_indicator_5);
        indicator6 = findView(R.id.image_dlg_user_guide_indicator_6);
        indicator7 = findView(R.id.image_dlg_user_guide_indicator_7);
        indicator8 = findView(R.id.image_dlg_user_guide_indicator_8);

        findView(R.id.btn_dlg_close).setOnClickListener(this::onCloseClick);

        titleView = findView(R.id.text_banner);

        viewPager.addOnPageChangeListener(this);
        // Page 0 starts selected because onPageSelected does not run for it.
        indicator1.setSelected(true);
        // The pager is made square, contentWidth on each side, to match the card width.
        int size = contentWidth;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = lp.height = size;
        viewPager.setLayoutParams(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // views holds every page's view from construction, so get(position) returns a view even
        // when that page is detached from the pager.
        LottieAnimationView animationView = pagerAdapter.views.get(position);
        animationView.playAnimation();
        // An INFINITE repeat count repeats the animation without end.
        animationView.setRepeatCount(LottieDrawable.INFINITE);

        titleView.setText(titles[position]);

        // For position 2, only indicator3 ends up selected and the other seven are cleared.
        indicator1.setSelected(0 == position);
        indicator2.setSelected(1 == position);
        indicator3.setSelected(2 == position);
        indicator4.setSelected(3 == position);
        indicator5.setSelected(4 == position);
        indicator6.setSelected(5 == position);
        indicator7.setSelected(6 == position);
        indicator8.setSelected(7 == position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final class GuidePagerAdapter extends PagerAdapter {
        /**
         * Built once with one view per animation path and then reused: destroyItem only detaches a
         * view, and instantiateItem attaches the same view again.
         */
        private final List<LottieAnimationView> views;

        GuidePagerAdapter() {
            views = new ArrayList<>(animationPaths.length);
            for (int i = 0; i < animationPaths.length; i++) {
                views.add(new LottieAnimationView(getContext()));
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LottieAnimationView animationView = views.get(position);
            container.addView(animationView);
            // Animation images are looked up under anim/images in assets, and the animation is
            // loaded again each time the page is re-attached.
            animationView.setImageAssetsFolder("anim/images");
            animationView.setAnimation(animationPaths[position]);
            // Only the first page starts here; the other pages start from onPageSelected.
            if (position == 0) {
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
                titleView.setText(titles[0]);
            }
            return animationView;
        }
    }
}
