/*
 * Drives a timed reward panel on the play screen. A repeating timer fires about every 40 seconds,
 * and if a sidebar reward video is available it posts showReward to the UI thread. showReward
 * picks a random prop and amount for the next stage. A 10.4-second linear animation then slides
 * the panel in, counts down its progress and slides it out. Clicking the panel cancels the
 * animation and opens an unlock dialog for that prop, and the dialog's result resets the shared
 * stage to 0. stopTimer and startTimer carry the time left in the current period across pauses.
 */
package analytics2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdEventPool;

import app.unlock.ItemUnlockDialog;

import com.ixtafen.number.draw.data.Props;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.share.view.RewardView2;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

public final class RewardTimer implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    private Timer timer;
    private final PlayActivity activity;
    private final ViewGroup container;
    private final RewardView2 rewardView;
    private final ImageView icon;
    private final TextView label;
    private final View rotatingView;
    /**
     * Time until the next timer fire; 30000 makes the first fire come after 30 seconds, and
     * startTimer resets it to the full 40000 period.
     */
    private long remaining = 30000;
    private long startTime;

    private ValueAnimator animator;
    private int duration;
    private int rewardType = Props.Prop.TYPE_BOMB;
    /**
     * Static, so the stage survives across instances; it climbs 1, 2, 3 with each shown reward and
     * drops to 0 when an unlock dialog returns a result.
     */
    private static int rewardStage;

    public RewardTimer(PlayActivity activity) {
        this.activity = activity;
        ViewStub viewStub = activity.findViewById(R.id.view_stub);
        if (viewStub != null) {
            // Only the first construction finds the stub; once inflated it is replaced by the
            // reward layout, so findViewById returns null and inflation is skipped.
            viewStub.inflate();
        }
        container = activity.findViewById(R.id.view_reward);
        rewardView = container.findViewById(R.id.view_timer_reward);
        icon = rewardView;
        label = container.findViewById(R.id.view_timer_text);
        rotatingView = container.findViewById(R.id.view_timer_light);
        container.setOnClickListener(this);
    }

    private void hideReward() {
        if (animator == null) return;
        try {
            container.setVisibility(View.INVISIBLE);
            container.setX(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Unit onReward3Result(Integer integer) {
        rewardStage = 0;
        return null;
    }

    private static Unit onReward4Result(Integer integer) {
        rewardStage = 0;
        return null;
    }

    private static Unit onReward1Result(Integer integer) {
        rewardStage = 0;
        return null;
    }

    private static Unit onReward7Result(Integer integer) {
        rewardStage = 0;
        return null;
    }

    private void advanceStage() {
        // Stage 1 goes to 2 and 2 to 3; 0, 3 and any other value restart at 1.
        switch (rewardStage) {
            default:
                chooseReward(1);
                break;
            case 1:
                chooseReward(2);
                break;
            case 2:
                chooseReward(3);
                break;
        }
    }

    // 随机选择奖励类型，并按阶段计算奖励数值
    private void chooseReward(int nextStage) {
        final int[] REWARDS = new int[]{Props.Prop.TYPE_BUCKET, Props.Prop.TYPE_BOMB, Props.Prop.TYPE_LIGHTING};
        // Math.random() is below 1, so the index is 0, 1 or 2.
        rewardType = REWARDS[(int) (Math.random() * 3)];
        rewardStage = nextStage;

        if (rewardType != Props.Prop.TYPE_LIGHTING) {
            // Bucket and bomb get a count of stage plus 2, so 3, 4 or 5; lightning gets
            // milliseconds, (stage + 1) * 5000, so 10000, 15000 or 20000, shown as "+10s" and so
            // on.
            duration = nextStage + 2;
        } else {
            duration = (nextStage + 1) * 5000;
        }
    }

    private void showDialogType3() {
        new ItemUnlockDialog(activity, duration, 3, RewardTimer::onReward3Result, true).show();
    }

    private void showDialogType4() {
        new ItemUnlockDialog(activity, duration, 4, RewardTimer::onReward4Result, true).show();
    }

    private void showDialogType1() {
        new ItemUnlockDialog(activity, duration, 1, RewardTimer::onReward1Result, true).show();
    }

    private void showDialogType7() {
        new ItemUnlockDialog(activity, duration, 7, RewardTimer::onReward7Result, true).show();
    }

    private void showReward() {
        cancelAnimation();
        advanceStage();
        switch (rewardType) {
            case Props.Prop.TYPE_LIGHTING:
                icon.setImageResource(R.drawable.item_auto_paint);
                label.setText("+" + duration / 1000 + "s");
                break;
            case Props.Prop.TYPE_BUCKET:
                icon.setImageResource(R.drawable.item_bucket);
                label.setText("+" + duration);
                break;
            case Props.Prop.TYPE_BOMB:
                icon.setImageResource(R.drawable.item_bomb);
                label.setText("+" + duration);
                break;
            case Props.Prop.TYPE_TIP:
                throw new IllegalStateException();
            case Props.Prop.TYPE_MAGIC_WAND:
                icon.setImageResource(R.drawable.item_magic_wand);
                label.setText("+" + duration);
                break;
        }

        animator = new ValueAnimator();
        animator.addListener(this);
        animator.addUpdateListener(this);
        // The animated value counts down from 10400 to 0 over 10400 ms linearly, so it equals the
        // milliseconds left; onAnimationUpdate splits it into phases.
        animator.setIntValues(2600 * 4, 0);
        animator.setDuration(2600 * 4);
        animator.setInterpolator(new LinearInterpolator());
        container.setX(-container.getWidth());
        animator.start();
    }

    private void cancelAnimation() {
        if (animator == null) return;
        animator.cancel();
    }

    public void pauseAnimation() {
        if (animator == null) return;
        animator.pause();
    }

    public void resumeAnimation() {
        if (animator == null) return;
        animator.resume();
    }

    @Override
    public void onAnimationStart(final Animator animation) {

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        hideReward();
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        hideReward();
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        ViewGroup container = this.container;
        if (container == null) return;
        RewardView2 rewardView2 = this.rewardView;
        if (rewardView2 == null) return;
        int time = (Integer) animation.getAnimatedValue();
        // The first 200 ms (values 10200 to 10400) slide the panel in: rate falls from 1 to 0,
        // e.g. value 10300 gives rate 0.5 and X = -width/2.
        if (time >= 2600 * 4 - 200) {
            // 滑入阶段
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            float rate = time - (2600 * 4 - 200);
            rate /= 200;
            container.setX(-container.getWidth() * rate);
            rewardView2.setProgress(0);

            final View rotatingView = this.rotatingView;
            if (rotatingView != null) {
                // Rotation is value / 5 degrees, e.g. value 10000 gives 2000 degrees.
                rotatingView.setRotation(time / 5f);
            }

        } else if (time > 200) {
            // 倒计时阶段
            if (container.getX() != 0) {
                container.setX(0);
            }
            // Progress runs from 1 at value 10200 down to 0 at value 200.
            rewardView2.setProgress((time - 200) / 10000f);
            final View rotatingView = this.rotatingView;
            if (rotatingView != null) {
                rotatingView.setRotation(time / 5f);
            }

        } else {
            // 滑出阶段
            float rate = time / 200f;
            // The last 200 ms slide the panel out: value 100 gives rate 0.5 and X = -width/2, and
            // value 0 puts the panel fully off the left edge.
            rate = (rate - 1) * container.getWidth();
            container.setX(rate);
            rewardView2.setProgress(1);
        }
    }

    @Override
    public void onClick(final View v) {
        if (animator != null) {
            animator.cancel();
        }

        // The dialog's numeric type differs from the prop constant: lightning 1, bomb 3, bucket 4,
        // magic wand 7.
        switch (rewardType) {
            case Props.Prop.TYPE_LIGHTING:
                showDialogType1();
                break;
            case Props.Prop.TYPE_BUCKET:
                showDialogType4();
                break;
            case Props.Prop.TYPE_BOMB:
                showDialogType3();
                break;
            case Props.Prop.TYPE_TIP:
                throw new IllegalStateException("我可没说可以这个");
            case Props.Prop.TYPE_MAGIC_WAND:
                showDialogType7();
                break;
        }
    }

    public void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new RewardTimerTask(), Math.min(40000, remaining), 40000);
        // startTime is backdated by the part of the 40-second period already used, so stopTimer
        // can recompute what is left. E.g. remaining 15000 gives a first delay of 15000 and
        // startTime = now - 25000.
        startTime = SystemClock.elapsedRealtime() - (40000 - Math.min(40000, remaining));
        remaining = 40000;
    }

    public void stopTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        // Clamped at 0, so if the period is already overrun the next startTimer fires at once.
        remaining = Math.max(40000 - (SystemClock.elapsedRealtime() - startTime), 0);
    }

    private final class RewardTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread; resetting startTime marks the start of the new 40-second
            // period even when no ad is available.
            startTime = SystemClock.elapsedRealtime();
            if (AdEventPool.obtainRewardVideo("Sidebar", null).hasAd(container.getContext(), true)) {
                // showReward touches views, so it is posted to the container's UI thread.
                container.post(() -> showReward());
            }
        }

    }

}
