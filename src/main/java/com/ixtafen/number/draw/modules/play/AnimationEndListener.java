/*
 * Removes a finished Lottie animation view from its parent layout when the animator ends or is
 * cancelled. The completed flag lets only the first of those callbacks remove it. An end that
 * arrives while the activity is finishing is ignored and leaves the flag unset, but a cancel
 * removes the view in any case.
 */
package com.ixtafen.number.draw.modules.play;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

class AnimationEndListener implements Animator.AnimatorListener {
    final PlayActivity activity;
    final RelativeLayout layout;
    final LottieAnimationView view;

    private boolean completed;

    AnimationEndListener(PlayActivity activity, RelativeLayout layout, LottieAnimationView view) {
        this.activity = activity;
        this.layout = layout;
        this.view = view;
        completed = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (completed) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        completed = true;
        layout.removeView(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (completed) {
            return;
        }
        completed = true;
        layout.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
