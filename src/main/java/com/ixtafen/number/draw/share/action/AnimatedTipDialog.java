/*
 * Shows a tip dialog whose layout holds a Lottie animation, a message and a close button, and
 * refuses to close until 2 seconds after each show. The constructor stores the asset name and
 * message id. initViews runs from BaseLayoutDialog.onCreate during the first show and loads the
 * animation and the text. show then clears canDismiss and schedules allowDismiss, which the
 * dismiss override checks.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.number.draw.R;

import app.support.MainHandler;

public class AnimatedTipDialog extends BaseLayoutDialog {
    /**
     * Gate read by dismiss; it stays false until the delayed allowDismiss call runs.
     */
    private boolean canDismiss = false;
    private final String animationName;
    private final int messageResId;

    public AnimatedTipDialog(Activity context, String animationName, int messageResId) {
        super(context, R.layout.item_guide_banner);
        animated = true;
        // getDimension returns pixels as a float and the cast drops the fraction; the value sizes
        // both the card and the square animation.
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
        this.animationName = animationName;
        this.messageResId = messageResId;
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
        // The close button, root taps and back presses (Dialog.cancel calls dismiss) all end up
        // here, so returning early keeps the dialog open.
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
        animationView.setAnimation("anim/" + animationName);
        ViewGroup.LayoutParams imageLP = animationView.getLayoutParams();
        imageLP.width = imageLP.height = contentWidth;
        animationView.setLayoutParams(imageLP);

        TextView messageView = findView(R.id.text_banner);
        messageView.setText(messageResId);
    }

    @Override
    public void show() {
        super.show();
        // canDismiss is reset on every show, so each show waits 2 s before it can be closed.
        canDismiss = false;
        MainHandler.Companion.getInstance().postDelayed(this::allowDismiss, 2000);
    }
}
