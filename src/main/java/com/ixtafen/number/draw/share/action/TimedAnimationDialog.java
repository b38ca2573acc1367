/*
 * Shows a guide animation dialog from the item_guide_anim layout with a close button, and blocks
 * closing for 3 seconds after show. The animation view is sized to a square with sides of
 * contentWidth. dismiss returns early until the delayed allowDismiss call sets canDismiss.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.number.draw.R;

import app.support.MainHandler;

public class TimedAnimationDialog extends BaseLayoutDialog {
    /**
     * Only ever set to true, so after the first delay the same instance closes at once on later
     * shows.
     */
    private boolean canDismiss = false;

    public TimedAnimationDialog(Activity context) {
        super(context, R.layout.item_guide_anim);
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    /**
     * Uses the view's context; otherwise the same as the Activity constructor.
     */
    public TimedAnimationDialog(View view) {
        super(view.getContext(), R.layout.item_guide_anim);
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void allowDismiss() {
        canDismiss = true;
    }

    // show() 之后延时一段时间才允许关闭
    @Override
    public void dismiss() {
        if (!canDismiss) {
            return;
        }
        super.dismiss();
    }

    @Override
    protected void initViews() {
        super.initViews();

        findView(R.id.btn_dlg_close).setOnClickListener(this::onCloseClick);
        LottieAnimationView animationView = findView(R.id.image_anim);
        ViewGroup.LayoutParams imageLP = animationView.getLayoutParams();
        imageLP.width = imageLP.height = contentWidth;
        animationView.setLayoutParams(imageLP);
    }

    @Override
    public void show() {
        super.show();
        MainHandler.Companion.getInstance().postDelayed(this::allowDismiss, 3000);
    }
}
