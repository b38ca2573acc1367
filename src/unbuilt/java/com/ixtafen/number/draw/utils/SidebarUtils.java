/*
 * Drives a timed sidebar offer in PlayActivity. A Timer runs SalesTimerTask every 40 s; when the
 * reward-video check passes, it posts startAnim to the UI thread. startAnim picks a prop and
 * amount, sets the icon and text, and runs a 10.4 s animator that slides the layout in, drives a
 * reward-view percentage, and slides the layout out. Tapping the layout cancels the animation and
 * opens a PropsDialog for the chosen prop. start and stop carry the time left until the next run
 * across pauses.
 */
package com.ixtafen.number.draw.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.AdEventPool;
import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.play.dialogs.PropsDialog;
import com.ixtafen.number.draw.share.view.RewardView2;

import java.util.Timer;
import java.util.TimerTask;

public final class SidebarUtils implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    /**
     * 40000 ms, used both as the timer period and as the cap on the delay before the first run.
     */
    private static final long MAX_DURATION = 4 * 10000L;
    private final PlayActivity mActivity;
    private final ViewGroup mLayout;
    private final ImageView mSidebarSalesImageView;
    private final TextView mSidebarSalesTextView;
    private final View mBackgroundView;
    private final RewardView2 mRewardView;
    private int mCount;
    private int mProps = 2;
    /**
     * Static, so the level sequence carries over to new instances.
     */
    private static int sLevel;
    /**
     * The first offer comes 30000 ms after the first start.
     */
    private long mDuration = 3 * 10000L;
    private long mStop;
    private ValueAnimator mAnimator;
    private Timer mTimer;

    /**
     * Called on both cancel and end; it hides the layout and puts it back at x = 0.
     */
    private void dispose() {
        if (mAnimator == null) return;
        try {
            mLayout.setVisibility(View.INVISIBLE);
            mLayout.setX(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each offer moves the level on: 0 (or 3) becomes 1, 1 becomes 2, and 2 becomes 3; a dialog's
     * callback resets it to 0.
     */
    private void random() {
        switch (sLevel) {
            case 1:
                selectItem(2);
                break;
            case 2:
                selectItem(3);
                break;
            default:
                selectItem(1);
                break;
        }
    }

    private void selectItem(int level) {
        // Index 0, 1 or 2 maps to prop 1, 2 or 0, so props 3 and 4 are never picked here.
        int random = (int) (Math.random() * 3);
        mProps = new int[]{1, 2, 0}[random];
        sLevel = level;
        // For prop 0 the count is in milliseconds: level 2 gives 5000 * 3 = 15000. The other props
        // get level + 2, so level 2 gives 4.
        mCount = mProps != 0 ? level + 2 : 5000 * (level + 1);
    }

    /**
     * The four show methods differ only in the number passed as the third argument. Each callback
     * resets sLevel to 0, so the next offer starts again at level 1.
     */
    private void showBombDialog() {
        new PropsDialog(mActivity, mCount, 3, integer -> {
            sLevel = 0;
            return null;
        }, true).show();
    }

    private void showBucketDialog() {
        new PropsDialog(mActivity, mCount, 4, integer -> {
            sLevel = 0;
            return null;
        }, true).show();
    }

    private void showLightningDialog() {
        new PropsDialog(mActivity, mCount, 1, integer -> {
            sLevel = 0;
            return null;
        }, true).show();
    }

    private void showMagicWandDialog() {
        new PropsDialog(mActivity, mCount, 7, integer -> {
            sLevel = 0;
            return null;
        }, true).show();
    }

    @SuppressLint("SetTextI18n")
    private void startAnim() {
        // Cancelling the previous run hides it through dispose before the new prop is chosen.
        stopAnim();
        random();
        switch (mProps) {
            case 0:
                mSidebarSalesImageView.setImageResource(R.drawable.ic_prop_automatic);
                // Milliseconds are shown as seconds, so 15000 is shown as "+15s".
                mSidebarSalesTextView.setText("+" + (mCount / 1000) + "s");
                break;
            case 1:
                mSidebarSalesImageView.setImageResource(R.drawable.ic_prop_bucket);
                mSidebarSalesTextView.setText("+" + mCount);
                break;
            case 2:
                mSidebarSalesImageView.setImageResource(R.drawable.ic_prop_bomb);
                mSidebarSalesTextView.setText("+" + mCount);
                break;
            case 3:
                throw new IllegalStateException();
            case 4:
                mSidebarSalesImageView.setImageResource(R.drawable.ic_prop_magic_wand);
                mSidebarSalesTextView.setText("+" + mCount);
                break;
        }

        mAnimator = new ValueAnimator();
        mAnimator.addListener(this);
        mAnimator.addUpdateListener(this);
        // The value falls linearly from 10400 to 0 over 10400 ms, so it equals the milliseconds
        // left.
        mAnimator.setIntValues(10400, 0);
        mAnimator.setDuration(10400L);
        mAnimator.setInterpolator(new LinearInterpolator());

        // The layout starts one width off the left edge so the first frame does not flash it in
        // place.
        mLayout.setX(-mLayout.getWidth());
        mAnimator.start();
    }

    private void stopAnim() {
        if (mAnimator == null) return;
        mAnimator.cancel();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dispose();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dispose();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View layout = mLayout;
        RewardView2 rewardView = mRewardView;
        if (layout == null || rewardView == null) return;
        int value = (int) animation.getAnimatedValue();
        // The first 200 ms slide the layout in: at 10300, x = -(100 / 200) * width = -half the
        // width.
        if (value >= 10200) {
            if (layout.getVisibility() != View.VISIBLE) layout.setVisibility(View.VISIBLE);
            float translate = -(value - 10200) / 200.0f * layout.getWidth();
            layout.setX(translate);
            rewardView.percent(0);
            View backgroundView = mBackgroundView;
            if (backgroundView != null) backgroundView.setRotation(value / 5.0f);
        } else if (value > 200) {
            if (layout.getX() != 0) layout.setX(0);
            float percent = (value - 200) / 10000.0f;
            rewardView.percent(percent);
            View backgroundView = mBackgroundView;
            if (backgroundView != null) backgroundView.setRotation(value / 5.0f);
        } else {
            float translate = (value / 200.0f - 1.0f) * layout.getWidth();
            layout.setX(translate);
            rewardView.percent(1);
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel runs dispose, so the sidebar is hidden before the dialog opens.
        if (mAnimator != null) mAnimator.cancel();
        switch (mProps) {
            case 0:
                showLightningDialog();
                break;
            case 1:
                showBucketDialog();
                break;
            case 2:
                showBombDialog();
                break;
            case 3:
                throw new IllegalStateException("我可没说可以这个");
            case 4:
                showMagicWandDialog();
                break;
        }
    }

    /**
     * Only the animation pauses; the timer keeps its schedule until stop is called.
     */
    public void pause() {
        if (mAnimator == null) return;
        mAnimator.pause();
    }

    public void resume() {
        if (mAnimator == null) return;
        mAnimator.resume();
    }

    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mDuration = Math.min(MAX_DURATION, mDuration);
        // The first run comes after the stored remaining delay, and later runs come every 40 s.
        mTimer.schedule(new SalesTimerTask(), mDuration, 4 * 10000L);
        // mStop is moved back by the part of the period already spent. Example: with 30000 left at
        // time t, mStop = t - 10000, so a stop at t + 12000 stores 40000 - 22000 = 18000.
        mStop = SystemClock.elapsedRealtime() - (MAX_DURATION - mDuration);
        // If stop is never called before the next start, the full period is used.
        mDuration = MAX_DURATION;
    }

    public void stop() {
        if (mTimer == null) return;
        mTimer.cancel();
        mTimer = null;
        // Time left until the next run, never below 0.
        mDuration = Math.max(MAX_DURATION - (SystemClock.elapsedRealtime() - mStop), 0);
    }

    public SidebarUtils(@NonNull PlayActivity activity) {
        mActivity = activity;
        // The stub is found only before its first inflation, so a second instance reuses the
        // inflated layout.
        ViewStub viewStub = activity.findViewById(R.id.sidebar_sales_02);
        if (viewStub != null) viewStub.inflate();
        mLayout = activity.findViewById(R.id.sidebar_sales);
        mRewardView = mLayout.findViewById(R.id.sidebar_sales_button);
        // The reward view also serves as the image view, since RewardView2 is an ImageView.
        mSidebarSalesImageView = mRewardView;
        mSidebarSalesTextView = mLayout.findViewById(R.id.sidebar_sales_text);
        mBackgroundView = mLayout.findViewById(R.id.sidebar_sales_background);
        mLayout.setOnClickListener(this);
    }

    private final class SalesTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread; it resets the reference point that stop uses to work out
            // the time left.
            mStop = SystemClock.elapsedRealtime();
            // The animation is posted to the layout's thread only when hasAd returns true for
            // "Sidebar"; otherwise this period passes with no offer.
            if (AdEventPool.obtainRewardVideo("Sidebar", null).hasAd(mLayout.getContext(), true))
                mLayout.post(() -> SidebarUtils.this.startAnim());
        }
    }
}
