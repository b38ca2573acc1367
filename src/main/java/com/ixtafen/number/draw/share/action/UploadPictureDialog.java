/*
 * Dialog that asks for a user name, shows a linked terms-of-service agreement, and stores the
 * confirmed name in UserInfoStore. The name field is pre-filled for non-anonymous users and
 * checked live as the text changes. Submit repeats the same check of 4 to 18 trimmed characters.
 * Only on success does it dismiss, save the name, mark it confirmed and notify the optional
 * SubmitOnClickListener. Cancel just dismisses.
 */
package com.ixtafen.number.draw.share.action;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.share.kotlin.extensions.ViewExtensionKt;
import analytics2.UserInfoStore;
import com.google.android.material.textfield.TextInputLayout;

import me.solvino.common.function.DensityUtils;

public class UploadPictureDialog extends CoreBaseDialog<ViewGroup> {
    private SubmitOnClickListener listener;

    public UploadPictureDialog(@NonNull Context context) {
        super(context, R.layout.dlg_term_of_services);
    }

    @Override
    protected void onCreatedContentView() {
        super.onCreatedContentView();

        final TextInputLayout layout = $(R.id.user_name_text_layout);
        final EditText userNameEdit = $(R.id.user_name_edit);

        // Anonymous users start with an empty field. For others, the cursor is placed after the
        // stored name.
        if(!UserInfoStore.getInstance().isAnonymous()){
            String userNameTemp=UserInfoStore.getInstance().getUserName();
            userNameEdit.setText(userNameTemp);
            userNameEdit.setSelection(userNameTemp.length());
        }

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is measured after trimming, so surrounding spaces do not count. For
                // example, "  abc  " has length 3 and shows the error.
                int userNameLength=editable.toString().trim().length();
                if(userNameLength<4||userNameLength>18){
                    layout.setError(getContext().getString(R.string.user_name_range));
                    layout.setErrorEnabled(true);
                }else{
                    layout.setErrorEnabled(false);
                }
            }
        });

        TextView todo = $(R.id.upload_todo);
        todo.setText(ViewExtensionKt.getHtmlFromStringRes(getContext(), R.string.agree_term_of_service));
        todo.setClickable(true);
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        todo.setMovementMethod(LinkMovementMethod.getInstance());

        $(R.id.submit).setOnClickListener((v) -> {
            String userName = userNameEdit.getText().toString().trim();
            int userNameLength = userName.length();

            // Checked again here because afterTextChanged only fires on edits, so an untouched
            // field would otherwise never be checked.
            if(userNameLength>18||userNameLength<4){
                layout.setError(getContext().getString(R.string.user_name_range));
                layout.setErrorEnabled(true);
            }else{
                this.dismiss();
                // The trimmed name is saved, not the raw field text.
                UserInfoStore.getInstance().setUserName(userName);
                UserInfoStore.getInstance().setNameConfirmed(true);

                if (listener != null) {
                    listener.onSubmitOnClick(v);
                }
            }
        });

        $(R.id.cancel).setOnClickListener((v) -> {
            this.dismiss();
        });
    }

    @Override
    protected void onWindowConfigs(@NonNull Window window) {
        // These are set here rather than in the constructor. They still take effect because
        // super.onWindowConfigs reads them right after. The width is 350dp on 600dp-and-wider
        // screens and 300dp otherwise.
        enableDefaultDialogAnimation = true;
        windowWidth = DensityUtils.isSW600dp() ? DensityUtils.dip2px(350) : DensityUtils.dip2px(300);
        super.onWindowConfigs(window);
    }

    /**
     * Optional; a successful submit saves the name even when no listener is set.
     */
    public void setSubmitOnClickListener(SubmitOnClickListener listener) {
        this.listener = listener;
    }

    public interface SubmitOnClickListener {
        void onSubmitOnClick(View v);
    }
}
