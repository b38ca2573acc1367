package analytics2;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Short show and hide animations of a view. Type 1 brings the view in (it fades in while rising
 * a little); type 2 takes it out to the left and type 3 takes it out downwards, both fading, and
 * leave it gone.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static void animate(View view, short type, long duration) {
        animateThen(view, type, duration, null);
    }

    public static void animateThen(View view, short type, long duration, Runnable then) {
        ViewPropertyAnimator animator = view.animate().setDuration(duration);
        if (type == 1) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.setTranslationY(view.getHeight() / 4f);
            animator.alpha(1f).translationY(0f);
        } else if (type == 2) {
            animator.alpha(0f).translationX(-view.getWidth());
        } else {
            animator.alpha(0f).translationY(view.getHeight());
        }
        animator.withEndAction(() -> {
            if (type != 1) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
            }
            if (then != null) then.run();
        }).start();
    }
}
