/*
 * Robolectric tests that start GodActivity and check its paid and reward features: the
 * subscription dialog, the discount countdown, daily check-in, reward-video unlocks, the
 * first-start survey, whether ads and upsells show, remote config defaults and button vibration.
 * Most tests go through start(), which accepts the policy dialog and, when asked, closes the
 * survey. Some tests change shared state — the static Config fields, SettingsManager and the
 * survey's stored flag — and set or restore it themselves. Time moves only through the main
 * looper, with idle().
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brilano.sdk.banner.api.ATBannerView;
import com.ixtafen.lib.config.RemoteConfig;
import com.ixtafen.number.draw.ai.view.AiCustomButton;
import com.ixtafen.number.draw.core.AdPrefs;
import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.core.ProDialogManager;
import com.ixtafen.number.draw.dialog.FirstStartNotTrialDialog;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.vip.VipDialog;
import com.ixtafen.number.draw.modules.vip.VipDialog2;
import com.ixtafen.number.draw.share.action.CheckInDialog;
import com.ixtafen.number.draw.share.action.PictureUnlockDialog;
import com.ixtafen.number.draw.share.action.RewardPreviewDialog;
import com.ixtafen.number.draw.share.action.VipDialogHelper;
import com.ixtafen.number.draw.share.constant.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdConfigKeys;
import analytics2.AppStats;
import app.settings.SettingsManager;
import app.unlock.GiftPackDialog;
import app.unlock.ItemUnlockDialog;
import billing.GoogleBillingManager;
import kotlin.Unit;

/**
 * From the start: subscription, rewards, the first-start survey, ads and the
 * analytics/config layer, plus the rules they rest on. Billing answers unpaid here (no store) and
 * the ad stand-ins never fill; a subscriber exists only where a test sets one.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonetizationTest {

    @After
    public void unpaid() {
        // Every test ends unpaid, so a paid state does not carry into the next test.
        GoogleBillingManager.Companion.getSubscribeUserState().set(false);
    }

    // ---- subscription

    @Test
    public void freeTrialButtonOpensTheVipDialogAndAPurchaseLeavesTheUserUnpaid() {
        GodActivity god = start(true);
        // rl_button is the free-trial button, and it opens VipDialog.
        click(god.findViewById(R.id.rl_button));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);

        // Without a store the purchase fails, and the toast shown is one of the three purchase
        // error hints.
        click(vip.findViewById(R.id.btn_1));
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Arrays.asList(
                app.getString(com.ixtafen.billing.R.string.purchase_error_hint_retry),
                app.getString(com.ixtafen.billing.R.string.purchase_error_hint_connect),
                app.getString(com.ixtafen.billing.R.string.purchase_error_hint_payment))
                .contains(ShadowToast.getTextOfLatestToast()));
        // A restore leaves the dialog open, and the user is still not VIP and has not given
        // consent.
        click(vip.findViewById(R.id.btn_restore));
        assertTrue(vip.isShowing());
        assertFalse(GoogleBillingManager.isVip());
        assertFalse(App.requireApp().isConsentGranted());
    }

    /** The sixth opening of the offer dialog starts the festival discount; its timer ends it. */
    @Test
    public void offerCountdownRunsOutAndEndsTheDiscount() {
        GodActivity god = start(true);
        // With five earlier openings recorded, this showing counts as the sixth.
        Config.userOpenSubscribeDialog = 5;
        // current_Data is where the countdown start is stored. Zero means no countdown is running.
        Config.current_Data = 0L;
        Config.isUserNoLogin = false;
        Config.isUserPreferential = false;
        // The asserts below expect this value to go from 1 to 2 once the discount ends.
        Config.show_Subscribe_Preferential = 1;
        try {
            VipDialog2 offer = new VipDialog2(god, "test");
            offer.show();
            // After 1.5 s of looper time the countdown has started and its text reads 01:59:5x.
            idle(1500);
            assertTrue(Config.current_Data > 0);
            assertTrue(((TextView) offer.findViewById(R.id.countdownText)).getText().toString().contains("01:59:5"));

            Config.current_Data -= Config.festival_totalTimeInMillis - 3000;   // 3 s left on reopening
            offer.dismiss();
            offer = new VipDialog2(god, "test");
            offer.show();
            // Five seconds is more than the 3 s left, so the timer runs out and resets the fields
            // checked below.
            idle(5000);
            assertEquals(0L, Config.current_Data);
            assertTrue(Config.isUserPreferential);
            assertEquals(2, Config.show_Subscribe_Preferential);
            assertFalse(Config.isConformDiscount());
            offer.dismiss();
        } finally {
            // The Config fields are static, so they are restored even if an assertion fails.
            Config.current_Data = 0L;
            Config.isUserPreferential = false;
            Config.userOpenSubscribeDialog = 0;
        }
    }

    // ---- rewards

    @Test
    public void checkInGrantsItsRewardOncePerDay() {
        SettingsManager settings = SettingsManager.getInstance();
        // Level index 0 and time 0 stand for a user who has never checked in.
        settings.setLevelIndex(0);
        settings.setLevelTime(0L);
        GodActivity god = start(true);
        int bombs = settings.getColorBack(), buckets = settings.getColorMain();

        // main_image_second opens the check-in dialog. Tapping its title_text claims the day's
        // reward.
        click(god.findViewById(R.id.main_image_second));
        Dialog checkIn = ShadowDialog.getLatestDialog();
        assertTrue(checkIn instanceof CheckInDialog);
        click(checkIn.findViewById(R.id.title_text));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardPreviewDialog);
        assertEquals(bombs + 2, settings.getColorBack());     // day 1: 2 bombs, 2 buckets
        assertEquals(buckets + 2, settings.getColorMain());

        // On a second opening the same day the claim is hidden, and neither the claim nor the
        // reward video adds anything. The level index stays at 1.
        click(god.findViewById(R.id.main_image_second));
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, again.findViewById(R.id.title_text).getVisibility());
        click(again.findViewById(R.id.title_text));
        click(again.findViewById(R.id.reward_video_container));
        assertEquals(bombs + 2, settings.getColorBack());
        assertEquals(1, settings.getLevelIndex());
    }

    @Test
    public void checkInStateFollowsTheCalendarDay() {
        SettingsManager settings = SettingsManager.getInstance();
        // One day in milliseconds, used to move the last check-in time.
        long now = System.currentTimeMillis(), day = 24 * 3600_000L;
        settings.setLevelIndex(9);
        settings.setLevelTime(now - day);
        // With the last check-in a day ago, checking in is allowed. With it set to now, it is not.
        assertEquals(new CheckInDialog.Check(2, 2, 3, true, 9), CheckInDialog.getCheckState());
        settings.setLevelTime(now);
        assertEquals(new CheckInDialog.Check(2, 1, 2, false, 9), CheckInDialog.getCheckState());
        settings.setLevelTime(now + 2 * day);                 // a clock set back never pays out
        assertFalse(CheckInDialog.getCheckState().getAllowCheckIn());
        settings.setLevelIndex(7);                            // after day 7 the week restarts
        settings.setLevelTime(now - day);
        // After a check-in a day ago at level 7, getCurr returns 0.
        assertEquals(0, CheckInDialog.getCheckState().getCurr());
    }

    /** The ad stand-ins never fill, so each reward-video unlock takes its "no video" branch. */
    @Test
    public void rewardVideoUnlocksGrantNothingWithoutAVideo() {
        GodActivity god = start(true);
        SettingsManager settings = SettingsManager.getInstance();
        // The wand count comes from getColorWeight. Nothing below may change it.
        int wands = settings.getColorWeight();
        AtomicBoolean granted = new AtomicBoolean();

        GiftPackDialog gift = new GiftPackDialog(god, 2, 50);
        gift.show();
        // A tap on unlockButton closes the gift dialog and grants no wands.
        click(gift.findViewById(R.id.unlockButton));
        assertFalse(gift.isShowing());
        assertEquals(wands, settings.getColorWeight());

        // The callback sets granted only if the item is unlocked.
        ItemUnlockDialog item = new ItemUnlockDialog(god, 3, 7, amount -> { granted.set(true); return Unit.INSTANCE; });
        item.show();
        click(item.findViewById(R.id.adButton));

        new PictureUnlockDialog(god).show(god, null, "UnlockPhoto", false, () -> { granted.set(true); return Unit.INSTANCE; });
        Dialog picture = ShadowDialog.getLatestDialog();
        // The unlock button is not activated, which matches having no video.
        assertFalse(picture.findViewById(R.id.button_unlock).isActivated());
        click(picture.findViewById(R.id.button_unlock));

        // No callback ran, no wands were added, and no reward preview opened.
        assertFalse(granted.get());
        assertEquals(wands, settings.getColorWeight());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardPreviewDialog);
    }

    // ---- AI survey

    @Test
    public void surveyShowsAtTheFirstStartOnlyAndLeadsToTheTrialOffer() throws Exception {
        // Without this, a flag kept from an earlier test would stop the survey from showing.
        forgetSurveyAnswered();
        GodActivity god = start(false);
        // The survey is a DialogFragment found by its tag.
        DialogFragment survey = (DialogFragment) god.getSupportFragmentManager().findFragmentByTag("AiSurveyDialog");
        assertNotNull(survey);
        View root = survey.getDialog().getWindow().getDecorView();
        click(root.findViewById(R.id.start_btn));
        // Four single-choice answers. After each one, 600 ms of looper time lets the next question
        // appear.
        for (String answer : new String[]{"Female", "Writer", "Calm", "Everyday"}) {
            click(CreateImportTest.byText(root, answer));
            idle(600);
        }
        // Two multi-choice pages, each closed with btnNextMulti.
        click(CreateImportTest.byText(root, "Cute things"));
        click(root.findViewById(R.id.btnNextMulti));
        click(CreateImportTest.byText(root, "Abstract"));
        click(root.findViewById(R.id.btnNextMulti));
        // Lets the survey's last step finish before Done is tapped.
        idle(6000);
        click(root.findViewById(R.id.btnDone));
        assertFalse(survey.isAdded());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstStartNotTrialDialog);
        // Once the survey is answered, AppStats reports that it may not be shown again.
        assertFalse(AppStats.canShowNewQuestion());

        // A second start in the same process skips the survey and shows VipDialog.
        GodActivity second = Robolectric.buildActivity(GodActivity.class).setup().get();
        idle(500);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("AiSurveyDialog"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
    }

    @Test
    public void aTurnedScreenKeepsTheSurveysQuestionAndAnswers() throws Exception {
        forgetSurveyAnswered();
        // The controller is kept so that the same activity can be recreated as if the screen
        // turned.
        ActivityController<GodActivity> screen = Robolectric.buildActivity(GodActivity.class);
        View root = surveyOf(start(screen, false));
        click(root.findViewById(R.id.start_btn));
        click(CreateImportTest.byText(root, "Female"));
        idle(600);

        // After the recreate the survey fragment is looked up again. The second question is still
        // showing, and answering it leads to the third.
        root = surveyOf(screen.recreate().get());
        click(CreateImportTest.byText(root, "Writer"));
        idle(600);
        assertNotNull(CreateImportTest.byText(root, "Calm"));
    }

    private static View surveyOf(GodActivity god) {
        DialogFragment survey = (DialogFragment) god.getSupportFragmentManager().findFragmentByTag("AiSurveyDialog");
        // Returns the decor view of the survey's dialog window, where the answer buttons are
        // searched.
        return survey.getDialog().getWindow().getDecorView();
    }

    // ---- ads

    @Test
    public void aSubscriberSetPaidByTheTestGetsNoAds() {
        // Set before the activity starts, so the screen is built for a subscriber.
        GoogleBillingManager.Companion.getSubscribeUserState().set(true);
        GodActivity god = start(true);
        assertTrue(App.requireApp().adsReady);               // the ad set-up has completed
        View banner = god.findViewById(R.id.ad_container);
        // The banner container is hidden and has no height, and the window holds no ATBannerView.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getLayoutParams().height);
        assertNull(MainScreenTest.find(god.getWindow().getDecorView(), ATBannerView.class));
        // For a subscriber, the interstitial reports no ad.
        assertFalse(new ads2.InterstitialAd("EnterPlay", null).hasAd(god, false, null, false, true));
        // The free-trial and check-in buttons are hidden from a subscriber.
        assertEquals(View.GONE, god.findViewById(R.id.free_trial_button).getVisibility());
        assertEquals(View.GONE, god.findViewById(R.id.main_image_second).getVisibility());
    }

    @Test
    public void upsellsAreOfferedToTheUnpaidOnly() {
        GodActivity god = start(true);
        // For an unpaid user, the no-more-ads dialog shows.
        ProDialogManager.showNoMoreAdsDialog(god, () -> Unit.INSTANCE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Once the user is paid, none of the three upsell calls leaves a dialog showing, and the
        // user counts as ad-free.
        GoogleBillingManager.Companion.getSubscribeUserState().set(true);
        ProDialogManager.showNoMoreAdsDialog(god, () -> Unit.INSTANCE);
        VipDialogHelper.showVipDialogWithListener(god, "test", null);
        ProDialogManager.queryFirstStartSubscription(god);
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SettingsManager.getInstance().hasAdFree());
    }

    // ---- analytics, remote config, A/B values, haptics

    @Test
    public void remoteConfigAnswersItsDefaultsAndTheAbGroupStaysFixed() {
        GodActivity god = start(true);
        // An unset key returns an empty string. A boolean or int key without a remote value
        // returns the default passed in.
        assertEquals("", RemoteConfig.getString("check_in"));
        assertTrue(RemoteConfig.getBoolean(AdConfigKeys.INSTANCE.interstitialSwitch(), true));
        assertFalse(RemoteConfig.getBoolean(AdConfigKeys.INSTANCE.interstitialSwitch(), false));
        assertEquals(45, RemoteConfig.getInt(AdConfigKeys.INSTANCE.interstitialInterval(), 45));
        // This key returns "true" even though the default passed is "false".
        assertEquals("true", RemoteConfig.getString("can_show_start_app_question", "false"));

        int group = App.requireApp().getVersionCase();
        assertEquals(group, new AdPrefs().getAbTest() ? 1 : 2);   // a restart keeps the group

        click(god.findViewById(R.id.rl_button));
        // ShadowLog captures the FirebaseAnalytics debug log, where the pay_btnshow event shows up
        // after the trial button is tapped.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent pay_btnshow")));
    }

    @Test
    public void anAiButtonGivesAShortPulse() {
        GodActivity god = start(true);
        // A tap on an AiCustomButton makes the default vibrator pulse for 15 ms.
        click(new AiCustomButton(god));
        Vibrator vibrator = god.getSystemService(VibratorManager.class).getDefaultVibrator();
        assertEquals(15L, shadowOf(vibrator).getMilliseconds());
    }

    // ---- the host, driven as a user would

    /** Opens the main screen, agrees to the policy and, unless asked not to, closes the survey. */
    private static GodActivity start(boolean closeSurvey) {
        return start(Robolectric.buildActivity(GodActivity.class), closeSurvey);
    }

    private static GodActivity start(ActivityController<GodActivity> screen, boolean closeSurvey) {
        // setup() and then 3 s of looper time, so the policy dialog and the survey arrive.
        GodActivity god = screen.setup().get();
        idle(3000);
        // Accepts every alert still showing through its positive button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
            }
        }
        DialogFragment survey = (DialogFragment) god.getSupportFragmentManager().findFragmentByTag("AiSurveyDialog");
        // Pressing back on the survey's dialog closes it.
        if (closeSurvey && survey != null && survey.getDialog() != null) {
            survey.getDialog().onBackPressed();
            idle(100);
        }
        return god;
    }

    /**
     * The survey's "asked" flag lives in a process-wide store that outlives a test's App; a first
     * start needs it cleared.
     */
    private static void forgetSurveyAnswered() throws Exception {
        // AppStats keeps its store in a static "prefs" field. That object holds the
        // SharedPreferences in "preferences". Both are read by reflection.
        Field prefsField = AppStats.class.getDeclaredField("prefs");
        prefsField.setAccessible(true);
        Object prefs = prefsField.get(null);
        Field preferencesField = prefs.getClass().getDeclaredField("preferences");
        preferencesField.setAccessible(true);
        ((SharedPreferences) preferencesField.get(prefs)).edit().clear().commit();
    }

    private static void click(View view) {
        view.performClick();
        // Each tap is followed by 100 ms of looper time.
        idle(100);
    }

    private static void idle(long ms) {
        // Only the looper clock moves. There is no real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
