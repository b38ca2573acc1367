/*
 * Shows a message with left and right buttons and forwards each tap to an OnActionClickListener
 * without dismissing. setMessage stores the text, and show writes it to the TextView after
 * super.show has run onCreate and initViews. A message set while the dialog is open therefore
 * appears only at the next show.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtafen.number.draw.R;

public class MessageDialog extends BaseLayoutDialog {

    private TextView messageView;

    private String message = "";
    private OnActionClickListener listener;

    public MessageDialog(Activity context) {
        super(context, R.layout.share_text_dialog);
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    /**
     * The listener is called without a null check, so setListener must be called before either
     * button is tapped.
     */
    private void onFirstClick(View v) {
        listener.onLeftClick(v);
    }

    private void onSecondClick(View v) {
        listener.onRightClick(v);
    }

    @Override
    protected void initViews() {
        super.initViews();
        messageView = findView(R.id.text_dlg_share_message);
        findView(R.id.btn_dlg_share_left).setOnClickListener(this::onFirstClick);
        findView(R.id.btn_dlg_share_right).setOnClickListener(this::onSecondClick);
    }

    public MessageDialog setListener(OnActionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void show() {
        super.show();
        messageView.setText(message);
    }

    public interface OnActionClickListener {
        void onRightClick(View v);

        void onLeftClick(View v);
    }
}
