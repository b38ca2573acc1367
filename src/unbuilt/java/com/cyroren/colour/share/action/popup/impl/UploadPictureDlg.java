/*
 * Dialog that collects a user name of 4 to 18 characters after trimming and shows a linked
 * terms-of-service text. The name is prefilled for non-anonymous users, checked live as it is
 * edited and checked again on submit. A valid submit closes the dialog, stores the name and a flag
 * in UserInfo, then notifies the optional listener.
 */
package com.cyroren.colour.share.action.popup.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroren.colour.R;
import com.cyroren.colour.share.action.BaseDialog;
import com.cyroren.colour.share.kotlin.extensions.ViewExtensionKt;
import com.cyroren.colour.utils.UserInfo;

import me.solvino.common.function.DensityUtils;

public class UploadPictureDlg extends BaseDialog {
    private SubmitOnClickListener submitListener;

    public UploadPictureDlg(@NonNull Context context) {
        super(context, R.layout.dlg_term_of_services);
    }

    @Override
    protected void setupContent() {
        Window win = getWindow();
        super.setupContent();

        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(0x00000000));
            win.setWindowAnimations(R.style.popup_anim);
            // DensityUtils.b chooses between 350 and 300 as the argument to DensityUtils.a for the
            // window width.
            if (DensityUtils.b(getContext())) {
                win.setLayout(DensityUtils.a(getContext(), 350.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                win.setLayout(DensityUtils.a(getContext(), 300.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        final TextInputLayout til = findView(R.id.user_name_text_layout);
        final EditText name = findView(R.id.user_name_edit);
        if (!UserInfo.getInstance().isAnonymous()) {
            String str = UserInfo.getInstance().getName();
            name.setText(str);
            // Puts the cursor after the prefilled name.
            name.setSelection(str.length());
        }
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length must be 4 to 18 inclusive: "  abc  " gives 3 and shows the error,
                // while "abcd" gives 4 and clears it.
                int len = s.toString().trim().length();
                if (len < 4 || len > 18) {
                    til.setError(getContext().getString(R.string.user_name_range));
                    til.setErrorEnabled(true);
                } else {
                    til.setErrorEnabled(false);
                }
            }
        });
        TextView todo = findView(R.id.upload_todo);
        todo.setText(ViewExtensionKt.getHtmlText(getContext(), R.string.agree_term_of_service));
        todo.setClickable(true);
        // Without LinkMovementMethod, the links in the HTML text would not respond to taps.
        todo.setMovementMethod(LinkMovementMethod.getInstance());

        findView(R.id.submit).setOnClickListener(v -> {
            String namestr = name.getText().toString().trim();

            // Checked again because the watcher fires only on edits; an untouched empty field,
            // such as the one an anonymous user starts with, would otherwise pass with length 0.
            if (namestr.length() > 18 || namestr.length() < 4) {
                til.setError(getContext().getString(R.string.user_name_range));
                til.setErrorEnabled(true);
                return;
            }
            dismiss();
            // The name is saved before the listener runs, so the listener sees the new value.
            UserInfo.getInstance().setName(namestr);
            UserInfo.getInstance().setFlag(true);
            if (submitListener != null) {
                submitListener.onSubmitOnClick(v);
            }
        });

        findView(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Optional; with no listener set, submit still saves the name and closes the dialog.
     */
    public void setSubmitOnClickListener(SubmitOnClickListener listener) {
        submitListener = listener;
    }

    public interface SubmitOnClickListener {
        void onSubmitOnClick(View view);
    }
}
