/*
 * Shows the app's about screen full screen, and its contact button opens an email app with a
 * feedback message. The message subject carries the app version, device model and OS release. If
 * no email app can take the intent, a short toast is shown instead. The back key and the home
 * button both finish the screen with the reverse slide animation.
 */
package com.cyroren.colour.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyroren.colour.R;
import com.cyroren.colour.ad.base.CatchActivity;
import com.cyroren.colour.utils.email.EmailIntents;
import me.lime.easyutilslibs.utils.AppUtils;

public class AboutActivity extends CatchActivity {

    /**
     * Casts to whatever type the caller assigns, so a wrong type fails with ClassCastException at
     * the call site.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,AboutActivity.class));
        // Enter animations here pair with the reverse pair used in onBackPressed.
        activity.overridePendingTransition(R.anim.tran_enter,R.anim.tran_exit);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.tran_enter_1,R.anim.tran_exit_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findView(R.id.act_about_contact_us).setOnClickListener(v -> {
            try {
                // The subject embeds version, device model and OS release so feedback can be
                // matched to a build and device.
                EmailIntents.sendEmail(AboutActivity.this,
                        "contact@mail.example",
                        "Feedback(About App No.Draw)" + " App version:" + AppUtils.getVersionName(AboutActivity.this) + ",Model:" + android.os.Build.MODEL + ",OS:" + android.os.Build.VERSION.RELEASE,
                        "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AboutActivity.this, R.string.email_404, Toast.LENGTH_SHORT).show();
            }
        });
        ActionBar actionBar = c();
        if (actionBar != null) {
            actionBar.a(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            // The home button is routed through onBackPressed so it gets the same closing
            // animation.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
