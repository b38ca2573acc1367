/*
 * Shows a privacy-policy consent dialog that cannot be closed by touching outside it or by the
 * back key. show() fills the body and footer from HTML string resources, rewriting a placeholder
 * scheme host to the app's package name, and appends an underlined clickable link to the footer.
 * That link dismisses the first dialog and opens showOptions(). Its close button dismisses it and
 * calls show() again, so the user moves between the two dialogs with the same callback. Accept
 * dismisses and calls onAccept(); back on either dialog calls onDecline() but leaves the dialog
 * open.
 */
package com.ixtafen.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class PrivatePolicyDialog {

    public static void show(final @NonNull Activity activity, final @Nullable Callback callback){
        // A null callback is replaced by the no-op base class, so the listeners below need no null
        // checks.
        final Callback safeCallback = callback == null ? new Callback() : callback;
        View view = activity.getLayoutInflater().inflate(R.layout.ewc_dialog_private_policy, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.EwcPrivateDialog)
                .setView(view)
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isBack = keyCode == KeyEvent.KEYCODE_BACK;
                if (isBack && event.getAction() == KeyEvent.ACTION_DOWN) {
                    safeCallback.onDecline();
                }
                // Returning true for both the down and up back events consumes the key, so the
                // dialog stays open; onDecline() fires once per press, on the down event.
                return isBack;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EwcDialogAnimation;

        view.findViewById(R.id.ewc_pp_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                safeCallback.onAccept();
            }
        });

        TextView tv = view.findViewById(R.id.ewc_pp_body);
        tv.setText(fromHtml(activity.getResources().getString(R.string.ewc_pp_body)
                .replaceAll("ew://host.example", "ew://"+activity.getPackageName())));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        tv = view.findViewById(R.id.ewc_pp_footer);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast relies on fromHtml returning a SpannableStringBuilder, so text can be appended
        // to it; another Spanned type would throw ClassCastException.
        SpannableStringBuilder builder = (SpannableStringBuilder) fromHtml(activity.getResources()
                .getString(R.string.ewc_pp_footer).replaceAll("ew://host.example", "ew://"+activity.getPackageName()));

        String clickText = activity.getResources().getString(R.string.ewc_pp_see);
        CharSequence cs = fromHtml(clickText);
        // The ClickableSpan covers the whole link text, from 0 to cs.length().
        SpannableString span = new SpannableString(cs);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                dialog.dismiss();
                showOptions(activity, safeCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline ClickableSpan draws by default; the UnderlineSpan added
                // below draws it instead.
                ds.setUnderlineText(false);
            }
        }, 0, cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(' ');
        // Copying span keeps its ClickableSpan and lets an UnderlineSpan be added over the same
        // full range.
        SpannableString spanUnderline = new SpannableString(span);
        spanUnderline.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanUnderline);
        tv.setText(builder);
        dialog.show();
    }

    private static CharSequence fromHtml(@NonNull String html){
        // Uses the flagged overload on API 24 and above and the single-argument one below it;
        // FROM_HTML_MODE_LEGACY keeps the older parsing behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private static void showOptions(@NonNull final Activity activity, @NonNull final Callback callback){
        View view = activity.getLayoutInflater().inflate(R.layout.ewc_dialog_private_policy2, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.EwcPrivateDialog)
                .setView(view)
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isBack = keyCode == KeyEvent.KEYCODE_BACK;
                if (isBack && event.getAction() == KeyEvent.ACTION_DOWN) {
                    callback.onDecline();
                }
                return isBack;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.EwcDialogAnimation;

        TextView tv = view.findViewById(R.id.ewc_pp_body);
        tv.setText(fromHtml(activity.getResources().getString(R.string.ewc_pp_option)));

        view.findViewById(R.id.ewc_pp_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens a new first dialog rather than restoring the dismissed one, so its text
                // and link are built again.
                show(activity, callback);
            }
        });
        dialog.show();
    }

    /**
     * Both methods do nothing; a subclass overrides only the ones it needs.
     */
    public static class Callback {
        public void onAccept(){
        }
        public void onDecline(){
        }
    }
}
