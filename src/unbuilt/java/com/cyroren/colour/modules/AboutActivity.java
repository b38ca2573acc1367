/*
 * Shows a static about screen with a white, shadowless, full-screen look and two buttons that open
 * the app's Facebook and Instagram pages through SocialLinks. Callers enter through launch, which
 * pairs the start with a slide-in transition, and leaving via back plays the matching exit pair.
 */
package com.cyroren.colour.modules;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.ad.base.CatchActivity;
import com.cyroren.colour.utils.SocialLinks;

public class AboutActivity extends CatchActivity {
    /**
     * Starts the screen from any activity; overridePendingTransition must follow startActivity
     * immediately so the enter animation applies to this launch.
     */
    public static void launch(Activity c) {
        c.startActivity(new Intent(c, AboutActivity.class));
        c.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    @Override
    public void onBackPressed() {
        // Finishes instead of calling super so the reverse transition pair can be set right after
        // finish.
        finish();
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Zero elevation drops the bar shadow so the white bar merges with the white window
            // background.
            actionBar.setElevation(0);
            actionBar.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        }

        bindView(R.id.aboutFb).setOnClickListener(v -> SocialLinks.INSTANCE.openFacebook(AboutActivity.this));
        bindView(R.id.aboutIns).setOnClickListener(v -> SocialLinks.INSTANCE.openInstagram(AboutActivity.this, "nodraw.app"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow closes the screen but, unlike back, without the custom exit
            // animation.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
