/*
 * Asks for a player name and checks that its trimmed length is 4 to 18 characters. On success it
 * saves the name to UserInfoStore and notifies an optional OnConfirmListener. initViews pre-fills
 * the field for non-anonymous users, validates after every edit and wires the confirm and cancel
 * buttons. The confirm lambda captures the same field and error layout that the watcher uses.
 */
package com.ixtafen.number.draw.share.action;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtafen.number.draw.R;
import com.google.android.material.textfield.TextInputLayout;

import resources.StringResKt;

import analytics2.UserInfoStore;

public class NameInputDialog extends BaseLayoutDialog {

    private OnConfirmListener listener;

    public NameInputDialog(Context context) {
        super(context, R.layout.dialog_user_name);
    }

    private void onConfirm(EditText inputName, TextInputLayout inputNameLayout, View v) {
        // Example: "  Bo  " trims to "Bo", length 2, so the error shows and the dialog stays open;
        // "Player01" has length 8 and passes.
        String name = inputName.getText().toString().trim();
        int len = name.length();
        if (len > 18 || len < 4) {
            inputNameLayout.setError(getContext().getString(R.string.dialog_player_name_error));
            inputNameLayout.setErrorEnabled(true);
            return;
        }
        // The name and the confirmed flag are stored before the listener runs, so the listener
        // already sees the saved name.
        dismiss();
        UserInfoStore.getInstance().setUserName(name);
        UserInfoStore.getInstance().setNameConfirmed(true);
        if (listener != null) {
            listener.onConfirmed(v);
        }
    }

    private void onCancel(View v) {
        dismiss();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextInputLayout inputNameLayout = findView(R.id.layout_dlg_name);
        EditText inputName = findView(R.id.edit_dlg_name);
        if (!UserInfoStore.getInstance().isAnonymous()) {
            String name = UserInfoStore.getInstance().getUserName();
            inputName.setText(name);
            inputName.setSelection(name.length());
        }
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 4-to-18 trimmed-length rule as onConfirm, applied after each edit so the
                // error clears as soon as the text becomes valid.
                int len = s.toString().trim().length();
                if (len < 4 || len > 18) {
                    inputNameLayout.setError(getContext().getString(R.string.dialog_player_name_error));
                    inputNameLayout.setErrorEnabled(true);
                } else {
                    inputNameLayout.setErrorEnabled(false);
                }
            }
        });

        TextView protocolText = findView(R.id.text_dlg_protocol_1);
        protocolText.setText(StringResKt.getHtmlString(getContext(), R.string.dialog_player_name_prompt));
        protocolText.setClickable(true);
        // LinkMovementMethod makes the links in the HTML prompt respond to taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        findView(R.id.btn_confirm_dlg_name).setOnClickListener(v -> onConfirm(inputName, inputNameLayout, v));
        findView(R.id.btn_cancel_dlg_name).setOnClickListener(this::onCancel);
    }

    @Override
    protected void applyWindowLayout(Window window) {
        // The constructor sets neither value, and applyWindowLayout runs in onCreate before the
        // base reads animated and contentWidth, so they are set here.
        animated = true;
        contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_width);
        super.applyWindowLayout(window);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirmed(View v);
    }
}
