/*
 * Shows a centred popup that walks through five gesture tips, each a Lottie animation page in a
 * ViewPager with a title and five step indicator images. The constructor loads the five title
 * strings, and initViews wires the pager, its adapter and the OK button. Each page change restarts
 * that page's animation, sets the matching title and selects only the matching indicator.
 * showAtCenter picks a width from a screen measure, shows the popup and makes the pager square;
 * showAtLocation creates the window once, and setupPopup calls dimBackground with 0.6, which the
 * dismiss listener undoes with 1.
 */
package com.cyroren.colour.share.action.popup.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyroren.colour.R;
import com.cyroren.colour.share.action.popup.BasePopupWinLiteAction;

import java.util.ArrayList;
import java.util.List;

import me.solvino.common.function.DensityUtils;

/**
 * 用户教程弹窗
 */
public class UserGuideAction extends BasePopupWinLiteAction<LinearLayout> {

    /**
     * Page titles are indexed by pager position 0 to 4, so the adapter's five views and the five
     * step indicators must stay in step with this array.
     */
    private final String[] titles;
    private PagerMainPhotosAdapter photosAdapter;
    private ViewPager viewPager;
    private ImageView step1, step2, step3, step4, step5;
    private TextView tintTitle;

    public UserGuideAction(Activity activity) {
        super(activity, R.layout.item_guide);
        titles = new String[5];
        titles[0] = activity.getString(R.string.double_finger_zoom);
        titles[1] = activity.getString(R.string.click_colorize);
        titles[2] = activity.getString(R.string.long_press_sliding_coloring);
        titles[3] = activity.getString(R.string.two_fingers_slide);
        titles[4] = activity.getString(R.string.click_change_color);
    }

    @Override
    protected void initViews() {
        // The adapter must exist before the page listener below runs, since the listener reads its
        // animViews list.
        viewPager = findView(R.id.itemPager);
        photosAdapter = new PagerMainPhotosAdapter();

        viewPager.setAdapter(photosAdapter);
        step1 = findView(R.id.step1);
        step2 = findView(R.id.step2);
        step3 = findView(R.id.step3);
        step4 = findView(R.id.step4);
        step5 = findView(R.id.step5);
        findView(R.id.btnOk).setOnClickListener(this::onOkClicked);
        tintTitle = findView(R.id.tintTitle);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 播放动画
                LottieAnimationView view = photosAdapter.animViews.get(position);
                view.b();
                view.b(true);

                // Exactly one of the five indicators ends up selected: e.g. position 2 selects
                // step3 and clears the others.
                tintTitle.setText(titles[position]);
                step1.setSelected(position == 0);
                step2.setSelected(1 == position);
                step3.setSelected(2 == position);
                step4.setSelected(3 == position);
                step5.setSelected(4 == position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // No page selection has happened yet for the first page, so step1 is selected by hand
        // here, and page 0's title is set in instantiateItem.
        step1.setSelected(true);

    }

    private void onOkClicked(View v) {
        dismiss2();
    }

    @Override
    public void showAtCenter(View parent) {
        // The width is 70% of the value from DensityUtils.a(activity) when that value reaches
        // DensityUtils.a(activity, 600f), otherwise 85%; e.g. 1000 becomes 700 if the threshold is
        // at most 1000, or 850 if not.
        int dimension = DensityUtils.a(activity);
        if (dimension >= DensityUtils.a(activity, 600f)) {
            dimension = (int) (dimension * 0.70f);
        } else {
            dimension = (int) (dimension * 0.85f);
        }
        showAtLocation(parent, dimension, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Makes the pager square at the popup width. This runs after showing, so viewPager must
        // already have been set by initViews.
        final ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = dimension;
        lp.height = dimension;
        viewPager.setLayoutParams(lp);
    }

    @Override
    public void showAtLocation(View parent, int width, int height) {
        // The window is built only on the first show and reused afterwards, so later calls keep
        // the width and height given the first time.
        if(null == popupWindow)
            popupWindow = new PopupWind(contentView, width , height, true);
        setupPopup();
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setupPopup() {
        // The dismiss listener pairs with the dimBackground(0.6f) call below by passing 1 when the
        // popup closes.
        popupWindow.setOnDismissListener(this::onPopupDismissed);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        dimBackground(0.6f);
        popupWindow.setFocusable(true);

    }
    private void onPopupDismissed() {
        dimBackground(1f);
    }

    /**
     * Holds one LottieAnimationView per page, created once and reused, so instantiateItem and
     * destroyItem add and remove the same view objects.
     */
    class PagerMainPhotosAdapter extends PagerAdapter {

        private List<LottieAnimationView> animViews = new ArrayList<>(3);

        PagerMainPhotosAdapter() {
            // Creates five views, one per title, and getCount returns this list's size.
            for (int i = 0; i < 5; i++) {
                animViews.add(new LottieAnimationView(activity));
            }
        }

        @Override
        public int getCount() {
            return animViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LottieAnimationView view = animViews.get(position);
            container.addView(view);
            view.setImageAssetsFolder("anim/images");
            // Loads the animation named by page index, e.g. position 3 loads anim/guide_3.json,
            // with its images taken from anim/images.
            view.setAnimation("anim/guide_" + position+".json");
            // Page 0 starts its animation and sets its title here because no page change event is
            // raised for it on first display.
            if(position == 0) {
                view.b(true);
                view.b();
                tintTitle.setText(titles[0]);
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(animViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == o;
        }
    }
}
