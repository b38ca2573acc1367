/*
 * Drives the about screen, the EULA screen and the settings' rate flow under Robolectric and
 * checks the activities they start through the application's queue of started intents. Each
 * click's intent is taken with next, so clicks and reads must alternate in order. The rate test
 * starts from the main screen: it closes a start-up dialog if one shows, opens the third tab, and
 * accepts the policy dialog before the rate dialog appears.
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyroren.colour.modules.eula.EulaActivity;
import com.ixtafen.number.draw.modules.about.AboutActivity;
import com.ixtafen.number.draw.modules.main.GodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The about screen's links, the EULA screen's two pages and the settings' rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensTheFacebookPageAndTheInstagramProfileThenCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sendFeedback).performClick();
        Intent facebook = next();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/ExamplePage", facebook.getDataString());
        about.findViewById(R.id.rateApp).performClick();
        Intent instagram = next();
        // The second link's intent names a target package as well as its data.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/nodraw.app", instagram.getDataString());
        about.findViewById(R.id.closeBt).performClick();
        assertTrue(about.isFinishing());
    }

    /** The path "/eula" shows the terms; any other path the privacy policy. */
    @Test
    public void eulaShowsTheTermsOrThePrivacyPolicyByItsPath() {
        // Each row holds the path appended to the launch Uri, the asset page the web view must
        // load last, and the string id of the expected title.
        Object[][] pages = {{"/eula", "file:///android_asset/term/tos.html", R.string.termsOfService},
                {"/privacy", "file:///android_asset/privacypolicy.html", R.string.privacy}};
        for (Object[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EulaActivity.class)
                    .setData(Uri.parse("app://pages" + page[0]));
            EulaActivity eula = Robolectric.buildActivity(EulaActivity.class, intent).setup().get();
            // The web view's shadow records the last loadUrl, so the page is checked without
            // rendering it.
            assertEquals(page[1], shadowOf((android.webkit.WebView) eula.findViewById(R.id.web)).getLastLoadedUrl());
            assertEquals(eula.getString((Integer) page[2]), ((TextView) eula.findViewById(R.id.title_text)).getText().toString());
            eula.findViewById(R.id.close).performClick();
            assertTrue(eula.isFinishing());
        }
    }

    /** Rate, asked for from the settings, thanks the player and opens the store page. */
    @Test
    public void rateFromTheSettingsOpensTheStorePage() {
        GodActivity god = Robolectric.buildActivity(GodActivity.class).setup().get();
        // Half a second of looper time lets start-up work posted at launch run, including any
        // dialog; that dialog is closed with back only when present.
        idle();
        Dialog survey = ShadowDialog.getLatestDialog();
        if (survey != null && survey.isShowing()) survey.onBackPressed();
        god.findViewById(R.id.main_image_third).performClick();
        idle();
        god.findViewById(R.id.rate).performClick();
        idle();
        // At this point the latest dialog is the policy dialog; button1 is its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();   // the policy: Agree
        Dialog rate = null;
        // All shown dialogs are scanned, and the last visible one holding panel_thanks is taken,
        // since the latest dialog need not be the rate dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.panel_thanks) != null) rate = dialog;
        }
        rate.findViewById(R.id.panel_thanks).performClick();
        assertEquals("market://details?id=" + god.getPackageName(), next().getDataString());
        // One tap on the panel both starts the store intent and dismisses the dialog.
        assertFalse(rate.isShowing());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        // idleFor advances the paused main looper's clock by 500 ms and runs everything due in
        // that time, delayed runnables included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
