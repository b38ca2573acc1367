/*
 * Dialog offering two share choices, image or video, that forwards each tap to a
 * VideoImageClickListener supplied through init(). setTitle only stores the title, and show()
 * writes it to the title view after the base class has inflated the layout.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.R;

import me.solvino.common.function.DensityUtils;

public class ShareVideoAndImageDialog extends CoreBaseDialog<LinearLayout> {
    private VideoImageClickListener listener;
    private TextView titleView;
    private String title = "";


    public ShareVideoAndImageDialog(@NonNull Activity activity) {
        super(activity, R.layout.popup_share_chose);
        enableDefaultDialogAnimation = true;
        // On screens with a smallest width of at least 600dp, the dialog is 400dp wide. Otherwise
        // it is 80% of the app screen width; for example, 1080 px becomes 864 px.
        windowWidth =  DensityUtils.isSW600dp() ? DensityUtils.dip2px(400)  :  (int) (DensityUtils.getAppScreenWidth(activity) * 0.8f);
    }

    public ShareVideoAndImageDialog init(VideoImageClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreatedContentView() {
        super.onCreatedContentView();

        titleView = $(R.id.pop_share_title);

        // listener is read at tap time, so init() must be called before the user taps a choice.
        $(R.id.pop_share_exec_image).setOnClickListener(view -> listener.image(view));

        $(R.id.pop_share_exec_video).setOnClickListener(view -> listener.video(view));

    }

    public ShareVideoAndImageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first display, which assigns titleView, so setText
        // must come after it.
        super.show();
        titleView.setText(title);
    }

    public interface VideoImageClickListener {
        void video(View v);

        void image(View v);
    }
}
