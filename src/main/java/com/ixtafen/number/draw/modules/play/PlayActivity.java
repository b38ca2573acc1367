/*
 * Runs the colouring screen for one work. initViews reads the launch intent, binds the views, and
 * wires DrawingBoardListener between the drawing board and the colour card adapter, then posts the
 * bitmap load so it runs after the rest of the setup. Board callbacks drive the percentage label,
 * the progress bar and the gift milestones. A completion seen after an incomplete state also
 * brings rewards, a pulse, a finish animation and a delayed forced interstitial. Tool buttons go
 * through ClickHandler and selectTool and spend SettingsManager counters, and PlayStatsListener
 * copies counter changes back into the buttons. Leaving goes through onBackPressed, which first
 * calls runWithInterstitial, re-enters itself, then saves progress and exits through exitWithAd;
 * database work runs on the database scheduler through Observable.fromCallable.
 */
package com.ixtafen.number.draw.modules.play;

import cache.BitmapCache;

import helpers.AdLayoutUtils;
import app.settings.SettingsManager;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.midi.FluidSynthEngine;
import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.ai.view.SidebarSpinView;
import com.ixtafen.number.draw.core.AdPrefs;
import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.core.ProDialogManager;
import com.ixtafen.number.draw.data.Props;
import com.ixtafen.number.draw.data.Props.Prop;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.databinding.ActivityPlayBinding;
import com.ixtafen.number.draw.databinding.ItemColorPickerBinding;
import com.ixtafen.number.draw.databinding.ItemPlayTopBarGiftBinding;
import com.ixtafen.number.draw.dialog.LoadingInterstitialDialog;
import com.ixtafen.number.draw.drawboard.CountDownView;
import com.ixtafen.number.draw.drawboard.DrawingBoardView;
import com.ixtafen.number.draw.drawboard.PixelFillCounter;
import com.ixtafen.number.draw.firebase.PixelBitmaps;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.play.adapter.ColorfulCardAdapter;
import com.ixtafen.number.draw.modules.share.ShareActivity;
import com.ixtafen.number.draw.share.action.AnimatedTipDialog;
import com.ixtafen.number.draw.share.action.CheckInDialog;
import com.ixtafen.number.draw.share.action.RewardTipDialog;
import com.ixtafen.number.draw.share.action.TimedAnimationDialog;
import com.ixtafen.number.draw.share.action.UserGuideDialog;
import com.ixtafen.number.draw.share.action.VipDialogHelper;
import com.ixtafen.number.draw.share.activity.CompositeActivity;
import com.ixtafen.number.draw.share.view.CircleBucketView;
import com.ixtafen.number.draw.share.view.CircleDrawableView;
import com.ixtafen.number.draw.share.view.PressChangeColorImageButton;
import com.ixtafen.number.draw.share.view.TimerView;
import com.ixtafen.number.draw.share.view.ToolBarImageView;
import com.ixtafen.number.draw.utils.LogEvent;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;

import ads.AdEventPool;

import app.colour.ColorPaletteController;
import app.unlock.FinishRewardDialog;
import app.unlock.GiftPackDialog;
import app.unlock.ItemUnlockDialog;

import com.ixtafen.number.draw.database.AdjustLog;
import com.ixtafen.number.draw.database.RewardSales;
import app.jalvelio.UserWorkManager;
import app.home.PixelCatalog;

import com.ixtafen.number.draw.share.constant.Config;

import billing.GoogleBillingManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import analytics2.AdjustEventLogger;
import analytics2.AppStats;
import analytics2.DebouncedClickListener;
import analytics2.FilePaths;
import analytics2.GpuSupport;
import analytics2.MusicNotePlayer;
import analytics2.PrefsUtil;
import analytics2.RewardTimer;
import analytics2.SequencePlayer;
import analytics2.SoundPlayer;
import analytics2.Throttle;

import analytics.AnalyticsTracker;
import env.AppEnv;
import listeners.ValueChangeListener;
import ads.AdCenter;
import ads.AdType2;
import listener.AdShowListener;
import com.ixtafen.midi.MidiParser;
import com.ixtafen.mixcore.NullBitmapException;
import board.BoardController;
import com.pdrogfer.mididroid.MidiFile;
import app.support.MainHandler;
import resources.ErrorReporter;

/**
 * Screen for playing one UserWork. The work arrives in the "u_w" extra. Reward counters are read
 * from SettingsManager. Billing state changes arrive through onValueChange.
 */
public class PlayActivity extends CompositeActivity<ActivityPlayBinding> implements ValueChangeListener<Boolean> {
    public static final String TAG = PlayActivity.class.getSimpleName();

    /**
     * Always launches with the interstitial flag set and no props. The callback is told the work
     * name right after startActivity is issued, which does not wait for the new screen to be
     * created.
     */
    public static void launchWithCallback(Activity activity, UserWork work, BitmapCache callback) {
        start(activity, work, true, null);
        callback.onWorkStarted(work.name);
    }

