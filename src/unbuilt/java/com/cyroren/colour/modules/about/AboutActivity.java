/*
 * Full-screen about screen with a white window and white action bar. Two buttons open social
 * profile links. start launches the screen from another activity with an entry animation pair. The
 * back button and the up arrow both finish it, but only the back button plays the reverse
 * animation pair.
 */
package com.cyroren.colour.modules.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.ad.base.CatchActivity;
import com.cyroren.colour.utils.LinkUtils;

public class AboutActivity extends CatchActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
        // This has to come right after startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // FLAG_FULLSCREEN hides the status bar while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Drawable drawable = new ColorDrawable(Color.WHITE);
        getWindow().setBackgroundDrawable(drawable);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        findView(R.id.aboutFb).setOnClickListener(this::onFacebookClick);
        findView(R.id.aboutIns).setOnClickListener(this::onInstagramClick);
    }

    private void onFacebookClick(View view) {
        LinkUtils.INSTANCE.openFacebook(this);
    }

    private void onInstagramClick(View view) {
        // The Instagram link takes a fixed account name, while the Facebook call takes none.
        LinkUtils.INSTANCE.openInstagram(this, "sample.studio");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here skips overridePendingTransition, so the up arrow uses the default
            // exit animation rather than tran_enter_1 and tran_exit_1.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
    }

}
