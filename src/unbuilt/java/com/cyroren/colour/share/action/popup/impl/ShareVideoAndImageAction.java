/*
 * Two-button dialog that lets the user choose image or video sharing and forwards the tap to a
 * VideoImageClickListener. setTitle and setClickListener return this for chaining. The title is
 * applied in onShow, so a new title takes effect on the next show.
 */
package com.cyroren.colour.share.action.popup.impl;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroren.colour.R;
import com.cyroren.colour.share.action.popup.BaseDialogWinAction;

import me.solvino.common.function.DensityUtils;

public class ShareVideoAndImageAction extends BaseDialogWinAction<LinearLayout> {
    private String title = "";
    private TextView titleView;
    private VideoImageClickListener clickListener;

    public ShareVideoAndImageAction(Activity activity) {
        super(activity, R.layout.popup_share_chose);
    }

    @Override
    protected void initViews() {
        titleView = findView(R.id.pop_share_title);
        findView(R.id.pop_share_exec_image).setOnClickListener(this::onImageClick);
        findView(R.id.pop_share_exec_video).setOnClickListener(this::onVideoClick);
    }

    private void onImageClick(View view) {
        // Assumes setClickListener was called first, because the listener is dereferenced without
        // a check.
        clickListener.onImageClick(view);
    }

    private void onVideoClick(View view) {
        clickListener.onVideoClick(view);
    }

    public ShareVideoAndImageAction setClickListener(final VideoImageClickListener listener) {
        clickListener = listener;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();
        titleView.setText(title);
    }

    public void show(Activity activity) {
        this.activity = activity;
        // Width is DensityUtils.a scaled by 0.8, narrower than the base class's 0.85. The activity
        // is replaced first so the width comes from the caller's activity, but a dialog that was
        // already built keeps its original one.
        super.show((int) (DensityUtils.a(this.activity) * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ShareVideoAndImageAction setTitle(final String title) {
        this.title = title;
        return this;
    }

    public interface VideoImageClickListener {
        void onVideoClick(View view);

        void onImageClick(View view);
    }
}