    /**
     * The extra keys must match readIntentWork and initViews. When props is null the extra is
     * left out, so getParcelableArrayExtra returns null and no props dialog is posted.
     */
    public static void start(Activity activity, UserWork work, boolean showInterstitial, Prop[] props) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayActivity.class);
        intent.putExtra("u_w", work);
        intent.putExtra("show_ad", showInterstitial);
        if (props != null) {
            intent.putExtra("props", props);
        }
        activity.startActivity(intent);
        // The slide transition is applied to the calling activity, so it has to follow
        // startActivity.
        activity.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
        AdjustEventLogger.logWorkCountAsync();
    }

    /**
     * Serves both as the board's BoardController and as the card adapter's selection listener, so
     * progress, scale, completion and card taps all land here. Its flags live only as long as this
     * screen instance.
     */
    final class DrawingBoardListener extends BoardController implements ColorfulCardAdapter.OnColorSelectedListener {
        private boolean boardComplete = false;
        private boolean completionHandled = false;
        private boolean changedSinceStart = false;
        private boolean milestoneScheduled = false;
        /**
         * Cleared only the first time a finished colour is met in fill mode 0, so that first
         * auto-advance plays no ding.
         */
        private boolean firstBoardUpdate = true;
        /**
         * -1 means the gift milestones have not been computed yet; updateGiftVisibility sets it
         * once to a value from 0 to 4.
         */
        private int milestoneIndex = -1;
        /**
         * Number of milestone segments already passed; maybeRunNextMilestone only raises it.
         */
        private int milestoneLevel = 0;
        /**
         * Read when the listener is constructed, so userWork must already be set;
         * initBoardAndCards runs after readIntentWork for this reason.
         */
        private final float initialProgress = userWork.getProgress();

        DrawingBoardListener(String id) {
            super(id);
        }

        /**
         * boardComplete mirrors the last reported state, and repeated reports of the same state
         * return early. The completion block runs only if a false report was seen this session. A
         * work that was already complete when opened, and so only reports true, earns no
         * completion rewards again.
         */
        @Override
        public void onCompleteChanged(final boolean complete) {
            // Sticky: once any incomplete report arrives, it stays true for the rest of the
            // screen.
            changedSinceStart |= !complete;
            if (boardComplete == complete) {
                return;
            }
            boardComplete = complete;
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise; the block re-reads boardComplete when it runs.
            runOnUiThread(() -> {
                if (boardComplete) {
                    topIcon.setVisibility(View.VISIBLE);
                    subsIcon.setVisibility(View.INVISIBLE);
                    // Only catalogue works, whose ids start with "home_", record their difficulty;
                    // the first catalogue entry with a matching id wins.
                    if (workId.startsWith("home_")) {
                        for (PixelPhoto item : PixelCatalog.getInstance().getPixelPhotos()) {
                            if (item.getId().equals(workId)) {
                                SettingsManager.getInstance().setMaxIndex(item.getDifficulty());
                                break;
                            }
                        }
                    }
                    pulseButton.setTintColor(Color.WHITE);
                    pulseButton.setCircleColor(-8465631);
                    // A non-null tag marks the button as completion-styled; onScaleChanged checks
                    // for a null tag and leaves the button alone once this is set.
                    pulseButton.setTag(1);
                    pulseButton.setAlpha(1f);
                    pulseButton.setVisibility(View.VISIBLE);

                    // completionHandled limits the reward block to one run per screen, even if the
                    // board later flips to incomplete and back.
                    if (boardComplete && !completionHandled && changedSinceStart) {
                        completionHandled = true;
                        // From here on runWithInterstitial no longer skips ads.
                        gameStarted = true;
                        AppStats.incrementSubCount();
                        AppStats.incrementAllCompleteCount();
                        AdjustEventLogger.logLevelReached();
                        AdPrefs settings = App.getApp().getSettings();
                        if (!settings.getHasStarted()) {
                            int flag = settings.getTryRate();
                            // completedLevels is -1 until loadSavedState has run, so neither
                            // branch passes before then. With flag 0, two completed levels are
                            // enough; with any flag other than 0 and other than todayCode(), five
                            // are needed, so a flag equal to today's code blocks it for the day.
                            if ((flag == 0 && completedLevels >= 2) || (completedLevels >= 5 && flag != todayCode())) {
                                settings.setAdAllowed(true);
                            }
                        }
                        // Counts completions for users without a purchase while subscribeABC is
                        // positive. Going from a stored 5 to 6 shows the VIP dialog and resets the
                        // count to 0; the new value is stored each time.
                        if (Config.subscribeABC > 0 && !GoogleBillingManager.Companion.getPurchasedState().get()) {
                            Config.userCompleteWork++;
                            if (Config.userCompleteWork > 5) {
                                VipDialogHelper.showVipDialogWithSource(PlayActivity.this, "userCompleteWork>5");
                                Config.userCompleteWork = 0;
                            }
                            PrefsUtil.putIntPref(PlayActivity.this, "userCompleteWork", Config.userCompleteWork);
                        }
                        startPulseAnimation();
                        LogEvent.finish(workId);
                        // A fresh main-looper Handler delays the forced interstitial by 1000 ms,
                        // which leaves time for the pulse and finish animation to start.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedFinishTask(PlayActivity.this), 1000);
                    }
                }
            });
        }

        /**
         * Builds an integer with the same digits as dateFormat's yyyyMMdd output. Calendar.MONTH
         * is zero-based, hence the +1.
         */
        private int todayCode() {
            Calendar cal = Calendar.getInstance();
            return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public void onScaleChanged(float oldProgress, float progress, float scale) {
            // Visibility changes only when the threshold is crossed, so the subscription exposure
            // is logged once per crossing and not on every scale step.
            boolean prevVisible = topIcon.getVisibility() == View.VISIBLE;
            // The threshold sits one eighth of the way from oldProgress to scale. With oldProgress
            // 1 and scale 3 it is 1.25, and a progress of 1.1 gives an alpha of (1.25 - 1.1) /
            // 0.25 = 0.6.
            float threshold = (scale - oldProgress) / 8 + oldProgress;
            if (progress < threshold) {
                if (!prevVisible) {
                    topIcon.setVisibility(View.VISIBLE);
                    shareIcon.setSelected(false);
                    // While the pulse button has no completion tag it fades in step with the back
                    // icon; once tagged it stays as completion set it.
                    if (pulseButton.getTag() == null) {
                        pulseButton.setVisibility(View.VISIBLE);
                    }
                    subsIcon.setVisibility(View.INVISIBLE);
                }
                float fraction = (threshold - progress) / (threshold - oldProgress);
                topIcon.setAlpha(fraction);
                if (pulseButton.getTag() == null) {
                    pulseButton.setAlpha(fraction);
                }
            } else if (prevVisible) {
                topIcon.setVisibility(View.INVISIBLE);
                // The subscription entry shows only for users without consent granted, while the
                // back icon is hidden.
                if (!App.getApp().isConsentGranted()) {
                    subsIcon.setVisibility(View.VISIBLE);
                    LogEvent.onSubsExposure("play_page_entrance");
                }
                shareIcon.setSelected(true);
                if (pulseButton.getTag() == null) {
                    pulseButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * The checks run from the largest total down, and only the first one that passes sets
         * milestoneIndex. A board of 3000 cells shows gifts 1 and 0 and gives index 2, which means
         * three segments; 800 cells or fewer shows none and gives 0, which disables milestones.
         */
        private void updateGiftVisibility(PixelFillCounter board) {
            int total = board.getTotalCount();
            if (total > 7500) {
                giftBindings[3].getRoot().setVisibility(View.VISIBLE);
                if (milestoneIndex < 0) {
                    milestoneIndex = 4;
                }
            }
            if (total > 5000) {
                giftBindings[2].getRoot().setVisibility(View.VISIBLE);
                if (milestoneIndex < 0) {
                    milestoneIndex = 3;
                }
            }
            if (total > 2500) {
                giftBindings[1].getRoot().setVisibility(View.VISIBLE);
                if (milestoneIndex < 0) {
                    milestoneIndex = 2;
                }
            }
            if (total > 800) {
                giftBindings[0].getRoot().setVisibility(View.VISIBLE);
                if (milestoneIndex < 0) {
                    milestoneIndex = 1;
                }
            }
            if (milestoneIndex < 0) {
                milestoneIndex = 0;
            }
            // Counts the segments the work had already passed when opened. With index 2 and an
            // initial progress of 0.5, 0.5 / (1/3) = 1.5 truncates to 1, so reopening a half-done
            // work does not award the first gift again.
            milestoneLevel = (int) (initialProgress / (1f / (milestoneIndex + 1f)));
        }
        
        @Override
        public boolean canUseProp(int colorIndex) {
            // Users with consent granted may always use a tool. Otherwise an empty counter shows
            // its unlock dialog and falls through to return false, and an unknown index returns
            // false with no dialog. Each dialog's third argument matches the change type
            // PlayStatsListener uses for the same counter.
            if (App.getApp().isConsentGranted()) {
                return true;
            }
            SettingsManager settings = SettingsManager.getInstance();
            switch (colorIndex) {
                case 0:
                    if (settings.getColorLight() <= 0) {
                        new ItemUnlockDialog(PlayActivity.this, SettingsManager.getLightingReward(), 1, null)
                                .show();
                        break;
                    } else {
                        return true;
                    }
                case 1:
                    if (settings.getColorMain() <= 0) {
                        new ItemUnlockDialog(PlayActivity.this, SettingsManager.getBucketReward(), 4, null)
                                .show();
                        break;
                    } else {
                        return true;
                    }
                case 2:
                    if (settings.getColorBack() <= 0) {
                        new ItemUnlockDialog(PlayActivity.this, SettingsManager.getBombReward(), 3, null)
                                .show();
                        break;
                    } else {
                        return true;
                    }
                case 3:
                    if (settings.getTint() <= 0) {
                        new ItemUnlockDialog(PlayActivity.this, SettingsManager.getTipReward(), 2, null)
                                .show();
                        break;
                    } else {
                        return true;
                    }
                case 4:
                    if (settings.getColorWeight() <= 0) {
                        new ItemUnlockDialog(PlayActivity.this, SettingsManager.getMagicWandReward(), 7, null)
                                .show();
                        break;
                    } else {
                        return true;
                    }
            }
            return false;
        }

        @Override
        public void onProgressChanged(final PixelFillCounter board) {
            // Runs on the calling thread before the UI post, and only schedules database writes.
            PlayActivity.this.updateMilestones(board);
            runOnUiThread(() -> {
                PlayActivity.this.cardAdapter.updateBoard(board);
                int colorIndex = boardListener.getSelectedIndex();
                // An index of -1, which onPaintBucketClicked sets, never counts as done, so the
                // colour bucket stays enabled in that state.
                boolean isCellDone = colorIndex >= 0 && board.isCellDone(colorIndex);
                PlayActivity.this.colorBucketView.setEnabled(!isCellDone);
                if (isCellDone && PlayActivity.this.drawingBoard.getFillMode() == 0) {
                    PlayActivity.this.cardAdapter.selectNextUnchecked();
                    if (!firstBoardUpdate) {
                        PlayActivity.this.mixedMusic.playDing();
                    }
                    firstBoardUpdate = false;
                }
                float progress = board.getProgress();
                // The cast truncates, so 0.999 shows 99% and 100% appears only at full progress.
                int percent = (int) (progress * 100f);
                getBinding().topBarBinding.titleLabel.setText(percent + "%");
                PlayActivity.this.progressBar.setProgress(percent, true);
                if (!App.getApp().isConsentGranted()) {
                    // Gift visibility is worked out once, on the first progress report after the
                    // board has its total.
                    if (milestoneIndex < 0) {
                        updateGiftVisibility(board);
                    }
                    maybeRunNextMilestone(progress);
                }
            });
        }

        private void maybeRunNextMilestone(float progress) {
            // Requires at least two segments, a milestone still ahead and an unfinished board.
            // With index 2, progress 0.34 gives (int) 1.02 = 1. If milestoneLevel was 0 it becomes
            // 1, and the dialog gets level 1 and (1 / 3) * 100 = 33 percent; progress 0.67 then
            // gives level 2 and 66 percent.
            if (milestoneIndex >= 1 && milestoneLevel < milestoneIndex && progress < 1) {
                int nextLevel = (int) (progress / (1f / (milestoneIndex + 1f)));
                if (milestoneLevel < nextLevel) {
                    milestoneLevel = nextLevel;
                    // milestoneScheduled is cleared when the posted dialog runs, so crossings made
                    // while one is pending only advance milestoneLevel.
                    if (milestoneScheduled) {
                        return;
                    }
                    milestoneScheduled = true;
                    MainHandler.Companion.getInstance().postDelayed(() -> {
                        milestoneScheduled = false;
                        if (!PlayActivity.this.isDestroyed() && !PlayActivity.this.isFinishing()) {
                            // milestoneLevel is read when the posted dialog runs, so a level
                            // passed during the 100 ms delay is the one shown.
                            new GiftPackDialog(PlayActivity.this, milestoneLevel, (int) ((milestoneLevel / (milestoneIndex + 1f)) * 100f)).show();
                        }
                    }, 100);
                }
            }
        }

        /**
         * selectedColor is the tapped card's colour and colorIndex is its palette index. The board
         * and colour pools are indexed by colorIndex.
         */
        @Override
        public void onColorSelected(ColorfulCardAdapter adapter, int selectedColor, int colorIndex) {
            PlayActivity.this.boardListener.setSelectedIndex(colorIndex);
            // The picker receives the colour at this index in the board's pool together with the
            // colour the card shows.
            colorPickerController.setColors(PlayActivity.this.drawingBoard.getColorPool()[colorIndex], selectedColor);
            // Mode 3 unchecks all tool buttons but keeps the card selection, which lets the tapped
            // card stay selected with fill mode 0.
            PlayActivity.this.selectTool(3);
            PlayActivity.this.drawingBoard.highlightColour(colorIndex);
            PixelFillCounter board = adapter.getBoard();
            if (board != null) {
                // The colour bucket is disabled for a colour whose cells are all done; with no
                // board yet, its state is left as it was.
                PlayActivity.this.colorBucketView.setEnabled(!board.isCellDone(colorIndex));
            }
        }

        @Override
        public void onPropUsed(int tool) {
            if (App.getApp().isConsentGranted()) {
                return;
            }
            SettingsManager settings = SettingsManager.getInstance();
            // Tools 1, 2 and 4 spend one unit, floored at 0, and advance to the next card; tool 3
            // only logs. Users with consent granted spend nothing.
            switch (tool) {
                case 1:
                    settings.setColorMain(Math.max(0, settings.getColorMain() - 1));
                    PlayActivity.this.cardAdapter.selectNext(true);
                    LogEvent.useResources("Bucket", 1);
                    break;
                case 2:
                    settings.setColorBack(Math.max(0, settings.getColorBack() - 1));
                    PlayActivity.this.cardAdapter.selectNext(true);
                    LogEvent.useResources("Bomb", 1);
                    break;
                case 3:
                    LogEvent.useResources("Tips", 1);
                    break;
                case 4:
                    settings.setColorWeight(Math.max(0, settings.getColorWeight() - 1));
                    PlayActivity.this.cardAdapter.selectNext(true);
                    LogEvent.useResources("MagicWand", 1);
                    break;
            }
        }

        public boolean isBusy() {
            // True when the work was complete when opened, became complete this session, or has
            // stored progress of at least 1. Tool buttons and the fill toggle bail out while it is
            // true.
            return initialProgress >= 1f || boardComplete || userWork != null && userWork.getProgress() >= 1;
        }
    }

    /**
     * Handles pressing and holding the lightning tool. onDown starts a countdown fill, onTick
     * drains the counter, and onUp stops it, with the subscription tying the three together.
     */
    private final class CountDownListener implements CountDownView.CountDownListener {
        private Disposable timerSubscription;
        private SequencePlayer lightningTask;
        private long lightningRemaining = 0;

        private CountDownListener() {
        }

        @Override // com.ixtafen.number.draw.drawboard.CountDownView.CountDownListener
        public void onDown() {
            SettingsManager settings = SettingsManager.getInstance();
            // The first press ever only shows the guide and starts nothing; a later press starts
            // the fill.
            if (!settings.isLightingGuideShown()) {
                settings.setLightingGuideShown(true);
                new AnimatedTipDialog(PlayActivity.this, "guide_auto.json", R.string.guide_lighting).show();
                return;
            }
            // With an empty counter, users without consent get the unlock dialog and nothing
            // starts, while users with consent are refilled to 99999 and observers are notified.
            if (settings.getColorLight() <= 0) {
                if (!App.getApp().isConsentGranted()) {
                    ItemUnlockDialog.Companion.showUnlock(PlayActivity.this, SettingsManager.getLightingReward(), 1, null);
                    return;
                } else if (settings.getColorLight() <= 66666) {
                    settings.setColorLight(99999);
                    settings.notifyColorLight();
                }
            }
            // A null subscription means no countdown started, so the timer stays hidden, touch
            // stays enabled and no music starts.
            this.timerSubscription = PlayActivity.this.drawingBoard.startCountdownFill(this);
            if (this.timerSubscription != null) {
                PlayActivity.this.lightningTimer.setVisibility(View.VISIBLE);
                PlayActivity.this.drawingBoard.setAllowTouch(false);
            }
            // The note sequence can be null if the asset failed to parse; the music is then
            // skipped but the fill still runs.
            ArrayList sequence = PlayActivity.this.loadNoteSequence();
            if (this.timerSubscription != null && settings.getSoundEnabled() && sequence != null) {
                FluidSynthEngine engine = MusicNotePlayer.getInstance().getEngine();
                if (engine != null) {
                    this.lightningTask = new SequencePlayer(sequence, engine);
                    this.lightningTask.start();
                }
            }
        }

        @Override // com.ixtafen.number.draw.drawboard.CountDownView.CountDownListener
        public void onTick(long value, boolean changed, long total) {
            // Each tick writes the remaining value back into the lightning counter, so the counter
            // drains while the tool is held.
            SettingsManager.getInstance().setColorLight((int) value);
            PlayActivity.this.lightningTimer.setTime(value);
            PlayActivity.this.setTimerValue(value);
            // Keeps the last reported total, which onUp logs as lightning spent.
            this.lightningRemaining = total;
            if (changed && !App.getApp().isConsentGranted()) {
                new ItemUnlockDialog(PlayActivity.this, SettingsManager.getLightingReward(), 1, null)
                        .show();
            }
        }

        @Override // com.ixtafen.number.draw.drawboard.CountDownView.CountDownListener
        public void onUp() {
            // Nothing was started by onDown (guide shown, empty counter or failed start), so there
            // is nothing to undo.
            if (this.timerSubscription == null) {
                return;
            }
            this.timerSubscription.dispose();
            this.timerSubscription = null;
            PlayActivity.this.lightningTimer.setVisibility(View.GONE);
            SettingsManager.getInstance().notifyColorLight();
            PlayActivity.this.drawingBoard.setAllowTouch(true);
            SequencePlayer handle = this.lightningTask;
            if (handle != null) {
                handle.stop();
                this.lightningTask = null;
            }
            if (this.lightningRemaining > 0 && !App.getApp().isConsentGranted()) {
                LogEvent.useResources("Lighting", (int) this.lightningRemaining);
            }
        }
    }

    private final class ClickHandler extends DebouncedClickListener {
        private void openShareAfterAd() {
            // allowExit stays false while the share screen is open, so exitWithAd runs its exit
            // directly; onResume sets it back to true.
            allowExit = false;
            if (PlayActivity.this.workId.startsWith("home_")) {
                ShareActivity.launchEntry(PlayActivity.this, PlayActivity.this.workId, "play");
            } else {
                ShareActivity.launchWithOther(PlayActivity.this, PlayActivity.this.workId, "play");
            }
        }

        @Override
        public void onDebouncedClick(View view) {
            // A global throttle applied on top of the per-listener debounce.
            if (!Throttle.allowClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.menu_button) {
                toggleDrawingMode(true);
            } else if (id == R.id.back_button) {
                onBackPressed();
            } else if (id == R.id.share_btn) {
                // Before completion runWithInterstitial runs the share launch at once; after
                // completion it may show an ad or the reward dialog first.
                runWithInterstitial(false, () -> openShareAfterAd());
            } else if (id == R.id.circleBucketOne) {
                onBombClicked();
            } else if (id == R.id.circleBucketTwo) {
                onBucketClicked();
            } else if (id == R.id.circleBucketThree) {
                onMagicWandClicked();
            } else if (id == R.id.circle_bucket_four) {
                onColorButtonClicked();
            } else if (id == R.id.iv_paint_bucket) {
                onPaintBucketClicked();
            } else if (id == R.id.zoom_in) {
                zoomInBoard();
            } else if (id == R.id.zoom_out) {
                zoomOutBoard();
            } else if (id == R.id.fill_mode) {
                onToolToggleClicked(view);
            } else if (id == R.id.clear) {
                clearBoardCallback();
            } else if (id == R.id.play_image_view) {
                // onScaleChanged selects shareIcon when zoomed past its threshold, so this button
                // zooms to fit when zoomed in and to the default zoom otherwise.
                if (shareIcon.isSelected()) {
                    drawingBoard.zoomToFit();
                } else {
                    drawingBoard.zoomToDefault();
                }
            } else if (id == R.id.v_toggle || id == R.id.to_map) {
                throttleClick(view);
            } else if (id == R.id.sub_view) {
                VipDialogHelper.showVipDialogWithSource(PlayActivity.this, "play_page_entrance");
            } else if (id == R.id.title_label) {
                AppEnv.handleClick();
            }
        }
    }

    /**
     * Change types map to counters: 1 lightning, 2 tint, 3 bomb, 4 bucket, 7 magic wand, 8 auto
     * fill. It is registered under TAG in initViews and removed in onDestroy.
     */
    private final class PlayStatsListener implements SettingsManager.Listener {
        private PlayStatsListener() {
        }

        @Override
        public void onChanged(int type) {
            SettingsManager settings = SettingsManager.getInstance();
            switch (type) {
                case 1:
                    int colorLight = settings.getColorLight();
                    // setTimerValue also switches the lock icon, which a plain text update would
                    // not do.
                    PlayActivity.this.setTimerValue(colorLight);
                    return;
                case 2:
                    int tint = settings.getTint();
                    // setZero marks the button as empty whenever the counter is 0 or below.
                    PlayActivity.this.colorBucketView.setZero(tint <= 0);
                    PlayActivity.this.colorBucketView.setText(String.valueOf(tint));
                    return;
                case 3:
                    int colorBack = settings.getColorBack();
                    PlayActivity.this.bombView.setZero(colorBack <= 0);
                    PlayActivity.this.bombView.setText(String.valueOf(colorBack));
                    return;
                case 4:
                    int colorMain = settings.getColorMain();
                    PlayActivity.this.bucketView.setZero(colorMain <= 0);
                    PlayActivity.this.bucketView.setText(String.valueOf(colorMain));
                    return;
                case 7:
                    int colorWeight = settings.getColorWeight();
                    PlayActivity.this.magicWandView.setZero(colorWeight <= 0);
                    PlayActivity.this.magicWandView.setText(String.valueOf(colorWeight));
                    return;
                case 8:
                    boolean autoFill = settings.getGuideEnabled();
                    PlayActivity.this.drawingBoard.setAutoFill(autoFill);
                    return;
                default:
                    return;
            }
        }
    }

    private CircleBucketView magicWandView;

    private LinearProgressIndicator progressBar;

    /**
     * Five gifts: indices 0 to 3 follow the milestone totals in updateGiftVisibility, and index 4
     * is the gift box shown to users without consent.
     */
    private ItemPlayTopBarGiftBinding[] giftBindings;

    /**
     * Shared with the drawing board through setMixedMusic and released on exit and in onDestroy.
     */
    private final SoundPlayer mixedMusic = new SoundPlayer();

    /**
     * Its output is parsed as an int and compared with the stored last play day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private TimerView timerView;

    private TimerView lightningTimer;

    private CircleBucketView colorBucketView;

    private CircleBucketView bucketView;

    private CircleBucketView bombView;

    private CircleBucketView zoomBucketView;

    private DrawingBoardView drawingBoard;

    private DrawingBoardListener boardListener;

    private PressChangeColorImageButton pulseButton;

    private ImageView topIcon;

    private ImageView colorPickerPanel;

    private ImageView shareIcon;

    private ImageView lockIcon;

    private ImageView subsIcon;

    private LinearLayoutCompat infoLayout;

    private SidebarSpinView sidebarView;

    private ColorPaletteController colorPickerController;

    private CircleDrawableView bottomColorView;

    private ColorfulCardAdapter cardAdapter;

    private RecyclerView colorRecycler;

    /**
     * Created in initViews only for users without consent when the remote flag is not "true"; null
     * otherwise, so every lifecycle call checks it.
     */
    private RewardTimer interstitialAd;

    /**
     * Cache for loadNoteSequence; it stays null after a failed parse, so the next call tries
     * again.
     */
    private ArrayList notes;

    private AdEventListener adListener = new AdEventListener();

    private UserWork userWork;

    /**
     * Assigned on the database thread by loadProgressRecord; until then updateMilestones does
     * nothing.
     */
    private AdjustLog progressRecord;

    private String workId;

    private boolean showAd = false;

    /**
     * True while a banner has been sized and its show is posted or shown; it stops refreshAdLayout
     * from requesting it twice.
     */
    private boolean adLayoutPending = false;

    private boolean paused = false;

    /**
     * The fill-toggle snackbar is shown at most once per screen.
     */
    private boolean showHint = true;

    /**
     * True when this work already has a RewardSales row or the finish reward dialog has been
     * offered, so the offer is made once.
     */
    private boolean isSaved = false;

    /**
     * Stays false until the first handled completion; until then runWithInterstitial runs its
     * action without ads.
     */
    private boolean gameStarted = false;

    /**
     * Set when the intent carries no work; views are never bound then, so the lifecycle methods
     * return before touching them.
     */
    private boolean finishedEarly = false;

    /**
     * Set by every runWithInterstitial call and cleared nowhere in this class. onBackPressed uses
     * it to tell its first pass from the re-entry, so later back presses go straight to saving and
     * exit.
     */
    private boolean actionBusy = false;

    private boolean allowExit = true;

    /**
     * Last progress saved by saveBoardProgress; onDestroy logs it on exit.
     */
    private float progress = 0;

    /**
     * -1 until loadSavedState finishes, which keeps the count-based checks from passing early.
     */
    private int completedLevels = -1;

    private final ClickHandler clickHandler = new ClickHandler();

    private void showRewardThenRun(Runnable proceed) {
        // Offered only to users without consent, only while no RewardSales row exists, and only if
        // a reward video is ready.
        boolean needCheck = !App.getApp().isConsentGranted() && !isSaved;
        if (needCheck && AdEventPool.obtainRewardVideo(
                "RewardSalesDialog", null).hasAd(this, true)) {
            isSaved = true;
            // A finishing activity gets no dialog but is still marked as offered.
            if (isFinishing() || isDestroyed()) {
                proceed.run();
                return;
            }
            FinishRewardDialog dialog = new FinishRewardDialog(this);
            // The caller's action runs when the dialog is dismissed, so the exit or share waits
            // for it.
            dialog.setDismissAction(proceed);
            dialog.show();
            // Writes the RewardSales row in the background, so later sessions read isSaved as true
            // in loadSavedState.
            Observable.fromCallable(() -> saveProgressDetail())
                    .subscribeOn(AppDatabase.getInstance().getScheduler())
                    .subscribe();
        } else {
            proceed.run();
        }
    }

    void runWithInterstitial(boolean force, Runnable proceed) {
        // Before completion, during a repeat call, or while finishing, the action runs at once;
        // actionBusy is still set so onBackPressed's re-entry takes the exit path.
        if (!gameStarted || actionBusy || isFinishing()) {
            actionBusy = true;
            proceed.run();
            return;
        }
        actionBusy = true;
        if (force && completedLevels > 0) {
            SettingsManager settings = SettingsManager.getInstance();
            // Only a forced call with at least four completed levels, no stored max index, the
            // event not toggled and GLES3 support sets extraFlag.
            if (settings.getMaxIndex() <= 0 && !settings.isEventToggled() && GpuSupport.supportsGles3() && completedLevels >= 4) {
                settings.extraFlag = 1;
            }
        }
        // When the ad is shown, its callback runs the reward offer and then the action, whatever
        // the success value. When it is not shown, the reward offer runs directly below.
        if (AdEventPool.obtainInterstitial("ExitPlay", null).showAd(this, true, null, false, true, success -> { showAdThen(proceed); return Unit.INSTANCE; })) {
            return;
        }
        showRewardThenRun(proceed);
    }

    private void zoomInBoard() {
        drawingBoard.zoomTo(2f);
    }

    /**
     * Calls toggleDrawingMode without a dialog, so a granted reward turns the mode on and anything
     * else does nothing, with no second dialog.
     */
    private Unit onGiftDialogClosed(Integer result) {
        toggleDrawingMode(false);
        return null;
    }

    private void zoomOutBoard() {
        drawingBoard.zoomTo(0.5f);
    }

    /**
     * Raises progressRecord.step through seven levels, at progress above 0 and at 0.1, 0.2, 0.3,
     * 0.4, 0.5 and 0.8. Going from step 0 straight to progress 0.35 passes the first four checks
     * and leaves step 4. The step only rises, and a write is queued only when it changed.
     */
    private void updateMilestones(PixelFillCounter board) {
        if (cardAdapter == null || progressRecord == null) {
            return;
        }
        float progress = board.getProgress();
        boolean dirty = false;
        if (progress > 0 && progressRecord.step < 1) {
            progressRecord.step = 1;
            dirty = true;
        }
        if (progress >= 0.1f && progressRecord.step < 2) {
            progressRecord.step = 2;
            dirty = true;
        }
        if (progress >= 0.2f && progressRecord.step < 3) {
            progressRecord.step = 3;
            dirty = true;
        }
        if (progress >= 0.3f && progressRecord.step < 4) {
            progressRecord.step = 4;
            dirty = true;
        }
        if (progress >= 0.4f && progressRecord.step < 5) {
            progressRecord.step = 5;
            dirty = true;
        }
        if (progress >= 0.5f && progressRecord.step < 6) {
            progressRecord.step = 6;
            dirty = true;
        }
        if (progress >= 0.8f && progressRecord.step < 7) {
            progressRecord.step = 7;
            dirty = true;
        }
        if (dirty) {
            Observable.fromCallable(() -> persistProgressRecord())
                    .subscribeOn(AppDatabase.getInstance().getScheduler())
                    .subscribe();
        }
    }

    /**
     * Needs userWork and workId from readIntentWork. It collects the views, attaches the shared
     * click handler, hooks up the sidebar and the lightning countdown, and pads the root below the
     * cutout or status bar.
     */
    private void bindViews() {
        giftBindings = new ItemPlayTopBarGiftBinding[]{
                getBinding().topBarBinding.giftOne,
                getBinding().topBarBinding.giftTwo,
                getBinding().topBarBinding.giftThree,
                getBinding().topBarBinding.giftFour,
                getBinding().topBarBinding.giftFive,
        };
        giftBindings[0].image.setImageResource(R.drawable.item_magic_wand);
        giftBindings[1].image.setImageResource(R.drawable.item_magic_wand);
        giftBindings[2].image.setImageResource(R.drawable.item_magic_wand);
        giftBindings[3].image.setImageResource(R.drawable.item_magic_wand);
        giftBindings[4].image.setImageResource(R.drawable.ic_gift_box);
        // The gift box and the percentage label take turns: users without consent see the gift box
        // and an invisible label.
        if (!App.getApp().isConsentGranted()) {
            giftBindings[4].getRoot().setVisibility(View.VISIBLE);
            getBinding().topBarBinding.titleLabel.setVisibility(View.INVISIBLE);
        } else {
            giftBindings[4].getRoot().setVisibility(View.INVISIBLE);
            getBinding().topBarBinding.titleLabel.setVisibility(View.VISIBLE);
        }

        colorRecycler = getBinding().bottomBarBinding.recyclerView;
        drawingBoard = getBinding().drawingBoardView;
        bottomColorView = getBinding().bottomBarBinding.drawableView;
        pulseButton = getBinding().topBarBinding.menuButton;
        topIcon = getBinding().topBarBinding.backButton;
        shareIcon = getBinding().imageView;
        subsIcon = getBinding().topBarBinding.iconView;
        bombView = getBinding().propsLayoutBinding.circleBucketOne;
        bucketView = getBinding().propsLayoutBinding.circleBucketTwo;
        zoomBucketView = getBinding().bottomBarBinding.bucketView;
        magicWandView = getBinding().propsLayoutBinding.circleBucketThree;
        colorBucketView = getBinding().propsLayoutBinding.circleBucketFour;
        timerView = getBinding().propsLayoutBinding.timerView;
        lightningTimer = getBinding().timerView;
        colorPickerPanel = getBinding().bottomBarBinding.imageView;
        progressBar = getBinding().topBarBinding.progressIndicator;
        lockIcon = getBinding().propsLayoutBinding.imageView;
        infoLayout = getBinding().topBarBinding.infoLayout;

        sidebarView = getBinding().sidebarSpinView;
        // When the sidebar countdown ends, the no-more-ads suppression is cleared and the "Gaming"
        // interstitial is requested.
        sidebarView.setOnTimeUp(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ProDialogManager.clearSuppressNoMoreAds();
                AdEventPool.obtainInterstitial("Gaming", null).showAd(PlayActivity.this, false, null, false, true, null);
                return null;
            }
        });
        sidebarView.setOnClose(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ProDialogManager.clearSuppressNoMoreAds();
                // Closing the sidebar shows the no-more-ads dialog and resumes the sidebar
                // countdown once that dialog's callback runs.
                ProDialogManager.showNoMoreAdsDialog(PlayActivity.this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        sidebarView.resumeCountdown();
                        return null;
                    }
                });
                return null;
            }
        });

        bombView.setOnClickListener(clickHandler);
        bucketView.setOnClickListener(clickHandler);
        zoomBucketView.setOnClickListener(clickHandler);
        magicWandView.setOnClickListener(clickHandler);
        bottomColorView.setOnClickListener(clickHandler);
        pulseButton.setOnClickListener(clickHandler);
        colorBucketView.setOnClickListener(clickHandler);
        topIcon.setOnClickListener(clickHandler);
        shareIcon.setOnClickListener(clickHandler);
        subsIcon.setOnClickListener(clickHandler);
        infoLayout.setOnClickListener(clickHandler);
        // Restores this work's fill-suppressed state, which toggleDrawingMode stores as userWork's
        // enabled flag.
        drawingBoard.setFillSuppressed(userWork.isEnabled());
        zoomBucketView.setZoom(false);
        zoomBucketView.setZero(true);
        colorPickerPanel.setVisibility(View.GONE);
        getBinding().propsLayoutBinding.countDownView.setCountDownViewEvent(new CountDownListener());
        pulseButton.setVisibility(View.VISIBLE);
        // The palette button is hidden for catalogue works, whose ids start with "home_".
        zoomBucketView.setVisibility(workId != null && workId.startsWith("home_")
                ? View.GONE : View.VISIBLE);
        sidebarView.startDefaultCountdown();
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().relativeContainer, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                DisplayCutoutCompat cutout = insets.getDisplayCutout();
                // The top padding uses the cutout's safe inset when there is one and the status
                // bar height otherwise. The insets are returned unconsumed, so child views still
                // receive them.
                int inset = cutout != null ? cutout.getSafeInsetTop()
                        : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                v.setPadding(0, inset, 0, 0);
                return insets;
            }
        });
    }

    private void onBombClicked() {
        // After completion, bomb, bucket and wand clicks do nothing.
        if (boardListener != null && boardListener.isBusy()) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        // With an empty counter the unlock dialog is shown and the method goes on to select the
        // tool.
        if (!App.getApp().isConsentGranted()
                && settings.getColorBack() <= 0) {
            ItemUnlockDialog.Companion.showUnlock(PlayActivity.this,
                    SettingsManager.getBombReward(), 3, null);
        }
        // A tool that is already checked is not selected again, and its guide is not shown again.
        if (bombView.isChecked()) {
            return;
        }
        if (!settings.isBombGuideShown()) {
            settings.setBombGuideShown(true);
            new AnimatedTipDialog(PlayActivity.this,
                    "guide_bomb.json", R.string.guide_bomb).show();
        }
        // Bomb maps to tool mode 4, which is fill mode 2.
        selectTool(4);
    }

    private void onBucketClicked() {
        if (boardListener != null && boardListener.isBusy()) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        if (!App.getApp().isConsentGranted()
                && settings.getColorMain() <= 0) {
            ItemUnlockDialog.Companion.showUnlock(PlayActivity.this,
                    SettingsManager.getBucketReward(), 4, null);
        }
        if (bucketView.isChecked()) {
            return;
        }
        if (!settings.isBucketGuideShown()) {
            settings.setBucketGuideShown(true);
            new AnimatedTipDialog(PlayActivity.this,
                    "guide_bucket.json", R.string.guide_bucket).show();
        }
        // Bucket maps to tool mode 2, which is fill mode 1.
        selectTool(2);
    }

    private void onMagicWandClicked() {
        if (boardListener != null && boardListener.isBusy()) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        if (!App.getApp().isConsentGranted()
                && settings.getColorWeight() <= 0) {
            ItemUnlockDialog.Companion.showUnlock(PlayActivity.this,
                    SettingsManager.getMagicWandReward(), 7, null);
        }
        if (magicWandView.isChecked()) {
            return;
        }
        if (!settings.isMagicWandGuideShown()) {
            settings.setMagicWandGuideShown(true);
            new AnimatedTipDialog(PlayActivity.this, "guide_magic_paint.json", R.string.guide_magic_wand).show();
        }
        // Magic wand maps to tool mode 5, which is fill mode 3.
        selectTool(5);
    }

    private void onToolToggleClicked(View view) {
        boolean wasAutoFill = drawingBoard.isAutoFill();
        boolean autoFill = !wasAutoFill;
        SettingsManager settings = SettingsManager.getInstance();
        // Turning auto fill on while music is enabled switches the music off and shows the timed
        // animation dialog.
        if (!wasAutoFill && settings.getMusicEnabled()) {
            settings.setMusicEnabled(false);
            new TimedAnimationDialog(this).show();
        }
        // The toast names the new mode: leaving auto fill shows the manual tip.
        Toast.makeText(PlayActivity.this, wasAutoFill
                ? R.string.tip_fill_manual : R.string.tip_fill_auto, Toast.LENGTH_SHORT).show();
        // Stored through setGuideEnabled, the same setting PlayStatsListener's type 8 and
        // refreshCounters read back into the board.
        settings.setGuideEnabled(autoFill);
        drawingBoard.setAutoFill(autoFill);
        ((ToolBarImageView) view).setChecked(autoFill);
    }

    /**
     * Sets exactly one of the four tool buttons checked for modes 1, 2, 4 and 5, and none for mode
     * 3. Fill modes are 0 for modes 1 and 3, 1 for mode 2, 2 for mode 4 and 3 for mode 5. Only
     * mode 3 keeps the card selection and leaves the colour bucket's enabled state alone; an
     * unknown mode changes nothing.
     */
    private void selectTool(int mode) {
        switch (mode) {
            case 1:
                bombView.setChecked(false);
                bottomColorView.setChecked(true);
                bucketView.setChecked(false);
                colorBucketView.setEnabled(false);
                magicWandView.setChecked(false);
                cardAdapter.clearSelection();
                drawingBoard.setFillMode(0);
                break;
            case 2:
                bombView.setChecked(false);
                bottomColorView.setChecked(false);
                bucketView.setChecked(true);
                colorBucketView.setEnabled(false);
                magicWandView.setChecked(false);
                cardAdapter.clearSelection();
                drawingBoard.setFillMode(1);
                break;
            case 3:
                bombView.setChecked(false);
                bottomColorView.setChecked(false);
                bucketView.setChecked(false);
                magicWandView.setChecked(false);
                drawingBoard.setFillMode(0);
                break;
            case 4:
                bombView.setChecked(true);
                bottomColorView.setChecked(false);
                bucketView.setChecked(false);
                colorBucketView.setEnabled(false);
                magicWandView.setChecked(false);
                cardAdapter.clearSelection();
                drawingBoard.setFillMode(2);
                break;
            case 5:
                bombView.setChecked(false);
                bottomColorView.setChecked(false);
                bucketView.setChecked(false);
                colorBucketView.setEnabled(false);
                magicWandView.setChecked(true);
                cardAdapter.clearSelection();
                drawingBoard.setFillMode(3);
                break;
        }
    }

    private void onPaintBucketClicked() {
        if (bottomColorView.getChecked()) {
            return;
        }
        selectTool(1);
        bottomColorView.setChecked(true);
        // With index -1 no card counts as selected, so onProgressChanged never sees a done colour
        // and leaves the colour bucket enabled.
        boardListener.setSelectedIndex(-1);
        colorBucketView.setEnabled(false);
    }

    private void throttleClick(View view) {
        if (boardListener != null && boardListener.isBusy()) {
            return;
        }
        // The view is disabled for 100 ms to swallow repeat taps, and the board is asked to act on
        // the adapter's board right away.
        view.setEnabled(false);
        MainHandler.Companion.getInstance().postDelayed(() -> enableView(view), 100);
        drawingBoard.onColourPicked(cardAdapter.getBoard());
    }

    private void onColorButtonClicked() {
        if (userWork == null) {
            return;
        }
        // A work whose palette is unlocked toggles the palette panel. Otherwise one unlock a day
        // comes from the unlock-all dialog, and later attempts that day go through the item unlock
        // dialog.
        if (userWork.isVipUnlocked()) {
            if (zoomBucketView.getDotEnable()) {
                zoomBucketView.setDotEnable(false);
                zoomBucketView.postInvalidateOnAnimation();
            }
            // Selecting the first unfinished card first gives the panel a card to take its colours
            // from.
            cardAdapter.selectFirstUnchecked();
            if (colorPickerController.isPanelShown()) {
                colorPickerPanel.setVisibility(View.GONE);
                zoomBucketView.setChecked(false);
                cardAdapter.setHideFinished(false);
                colorPickerController.hidePanel();
                // On closing, fill mode 0 moves on to the next unfinished card, since finished
                // cards become visible again.
                if (drawingBoard.getFillMode() == 0) {
                    cardAdapter.selectNextUnchecked();
                }
            } else {
                zoomBucketView.setChecked(true);
                colorPickerPanel.setVisibility(View.VISIBLE);
                int index = boardListener.getSelectedIndex();
                colorPickerController.setColors(
                        drawingBoard.getColorPool()[index],
                        drawingBoard.getChangeColorPool()[index]);
                cardAdapter.setHideFinished(true);
                colorPickerController.showPanel();
            }
        } else {
            SettingsManager settings = SettingsManager.getInstance();
            // The day is compared as a yyyyMMdd integer against the stored last play day.
            final int today = Integer.parseInt(dateFormat.format(new Date()));
            if (settings.getLastPlayDay() != today) {
                ProDialogManager.showUnlockAllPalettesDialog(this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        settings.setLastPlayDay(today);
                        userWork.setVipUnlocked(true);
                        UserWorkManager.saveWorkAsync(userWork);
                        zoomBucketView.setDotEnable(false);
                        zoomBucketView.postInvalidateOnAnimation();
                        // The work is now marked unlocked, so the recursive call opens the panel.
                        onColorButtonClicked();
                        return null;
                    }
                });
            } else {
                // The result of the dialog marks this work's palette unlocked.
                new ItemUnlockDialog(this, 0, 6, result -> markWorkFinished(result)).show();
            }
        }
    }

    private ArrayList loadNoteSequence() {
        if (notes != null) {
            return notes;
        }
        try {
            notes = new MidiParser(new MidiFile(
                    getAssets().open("sounds/notes_1.auto"))).parse();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return notes;
    }

    /**
     * The timer shows only for a positive value. The lock icon shows only at zero and only for
     * users without consent.
     */
    private void setTimerValue(long value) {
        timerView.setTime(value);
        timerView.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        if (!App.getApp().isConsentGranted()) {
            lockIcon.setVisibility(value > 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            lockIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleDrawingMode(boolean showDialog) {
        if (boardListener != null && boardListener.isBusy()) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        // Turning suppression off is free. Turning it on needs the work's toggle unlocked, a spare
        // colorSecondary unit, or the unlock dialog.
        if (drawingBoard.isFillSuppressed()) {
            drawingBoard.setFillSuppressed(!drawingBoard.isFillSuppressed());
            userWork.setEnabled(drawingBoard.isFillSuppressed());
            UserWorkManager.saveWorkAsync(userWork);
            return;
        }
        if (userWork.isToggleUnlocked()) {
            if (showHint) {
                showHint = false;
                Snackbar snackbar = Snackbar.make(drawingBoard, R.string.hint_fill_toggle, Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.color_snackbar));
                snackbar.show();
            }
            drawingBoard.setFillSuppressed(!drawingBoard.isFillSuppressed());
            userWork.setToggleUnlocked(true);
            userWork.setEnabled(drawingBoard.isFillSuppressed());
            UserWorkManager.saveWorkAsync(userWork);
            return;
        }
        // A positive colorSecondary is spent entirely by setting it to 0, and it unlocks the
        // toggle for this work for good.
        if (settings.getColorSecondary() > 0) {
            settings.setColorSecondary(0);
            drawingBoard.setFillSuppressed(!drawingBoard.isFillSuppressed());
            userWork.setToggleUnlocked(true);
            userWork.setEnabled(drawingBoard.isFillSuppressed());
            UserWorkManager.saveWorkAsync(userWork);
            return;
        }
        // Calls coming back from the dialog pass false, so no further dialog opens.
        if (!showDialog) {
            return;
        }
        new ItemUnlockDialog(this, 1, 5, result -> onGiftDialogClosed(result)).show();
    }

    private void clearBoardCallback() {
        drawingBoard.zoomToCenterThen(null);
    }

    private void showEnterPlayInterstitial() {
        // Shown on the first day of the version, or once at least two levels have been completed.
        if (AppStats.getVersionDays() == 1 || AppStats.getVersionCompleteCount() >= 2) {
            AdEventPool.obtainInterstitial("EnterPlay", null).showAd(this, true, null, false, true, null);
        }
    }

    private void readIntentWork() {
        Intent intent = getIntent();
        userWork = intent.getParcelableExtra("u_w");
        // A missing work ends the screen and sets finishedEarly, which initViews and the lifecycle
        // methods check before touching views.
        if (userWork == null) {
            finish();
            finishedEarly = true;
            return;
        }
        workId = userWork.name;
        AnalyticsTracker.getInstance().setValue(PlayActivity.this, "pid", workId);
        // The intent default is true; start always sets this extra.
        showAd = intent.getBooleanExtra("show_ad", true);
        // progressRecord is filled on the database thread.
        Observable.fromCallable(() -> loadProgressRecord())
                .subscribeOn(AppDatabase.getInstance().getScheduler())
                .subscribe();
    }

    private void initBoardAndCards() {
        // One listener object serves as the board's callback and as the adapter's selection
        // listener, so card taps and board progress share one selected index.
        boardListener = new DrawingBoardListener(workId);
        LinearLayoutManager layout = new LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false);
        cardAdapter = new ColorfulCardAdapter(boardListener);
        colorRecycler.setAdapter(cardAdapter);
        colorRecycler.setLayoutManager(layout);
        drawingBoard.setOnDrawingBoardListener(boardListener);
        ItemColorPickerBinding binding = getBinding().colorPickerBinding;
        colorPickerController = new ColorPaletteController(workId,
                binding.hueBoard, binding.colorCard, binding.imageView,
                drawingBoard, cardAdapter);
    }

    private void scheduleBoardLoad() {
        // Deferred through the view's queue, so the load runs after the rest of initViews.
        drawingBoard.post(() -> loadBoardBitmap());
    }

    private void loadBoardBitmap() {
        // Anti-aliasing is turned off before the bitmap is loaded; onResume posts the same call
        // again.
        drawingBoard.disableAntiAlias();
        Bitmap bitmap = PixelBitmaps.loadBitmapSafely(workId);
        // A missing bitmap or a load error finishes the screen. finishedEarly stays false because
        // the views are already bound, so the normal cleanup still runs.
        if (bitmap == null) {
            finish();
            return;
        }
        try {
            drawingBoard.loadPicture(bitmap, workId);
            cardAdapter.setColors(drawingBoard.getChangeColorPool())
                    .notifyDataSetChanged();
            // The first card is selected once the card colours come from the board's colour pool.
            cardAdapter.selectPosition(0);
        } catch (NullBitmapException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            finish();
        }
    }

    private void refreshCounters() {
        boolean adFree = App.getApp().isConsentGranted();
        SettingsManager settings = SettingsManager.getInstance();
        boolean guide = settings.getGuideEnabled();
        drawingBoard.setAutoFill(guide);
        bucketView.setText(String.valueOf(settings.getColorMain()));
        bombView.setText(String.valueOf(settings.getColorBack()));
        magicWandView.setText(String.valueOf(settings.getColorWeight()));
        setTimerValue(settings.getColorLight());
        colorBucketView.setText(String.valueOf(settings.getTint()));
        // The button dots follow consent; the palette button's dot is then turned off when the
        // stored last play day is not today.
        updateDotState(adFree);
        int today = Integer.parseInt(dateFormat.format(new Date()));
        if (today != settings.getLastPlayDay()) {
            zoomBucketView.setDotEnable(false);
        }
    }

    /**
     * enabled means consent granted. It hides the subscription icon, and the tool dots show only
     * without consent. The palette dot follows the work's unlock state whatever the value.
     */
    private void updateDotState(boolean enabled) {
        if (enabled) {
            subsIcon.setVisibility(View.INVISIBLE);
        }
        bucketView.setDotEnable(!enabled);
        bombView.setDotEnable(!enabled);
        colorBucketView.setDotEnable(false);
        magicWandView.setDotEnable(!enabled);
        lockIcon.setVisibility(View.INVISIBLE);
        if (userWork != null) {
            zoomBucketView.setDotEnable(!userWork.isVipUnlocked());
            zoomBucketView.postInvalidateOnAnimation();
        }
        bucketView.postInvalidateOnAnimation();
        bombView.postInvalidateOnAnimation();
        colorBucketView.postInvalidateOnAnimation();
        magicWandView.postInvalidateOnAnimation();
    }

    private ViewGroup prepareAdContainer() {
        FrameLayout frame = getBinding().frameContainer;
        ViewGroup.LayoutParams lp = frame.getLayoutParams();
        // Sizes the banner frame to full width and the banner height before anything is shown in
        // it.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = AdLayoutUtils.getBannerHeight(frame.getContext());
        frame.setLayoutParams(lp);
        return frame;
    }

    private void exitWithAd(Runnable exit) {
        App app = App.getApp();
        AdPrefs settings = app.getSettings();
        // The action runs without ads when the settings say not started with ads allowed, when the
        // share screen disabled exits, or for users with consent.
        if (!settings.getHasStarted() && settings.getAdAllowed2()) {
            exit.run();
            return;
        }
        if (!allowExit) {
            exit.run();
            return;
        }
        if (app.isConsentGranted()) {
            exit.run();
            return;
        }

        boolean skipInterstitial = false;
        Reference<GodActivity> ref = GodActivity.getInstanceRef();
        if (ref != null) {
            GodActivity god = ref.get();
            // When the main screen is alive, has no pending check-in, allows check-in and has a
            // CheckIn reward video ready, its check-in dialog is posted after 300 ms in place of
            // the exit interstitial.
            if (god != null && !god.isFinishing() && !god.getPendingFlag()
                    && CheckInDialog.getCheckState().getAllowCheckIn()
                    && AdEventPool.obtainRewardVideo("CheckIn", null).hasAd(god, true)) {
                // The pending flag stops a second exit from scheduling another check-in dialog.
                god.setPendingFlag(true);
                MainHandler.Companion.getInstance().postDelayed(() -> showCheckInDialog(god), 300);
                skipInterstitial = true;
            }
        }

        int completed = AppStats.getVersionCompleteCount();
        IxtafenLog.i("退出插屏展示:" + !skipInterstitial + "完成关卡数" + completed);
        // With fewer than two completed levels, the exit also goes without an interstitial.
        if (skipInterstitial || completed < 2) {
            exit.run();
            return;
        }

        // The exit runs from the interstitial's callback.
        LoadingInterstitialDialog.showInterstitial(this, "ExitPlay", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                exit.run();
                return null;
            }
        });
    }

    private static void showCheckInDialog(GodActivity activity) {
        new CheckInDialog(activity).show();
    }

    private Long insertUserWork(AppDatabase db) {
        // Returns whatever the DAO's insert returns; saveNewWorkIfNeeded runs it on the database
        // scheduler.
        return db.userWorkDao().insert(userWork);
    }

    private static void enableView(View v) {
        v.setEnabled(true);
    }

    private void startPulseAnimation() {
        // The finish animation starts only after the zoom to centre completes, and it is posted to
        // the main handler.
        Runnable afterZoom = () -> playFinishAnimation();
        drawingBoard.zoomToCenterThen(() -> postToUi(afterZoom));
        mixedMusic.playTick();
        // Scales the pulse button from 1 to 0.95 and back over 800 ms, repeating without end in
        // reverse mode.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 1f);
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(pulseButton, scaleX, scaleY);
        pulse.setDuration(800);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulse.start();
    }

    private void playFinishAnimation() {
        RelativeLayout container = getBinding().relativeContainer;
        LottieAnimationView finishAnim = new LottieAnimationView(this);
        finishAnim.setAnimation("anim/finish.json");
        // The animation covers the whole container and is removed by AnimationEndListener when it
        // ends or is cancelled.
        container.addView(finishAnim, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        finishAnim.addAnimatorListener(new AnimationEndListener(this, container, finishAnim));
        // Not clickable or focusable, so the overlay does not take taps meant for the views
        // beneath.
        finishAnim.setClickable(false);
        finishAnim.setFocusable(false);
        finishAnim.setRepeatCount(0);
        finishAnim.playAnimation();
    }

    private static void postToUi(Runnable r) {
        MainHandler.Companion.getInstance().post(r);
    }

    private Boolean saveProgressDetail() {
        // The row is keyed only by the work name; loadSavedState checks it with exist().
        RewardSales detail = new RewardSales();
        detail.name = workId;
        AppDatabase.getInstance().getRewardSalesDao().insert(detail);
        return true;
    }

    private void showAdThen(Runnable proceed) {
        showRewardThenRun(proceed);
    }

    private Boolean loadProgressRecord() {
        AppDatabase db = AppDatabase.getInstance();
        // Reuses the stored record for this work or starts a fresh one with step 0. It is assigned
        // on the database thread and read on the main thread by updateMilestones.
        progressRecord = db.getAdjustLogDao().find(userWork.name);
        if (progressRecord == null) {
            progressRecord = new AdjustLog();
            progressRecord.name = userWork.name;
        }
        return true;
    }

    private Boolean loadSavedState() {
        AppDatabase db = AppDatabase.getInstance();
        // Both values are written on the database thread; until then isSaved is false and
        // completedLevels is -1.
        isSaved = db.getRewardSalesDao().exist(workId) > 0;
        completedLevels = db.userWorkDao().finishedCountApproximately();
        if (userWork.progress > 9000) {
            completedLevels--;
        }
        return true;
    }

    private Boolean persistProgressRecord() {
        AppDatabase.getInstance().getAdjustLogDao().saveSync(progressRecord);
        return true;
    }

    /**
     * The amount is not used; any result marks the palette unlocked and clears the palette dot.
     */
    private Unit markWorkFinished(Integer amount) {
        userWork.setVipUnlocked(true);
        UserWorkManager.saveWorkAsync(userWork);
        zoomBucketView.setDotEnable(false);
        zoomBucketView.postInvalidateOnAnimation();
        return null;
    }

    private void refreshAdLayout() {
        // Without consent, the banner is requested once: the frame is sized now and shown after a
        // layout pass. With consent, it is hidden and a laid-out frame is collapsed to height 0.
        if (adLayoutPending || !App.getApp().isConsentGranted()) {
            if (adLayoutPending) {
                return;
            }
            adLayoutPending = true;
            ViewGroup frame = prepareAdContainer();
            frame.post(() -> showAdGroup(frame));
            return;
        }
        AdLayoutUtils.hide(getBinding().frameContainer);
        ViewGroup frame = getBinding().frameContainer;
        if (frame.getHeight() > 0) {
            frame.getLayoutParams().height = 0;
        }
        adLayoutPending = false;
    }

    private void showAdGroup(ViewGroup frame) {
        // The show is posted, so it can run after the activity has gone; it then does nothing.
        if (isDestroyed()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        AdLayoutUtils.show(frame);
    }

    /**
     * Runs on the main thread through onValueChange.
     */
    private void applyAdState(Boolean state) {
        // The banner is hidden and collapsed whatever the value, and only the dots depend on it.
        updateDotState(state);
        AdLayoutUtils.hide(getBinding().frameContainer);
        ViewGroup frame = getBinding().frameContainer;
        if (frame.getHeight() > 0) {
            frame.getLayoutParams().height = 0;
        }
        adLayoutPending = false;
    }

    private void saveBoardProgress() {
        if (userWork == null || cardAdapter == null) {
            return;
        }
        PixelFillCounter board = cardAdapter.getBoard();
        if (board == null) {
            return;
        }
        progress = board.getProgress();
        // Points equal the progress change times the cell count, rounded. Going from 0.40 to 0.45
        // on 2000 cells adds 100 points, and a drop gives a negative amount. Changes of 0.0001 or
        // less are not saved.
        if (Math.abs(progress - userWork.getProgress()) > 0.0001f) {
            float pointGain = (progress - userWork.getProgress()) * board.getTotalCount();
            SettingsManager.getInstance().addPoints(Math.round(pointGain));
            userWork.setProgress(progress);
            UserWorkManager.saveWorkAsync(userWork);
            PixelCatalog.getInstance().routeUserWork(userWork);
        }
        // The points total is logged on every call, even when nothing changed.
        LogEvent.USER_SET_INFO.put("latest_complete_pixels",
                SettingsManager.getInstance().getPoints());
        LogEvent.commitUserSet();
    }

    private void showProps(Prop[] props) {
        if (isFinishing()) {
            return;
        }
        // Skipped when the screen is already finishing by the time the post runs.
        Props.INSTANCE.showProps(props, this, 1);
    }

    @Override // com.ixtafen.number.draw.share.activity.CompositeActivity
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final SettingsManager settings = SettingsManager.getInstance();
        // Both settings are read before the work is checked, so an early finish still leaves them
        // unchanged.
        boolean isAutoFill = settings.getLastDog() != 0 && settings.getAutoPlay();
        boolean showGuide = settings.getGameIdEnabled();
        // readIntentWork must come first: bindViews and initBoardAndCards read userWork and
        // workId.
        readIntentWork();
        if (finishedEarly) {
            return;
        }
        bindViews();
        initBoardAndCards();
        scheduleBoardLoad();
        refreshCounters();
        // Registered under TAG, so a new screen replaces an older entry; onDestroy removes it.
        settings.getObservers().put(TAG, new PlayStatsListener());
        if (!App.getApp().isConsentGranted()
                && interstitialAd == null
                && !"true".equals(com.ixtafen.lib.config.RemoteConfig.getString("can_show_gameing_interstitial", "false"))) {
            interstitialAd = new RewardTimer(this);
        }
        GoogleBillingManager.Companion.getSubscribeUserState().addListener(this);
        mixedMusic.initSounds(this);
        drawingBoard.setMixedMusic(mixedMusic);

        // The guide dialog takes priority over the reward tip. autoPlay is cleared only in the
        // branch without the guide.
        if (showGuide) {
            new UserGuideDialog(this).show();
            settings.setGameIdEnabled(false);
        } else {
            if (isAutoFill) {
                new RewardTipDialog(PlayActivity.this).show();
            }
            settings.setAutoPlay(false);
        }

        Observable.fromCallable(() -> loadSavedState())
                .subscribeOn(AppDatabase.getInstance().getScheduler())
                .subscribe();

        Intent launchIntent = getIntent();
        // getParcelableArrayExtra returns Parcelable[], which cannot be cast to Prop[] as a whole,
        // so the elements are cast one by one.
        Parcelable[] rawProps = launchIntent.getParcelableArrayExtra("props");
        if (rawProps != null) {
            Prop[] props = new Prop[rawProps.length];
            for (int i = 0; i < rawProps.length; i++) {
                props[i] = (Prop) rawProps[i];
            }
            // Posted after the board load on the same view, so the props dialog runs after the
            // bitmap is loaded.
            drawingBoard.post(() -> showProps(props));
        }
        AdCenter.getAdClosedListeners().addListener(adListener);
        // The enter interstitial is considered only after the best-conditions dialog's callback
        // runs.
        ProDialogManager.showBestConditionsDialog(PlayActivity.this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showEnterPlayInterstitial();
                return null;
            }
        });
    }

    public void saveNewWorkIfNeeded() {
        try {
            File file = new File(FilePaths.userDataColourPath(workId));
            // A missing file has length 0, so a work with no saved colours, or only up to 8 bytes
            // of them, and collection 0 gets inserted.
            boolean hasContent = file.length() > 8;
            if (!hasContent && userWork.collection == 0) {
                AppDatabase db = AppDatabase.getInstance();
                Observable.fromCallable(() -> insertUserWork(db))
                        .subscribeOn(db.getScheduler())
                        .subscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Clears the no-more-ads suppression and the "pid" analytics value on every finish path,
        // including the early one.
        super.finish();
        ProDialogManager.setSuppressNoMoreAds(false);
        AnalyticsTracker.getInstance().clearValue(PlayActivity.this, "pid");
    }

    @Override
    public void onBackPressed() {
        // The first press calls runWithInterstitial, which sets actionBusy and then calls this
        // method again, either at once or after an ad and the reward dialog. That second pass
        // saves progress and exits.
        if (!actionBusy) {
            runWithInterstitial(false, this::onBackPressed);
            return;
        }
        saveBoardProgress();
        exitWithAd(new Runnable() {
            @Override
            public void run() {
                try {
                    saveNewWorkIfNeeded();
                    finish();
                } catch (IllegalStateException e) {
                    ErrorReporter.report(e);
                    finish();
                }
                overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
                mixedMusic.releaseSounds(true);
            }
        });
    }

    @Override
    protected ActivityPlayBinding createBinding(Bundle savedInstanceState) {
        return ActivityPlayBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean shouldUseFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // After an early finish nothing was bound or registered, so cleanup is skipped.
        if (finishedEarly) {
            super.onDestroy();
            return;
        }
        // Only a work with saved progress above 0.00001 logs an exit.
        if (userWork != null && progress > 0.00001f) {
            LogEvent.playExit(userWork.name, progress);
        }
        sidebarView.cancelCountdown();
        GoogleBillingManager.Companion.getSubscribeUserState().removeListener(this);
        SettingsManager.getInstance().getObservers().remove(TAG);
        drawingBoard.pauseAnimator();
        boardListener.release();
        AdCenter.getAdClosedListeners().removeListener(adListener);
        super.onDestroy();
        mixedMusic.releaseSounds(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogEvent.onPause();
        if (finishedEarly) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.pauseAnimation();
        }
        mixedMusic.pauseMusic();
        // Progress and points are saved on every pause, not only on exit.
        saveBoardProgress();
        sidebarView.stopCountdown();
        // A pending banner is hidden when pausing without finishing; onResume requests it again
        // through refreshAdLayout.
        if (adLayoutPending && !isFinishing()) {
            adLayoutPending = false;
            AdLayoutUtils.hide(getBinding().frameContainer);
        }
        app.feedback.SoundPlayer.pauseSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sidebarView.resumeCountdown();
        if (finishedEarly) {
            return;
        }
        try {
            drawingBoard.post(drawingBoard::disableAntiAlias);
            boardListener.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (interstitialAd != null) {
            interstitialAd.resumeAnimation();
        }
        mixedMusic.resumeMusic();
        // Re-enables exit ads after returning from the share screen.
        allowExit = true;
        refreshAdLayout();
        app.feedback.SoundPlayer.playSound();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (finishedEarly) {
            return;
        }
        if (interstitialAd != null) {
            // The reward timer runs only between onStart and onStop.
            interstitialAd.startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (finishedEarly) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.stopTimer();
        }
    }

    @Override
    public void onValueChange(Boolean value, Object tag, Object... extras) {
        // Billing callbacks are moved onto the main thread before views change.
        MainHandler.Companion.getInstance().post(() -> applyAdState(value));
    }

    private class AdEventListener implements AdShowListener {
        @Override
        public void onAdClosed(AdType2 adType, boolean success) {
            // Any ad closing resets the sidebar.
            sidebarView.reset();
        }
    }
}
