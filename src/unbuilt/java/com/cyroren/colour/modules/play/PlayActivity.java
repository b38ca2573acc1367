/*
 * Runs the colouring screen for one saved work: the work arrives in the launch intent, its bitmap
 * is loaded onto a DrawingBoardView, and the board's colour pool feeds a horizontal card list.
 * Card, toolbar and countdown listeners route user actions to the board. Board callbacks flow back
 * through PlayBoardListener to update toolbar visibility, tips and prop counters. Prop counts
 * (buckets, bombs, tips, shields, one-click time) live in the shared GameConfig singleton; this
 * screen decrements them, opens PropsDialog when they run out, and redraws its counters through a
 * PropsChangeListener registered under TAG. VIP users skip every count check. Lifecycle callbacks
 * forward to the ad manager and the music player, and leaving the screen deletes the stored record
 * when nothing has been drawn.
 */
package com.cyroren.colour.modules.play;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.advert.tracking.AdRewardTracker;
import com.cyroren.colour.core.App;
import com.cyroren.colour.core.DotIndicatorHost;
import com.cyroren.colour.core.GameConfig;
import com.cyroren.colour.data.color.Colors;
import com.cyroren.colour.database.AppDatabase;
import com.cyroren.colour.database.UserWork;
import com.cyroren.colour.database.UserWorkUpdater;
import com.cyroren.colour.drawboard.CountDownView;
import com.cyroren.colour.drawboard.DrawingBoardView;
import com.cyroren.colour.firebase.FirebaseBitmapLoader;
import com.cyroren.colour.modules.play.adapter.ColorfulCardAdapter;
import com.cyroren.colour.modules.share.ShareActivity;
import com.cyroren.colour.monitor.crash.report.CrashReporter;
import com.cyroren.colour.share.action.DoubleFingerTipDialog;
import com.cyroren.colour.share.action.PlayIntroDialog;
import com.cyroren.colour.share.action.UserGuideDialog;
import com.cyroren.colour.share.view.BadgeView;
import com.cyroren.colour.share.view.CircleBucketView;
import com.cyroren.colour.share.view.CircleDrawableView;
import com.cyroren.colour.share.view.PressChangeColorImageButton;
import com.cyroren.colour.share.view.TimerView;
import com.cyroren.colour.share.view.ToolBarImageView;
import com.cyroren.colour.utils.BaseClickListener;
import com.cyroren.colour.utils.ClickThrottle;
import com.cyroren.colour.utils.DrawingPaths;
import com.cyroren.colour.utils.EventTracker;
import com.cyroren.colour.utils.MidiNotePlayer;
import com.cyroren.colour.utils.MixedMusicPlayer;
import com.cyroren.colour.utils.PlayAdManager;
import com.cyroren.colour.utils.SynthManager;
import com.cyroren.colour.utils.exception.NullBitmapException;
import com.ixtafen.midi.FluidSynthEngine;
import com.google.android.material.snackbar.Snackbar;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.core.n;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.l;

import me.solvino.colorpicker.ColorPickerDialog;
import me.solvino.common.base.AndroidScheduler;

public class PlayActivity extends AdBaseActivity implements DotIndicatorHost {
    public static final String TAG = PlayActivity.class.getSimpleName();
    private final MixedMusicPlayer musicPlayer = new MixedMusicPlayer();
    /**
     * Holds the colour-history subscription made in loadColorHistory; onDestroy calls d() on it
     * after super.onDestroy().
     */
    private final io.reactivex.rxjava3.disposables.a_2 disposables = new io.reactivex.rxjava3.disposables.a_2();
    private UserWork work;
    private String workId;
    private ColorfulCardAdapter cardAdapter;
    private DrawingBoardView drawingBoard;
    /**
     * Read from the "show_ad" extra, defaulting to true; onEnterPlay reports the entry event only
     * when it is set.
     */
    private boolean showAd = false;
    /**
     * Set in onPause so that onResume restores the board listener only when returning from a
     * pause, not on the first resume after onCreate.
     */
    private boolean paused = false;
    /**
     * Cached note list from loadNotes; it stays null if the asset could not be read, so each later
     * call tries again.
     */
    private ArrayList<com.ixtafen.midi.d_2<com.pdrogfer.mididroid.c.d_2>> midiNotes;
    /**
     * Created in refreshCounters during onCreate; later click and board callbacks call show/hide
     * on it and depend on that order.
     */
    private BadgeView badge;
    private DrawingBoardListener boardListener;
    /**
     * Tracks whether onStart has already gone down the banner path in showAdIfReady for this
     * instance.
     */
    private boolean adRequested = false;
    /**
     * Created only for non-VIP users when the screen is created, so every lifecycle forward checks
     * it for null.
     */
    private PlayAdManager adManager;
    /**
     * Ensures onEnterPlay reports the entry event at most once per activity instance.
     */
    private boolean enterReported = false;
    private RecyclerView colorPoolView;
    private CircleDrawableView clearColorButton;
    private PressChangeColorImageButton shareButton;
    private PressChangeColorImageButton backButton;
    private ImageView recoveryButton;
    private ImageView zoomOutButton;
    private ImageView zoomInButton;
    private ImageView tipsButton;
    private ImageView helpButton;
    private ImageView musicButton;
    private CircleBucketView bombButton;
    private CircleBucketView bucketButton;
    private ToolBarImageView shieldButton;
    private ToolBarImageView doubleFingerButton;
    private TimerView oneClickTimer;
    private TimerView topTimer;
    private ViewGroup oneClickLayout;
    /**
     * Allows the shield snackbar in toggleShield to appear only the first time a free shield is
     * switched on in this instance.
     */
    private boolean showShieldTip = true;
    private final ViewClickListener clickListener = new ViewClickListener();

    /**
     * Callback from the tips PropsDialog opened in onTipsClick: once a tip is available it shows
     * the hint for the current completed flags; the return value is always null.
     */
    private l useProp(Integer prop) {
        drawingBoard.showHint(cardAdapter.getCompletedFlags());
        return null;
    }

    @Override
    public void setDotVisible(boolean visible) {
        // Each button's dot is set to the opposite of the requested visibility, so
        // setDotVisible(true) clears both dots.
        bucketButton.setDotEnable(!visible);
        bombButton.setDotEnable(!visible);
    }

    @Override
    public void onBackPressed() {
        try {
            // The empty-work check and deletion run before the activity is torn down, while work
            // and workId are still set.
            persistWork();
            super.onBackPressed();
        } catch (IllegalStateException e) {
            CrashReporter.report(e);
            finish();
        }
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
        AdRewardTracker.trackEvent("main", "ExitPlay");
        try {
            // Release errors are only printed so they cannot stop the back navigation.
            if (musicPlayer != null) {
                musicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdIfReady() {
        // Three cases: already requested and the user is now VIP calls the SDK and clears the
        // flag; not yet requested sets the flag and, if banners are enabled, sizes the ad layout
        // and posts the banner call onto it; already requested and not VIP does nothing.
        if (adRequested && App.getInstance().isVip()) {
            com.yifants.sdk.d_2.i(PlayActivity.this);
            adRequested = false;
        } else if (!adRequested) {
            if (!AdRewardTracker.isBannerEnabled()) return;
            adRequested = true;
            // Posting to the resized layout makes the banner call run after that layout change has
            // been applied.
            resizeAdLayout().post(this::logPlayStart);
        }
    }

    private void loadBoard() {
        // Posting defers image loading until after onCreate returns, when the adapter from
        // setupBoard and the badge from refreshCounters both exist.
        drawingBoard.post(this::loadWorkImage);
    }

    private void refreshCounters() {
        boolean isVip = App.getInstance().isVip();
        GameConfig config = GameConfig.getInstance();

        // Double-finger mode is read from GameConfig so the board and its toolbar toggle start in
        // the persisted state.
        boolean s = config.isDoubleFingerMode();
        drawingBoard.setDoubleFingerMode(s);
        doubleFingerButton.setChecked(s);
        bucketButton.setText(String.valueOf(config.getBucketCount()));
        bombButton.setText(String.valueOf(config.getBombCount()));

        oneClickTimer.setTime(config.getOneClickTime());
        //tips
        badge = new BadgeView(PlayActivity.this, tipsButton);
        badge.setTextSize(10.0f);
        badge.setGravity(Gravity.CENTER_HORIZONTAL);
        badge.setText(String.valueOf(GameConfig.getInstance().getTipsCount()));
        // VIP users have unlimited props, so the bucket and bomb dots are turned off and the tips
        // badge is never shown.
        if (isVip) {
            bucketButton.setDotEnable(false);
            bombButton.setDotEnable(false);
            bucketButton.postInvalidateOnAnimation();
            bombButton.postInvalidateOnAnimation();
        } else {
            // Posted to the tips button so the badge is shown only after the button has been laid
            // out.
            tipsButton.post(this::showBadge);
        }
    }

    private void loadColorHistory(int colorIndex) {
        // History is stored per work and per colour index, e.g. work "abc" and index 3 give the
        // key "abc_#_3"; an empty list is the default when nothing was saved.
        String key = workId + "_#_" + colorIndex;
        Disposable subscribe = n.fromCallable(() -> io.paperdb.Paper.book("colors_history").read(key, new ArrayList<Integer>()))
                .subscribeOn(c.a.a.f.a_2.b())
                .observeOn(c.a.a.a.b.b_2.b())
                .subscribe(colors -> showColorPicker(colorIndex, key, colors), this::onColorHistoryError);
        disposables.b(subscribe);
    }

    private void undo() {
        // The recovery button is disabled at once and onScaleChanged re-enables it when the scale
        // moves 4 or more above the minimum.
        recoveryButton.setEnabled(false);
        drawingBoard.resetScale(null);
    }

    private ViewGroup resizeAdLayout() {
        ViewGroup adLayout = findViewById(R.id.colour_ad_layout);
        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
        // Width fills the parent; the layout is returned so the caller can post work onto the
        // resized view.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = me.solvino.common.a.e_2.a(com.yifants.sdk.d_2.e());
        adLayout.setLayoutParams(layoutParams);
        return adLayout;
    }

    private void toggleShield(boolean needToBuy) {
        GameConfig config = GameConfig.getInstance();
        // Four cases in order: an active shield is switched off for free; a work already unlocked
        // switches it on for free; otherwise an owned shield is spent and the work is unlocked;
        // otherwise, if needToBuy, the props dialog is opened.
        if (drawingBoard.isShieldEnabled()) {
            drawingBoard.setShieldEnabled(!drawingBoard.isShieldEnabled());
            shieldButton.setChecked(drawingBoard.isShieldEnabled());
            work.setExtraFunctionEnabled(drawingBoard.isShieldEnabled());
            UserWorkUpdater.update(work);
        } else if (work.isUnlocked()) {
            if (showShieldTip) {
                showShieldTip = false;
                Snackbar shieldSnackbar = Snackbar.make(drawingBoard, R.string.get_shield_title, Snackbar.LENGTH_SHORT);
                View view = shieldSnackbar.getView();
                view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                shieldSnackbar.show();
            }
            drawingBoard.setShieldEnabled(!drawingBoard.isShieldEnabled());
            shieldButton.setChecked(drawingBoard.isShieldEnabled());
            // Marking the work unlocked makes later toggles on this work take the free branch
            // above.
            work.setUnlocked(true);
            work.setExtraFunctionEnabled(drawingBoard.isShieldEnabled());
            UserWorkUpdater.update(work);
        } else if (config.getShieldCount() > 0) {
            // One owned shield is spent. The unlock below keeps the shield free for this work
            // afterwards.
            config.setShieldCount(config.getShieldCount() - 1);
            drawingBoard.setShieldEnabled(!drawingBoard.isShieldEnabled());
            shieldButton.setChecked(drawingBoard.isShieldEnabled());
            work.setUnlocked(true);
            work.setExtraFunctionEnabled(drawingBoard.isShieldEnabled());
            UserWorkUpdater.update(work);
        } else if (needToBuy) {
            // The dialog's callback calls toggleShield(false), so if the refill still leaves no
            // shield the dialog is not opened again in a loop.
            new PropsDialog(PlayActivity.this, 1, 5, this::onPropsRefilled).show();
        }
    }

    private l onPropsRefilled(Integer prop) {
        toggleShield(false);
        return null;
    }

    private void scheduleFinishAnimation() {
        // The finish animation is started only from the resetScale completion callback, passed
        // through AndroidScheduler.c, so it plays once the board has finished returning to its
        // reset scale.
        Runnable todo = () -> showFinishAnimation();
        drawingBoard.resetScale(() -> AndroidScheduler.c(todo));
    }

    private void showFinishAnimation() {
        // Overlays a full-size Lottie animation on the root layout and removes it when it ends or
        // is cancelled.
        ViewGroup root = findViewById(R.id.colour_main);
        LottieAnimationView view = new LottieAnimationView(this);
        view.setAnimation("finish.json");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(view, layoutParams);
        view.e(new Animator.AnimatorListener() {
            // Guards against removing the view twice, since a cancelled animator also reports an
            // end.
            private boolean finished = false;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (finished) return;
                finished = true;
                root.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (finished) return;
                finished = true;
                root.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Being clickable lets the overlay take touches while it plays, so they do not reach the
        // board beneath.
        view.setClickable(true);
        // A repeat count of 0 plays the animation once, so the end callback fires and the overlay
        // is removed.
        view.setRepeatCount(0);
        view.q();
    }

    public static void launchAndThen(@NonNull Activity activity, @NonNull UserWork work, @NonNull me.solvino.common.a.l.c_2 then) {
        // Always launches with ads enabled, then passes the work's name to the given callback's d
        // method.
        launch(activity, work, true);
        then.d(work.name);
    }

    /**
     * The "u_w" and "show_ad" extras are read back by readIntent; a missing "show_ad" extra is
     * treated as true there.
     */
    public static void launch(@NonNull final Activity activity, @NonNull UserWork work, boolean showAd) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayActivity.class);
        intent.putExtra("u_w", work);
        intent.putExtra("show_ad", showAd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }


    // 1: eraser, 2: bucket, 3: coloring, 4: bomb
    private void selectTool(int toolId) {
        // Each case sets exactly one of the bomb, eraser and bucket buttons as checked and picks
        // the board tool mode: coloring and eraser both use mode 0, bucket uses 1, bomb uses 2. An
        // unknown id changes nothing.
        switch (toolId) {
            case 3:
                bombButton.setChecked(false);
                clearColorButton.setChecked(false);
                bucketButton.setChecked(false);
                drawingBoard.setToolMode(0);
                break;
            case 1:
                bombButton.setChecked(false);
                clearColorButton.setChecked(true);
                bucketButton.setChecked(false);
                // Tools other than coloring clear the card selection so no colour card looks
                // active while they are in use.
                cardAdapter.clearSelection();
                cardAdapter.notifyDataSetChanged();
                drawingBoard.setToolMode(0);
                break;
            case 2:
                bombButton.setChecked(false);
                clearColorButton.setChecked(false);
                bucketButton.setChecked(true);
                cardAdapter.clearSelection();
                cardAdapter.notifyDataSetChanged();
                drawingBoard.setToolMode(1);
                break;
            case 4:
                bombButton.setChecked(true);
                clearColorButton.setChecked(false);
                bucketButton.setChecked(false);
                cardAdapter.clearSelection();
                cardAdapter.notifyDataSetChanged();
                drawingBoard.setToolMode(2);
                break;
        }
    }

    private void onTipsClick(View v) {
        // Disabling the button for 100 ms drops repeated taps on it.
        v.setEnabled(false);
        AndroidScheduler.b().postDelayed(() -> v.setEnabled(true), 100);
        // With no tips left and no VIP, the props dialog opens instead and its callback (useProp)
        // shows the hint once a tip is available.
        if (GameConfig.getInstance().getTipsCount() <= 0 && !App.getInstance().isVip()) {
            new PropsDialog(this, 11, 2, this::useProp).show();
            return;
        }
        drawingBoard.showHint(cardAdapter.getCompletedFlags());
    }

    private void zoomIn() {
        // Zoom in doubles the scale and zoom out halves it; onScaleChanged then enables or
        // disables the two buttons near the scale limits.
        drawingBoard.zoomBy(2f);
        MobclickAgent.onEvent(PlayActivity.this, "zoom_in_btn");
    }

    private void zoomOut() {
        drawingBoard.zoomBy(0.5f);
        MobclickAgent.onEvent(PlayActivity.this, "zoom_out_btn");
    }

    /**
     * Boxes each int in order; an empty array gives an empty list.
     */
    private List<Integer> toIntegerList(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) {
            list.add(c);
        }
        return list;
    }

    private void bindViews() {
        colorPoolView = findViewById(R.id.colour_color_pool_recycler);
        drawingBoard = findViewById(R.id.colour_drawing);
        clearColorButton = findViewById(R.id.colour_clear_color);
        shareButton = findViewById(R.id.act_colour_share_btn);
        backButton = findViewById(R.id.act_colour_back);
        recoveryButton = findViewById(R.id.act_colour_recovery);
        zoomOutButton = findViewById(R.id.act_colour_zoom_out);
        zoomInButton = findViewById(R.id.act_colour_zoom_in);
        tipsButton = findViewById(R.id.act_colour_tips);
        helpButton = findViewById(R.id.act_colour_help);
        musicButton = findViewById(R.id.act_colour_music);
        bombButton = findViewById(R.id.colour_bomb);
        bucketButton = findViewById(R.id.colour_bucket);
        shieldButton = findViewById(R.id.act_colour_shield);
        doubleFingerButton = findViewById(R.id.act_colour_double_finger);
        oneClickTimer = findViewById(R.id.act_colour_one_click_timer);
        topTimer = findViewById(R.id.act_colour_top_timer);
        oneClickLayout = findViewById(R.id.act_colour_one_click_layout);

        bombButton.setOnClickListener(clickListener);
        bucketButton.setOnClickListener(clickListener);
        clearColorButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        doubleFingerButton.setOnClickListener(clickListener);
        recoveryButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        musicButton.setOnClickListener(clickListener);
        tipsButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        shieldButton.setOnClickListener(clickListener);
        // Needs work to be set already, which is why onCreate calls readIntent before bindViews.
        drawingBoard.setShieldEnabled(work.isEnabled());
        shieldButton.setChecked(drawingBoard.isShieldEnabled());

        // The music icon starts in the player's persisted enabled state.
        musicButton.setImageDrawable(ContextCompat.getDrawable(this, musicPlayer.isEnabled() ? R.drawable.ic_music_enable : R.drawable.ic_music_disable));

        final CountDownView oneClickSeekbar = findViewById(R.id.act_colour_one_click);
        oneClickSeekbar.setCountDownViewEvent(new CountDownListener());
    }

    private void onBombClick() {
        GameConfig config = GameConfig.getInstance();
        // The dialog opens when a non-VIP user has no bombs, but the bomb tool is still selected;
        // canUseTool checks the count again when the board tries to use it.
        if (!App.getInstance().isVip() && config.getBombCount() <= 0) {
            new PropsDialog(this, 2, 3, prop -> null).show();
        }
        // Returning when already checked keeps repeated taps from clearing the card selection
        // again.
        if (bombButton.isChecked()) return;
        selectTool(4);
    }

    private void onBucketClick() {
        GameConfig config = GameConfig.getInstance();
        // Same rule as onBombClick: the bucket tool is still selected after the dialog, and
        // canUseTool checks the count on use.
        if (!App.getInstance().isVip() && config.getBucketCount() <= 0) {
            new PropsDialog(this, 5, 4, prop -> null).show();
        }
        if (bucketButton.isChecked()) return;
        selectTool(2);
    }

    private void onDoubleFingerClick(View v) {
        // The new state is the opposite of the board's current mode, not of the button's checked
        // state.
        final boolean checked = !drawingBoard.isDoubleFingerMode();
        GameConfig config = GameConfig.getInstance();
        // The tip dialog appears only the first time double-finger mode is switched on; the flag
        // is cleared before showing it.
        if (checked && config.isFirstDoubleFinger()) {
            config.setFirstDoubleFinger(false);
            new DoubleFingerTipDialog(this).show();
        }
        Toast.makeText(PlayActivity.this, checked ? R.string.switch_double : R.string.switch_single, Toast.LENGTH_SHORT).show();
        config.setDoubleFingerMode(checked);
        drawingBoard.setDoubleFingerMode(checked);
        ((ToolBarImageView) v).setChecked(checked);
    }

    private void onEraserClick() {
        if (clearColorButton.getChecked()) return;
        selectTool(1);
        clearColorButton.setChecked(true);
        // A selected colour of -1 means no colour, so onCompletedFlagsChanged keeps the tips
        // button disabled while erasing.
        boardListener.setSelectedColor(-1);
        tipsButton.setEnabled(false);
        badge.hide();
        MobclickAgent.onEvent(this, "eraser_btn");
    }

    private ArrayList<com.ixtafen.midi.d_2<com.pdrogfer.mididroid.c.d_2>> loadNotes() {
        // Parses the note asset only on the first successful call and returns the cached list
        // after that.
        if (midiNotes != null) return midiNotes;
        try {
            midiNotes = new com.ixtafen.midi.b_2(new com.pdrogfer.mididroid.a_2(getAssets().open("sounds/notes_1.auto"))).b();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return midiNotes;
    }

    private void onEnterPlay(boolean reportAdStatus) {
        // Called on every creation, whatever the ad flags are.
        com.yifants.sdk.d_2.k(PlayActivity.this);
        if (showAd && !enterReported) {
            enterReported = true;
            // When the intro dialog is shown, reportAdStatus is false, so enterReported is still
            // set but the entry event is never tracked for this instance.
            if (reportAdStatus) {
                AdRewardTracker.trackEvent("main", "EnterPlay");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this happens before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        Drawable bg = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(bg);

        // Read before setShowPlayIntro(false) below clears the flag, so the intro shows at most on
        // a creation where music is enabled and the flag was still set.
        boolean showTips = musicPlayer.isEnabled() && GameConfig.getInstance().shouldShowPlayIntro();
        // Order matters: readIntent sets work for bindViews, bindViews finds the views that
        // setupBoard and refreshCounters use, and setupBoard creates the adapter the posted
        // loadBoard fills.
        readIntent();
        bindViews();
        boolean reportAdStatus = !showTips;
        onEnterPlay(reportAdStatus);
        {//board
            setupBoard();
            loadBoard();
        }
        refreshCounters();

        //late initialize
        GameConfig.getInstance().getPropsListeners().put(TAG, new PropsChangeListener());
        if (!App.getInstance().isVip() && adManager == null) adManager = new PlayAdManager(PlayActivity.this);
        App.getInstance().getDotHosts().put(TAG, PlayActivity.this);
        musicPlayer.attach(this);
        drawingBoard.setMixedMusic(musicPlayer);

        if (showTips) {
            new PlayIntroDialog(PlayActivity.this).show();
        }

        GameConfig.getInstance().setShowPlayIntro(false);
    }

    @Override
    protected void onDestroy() {
        // Removes the entries keyed by TAG that onCreate added, and releases the board and its
        // listener before the activity is destroyed.
        App.getInstance().getDotHosts().remove(TAG);
        GameConfig config = GameConfig.getInstance();
        config.getPropsListeners().remove(TAG);
        drawingBoard.release();
        boardListener.release();
        App.getInstance().onPlayDestroyed();
        super.onDestroy();
        disposables.d();
        musicPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (adManager != null) adManager.onPause();
        musicPlayer.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The board refresh is posted so it runs after the resume has finished.
            drawingBoard.post(() -> resetBoard());
            if (paused) {
                // Only after a pause: the first resume after onCreate skips this restore.
                boardListener.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paused = false;
        if (adManager != null) adManager.onResume();
        musicPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; adRequested decides whether the banner path is taken again.
        showAdIfReady();
        if (adManager != null) adManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adManager != null) adManager.onStop();
    }

    private void readIntent() {
        Intent intent = getIntent();
        work = intent.getParcelableExtra("u_w");
        // requireNonNull makes a missing "u_w" extra fail here, before any view is bound to the
        // work.
        workId = Objects.requireNonNull(work).name;
        showAd = intent.getBooleanExtra("show_ad", true);
    }

    private void setupBoard() {
        boardListener = new PlayBoardListener(workId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PlayActivity.this, RecyclerView.HORIZONTAL, false);
        cardAdapter = new ColorfulCardAdapter(new CardPickListener());
        colorPoolView.setAdapter(cardAdapter);
        colorPoolView.setLayoutManager(layoutManager);
        drawingBoard.setOnDrawingBoardListener(boardListener);
        recoveryButton.setEnabled(false);
        // Recovery and zoom-out start disabled until onScaleChanged reports the first scale.
        zoomOutButton.setEnabled(false);
    }

    private Integer lookupWork(AppDatabase ad) throws Exception {
        // Deletes the stored record of this work and returns the DAO's Integer result.
        return ad.userWorkDao().deleteWork(work);
    }

    public void persistWork() {
        try {
            File file = new File(DrawingPaths.workFilePath(workId));
            // File.length() is 0 for a missing file, so a work whose file was never written also
            // passes the size test.
            long size = file.length();
            // nothing drawn yet: the stored record goes
            if (size <= 8 && work.collection == 0) {
                AppDatabase ad = AppDatabase.getInstance();
                n.fromCallable(() -> lookupWork(ad))
                        .subscribeOn(ad.getScheduler())
                        .subscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logPlayStart() {
        AdRewardTracker.showBanner(PlayActivity.this, false);
    }

    private void showBadge() {
        badge.show();
    }


    private void loadWorkImage() {
        drawingBoard.refresh();
        // A missing bitmap closes the screen at once, because nothing can be coloured.
        Bitmap bitmap = FirebaseBitmapLoader.loadBitmap(workId);
        if (bitmap == null) {
            finish();
            return;
        }
        try {
            drawingBoard.setImage(bitmap, workId);
            // The cards are filled from the colour pool the board computed in setImage, so
            // setImage must succeed first.
            cardAdapter.setColors(drawingBoard.getChangeColorPool());
            cardAdapter.notifyDataSetChanged();
            cardAdapter.setSelectedPosition(0);
        } catch (NullBitmapException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            finish();
        }
    }

    final private class PlayBoardListener extends DrawingBoardListener {
        /**
         * Colours for the completed and normal share-button states, resolved once when the
         * listener is built in setupBoard.
         */
        private final int colorRight = ContextCompat.getColor(PlayActivity.this, R.color.color_right);
        private final int colorRightText = ContextCompat.getColor(PlayActivity.this, R.color.color_right_t);
        private final int colorNormal = ContextCompat.getColor(PlayActivity.this, R.color.color_normal);
        private final int colorNormalText = ContextCompat.getColor(PlayActivity.this, R.color.color_normal_t);
        /**
         * Last completion state received from the board; callbacks that repeat it are ignored.
         */
        private boolean pressed = false;
        /**
         * Keeps the finish animation to a single run per listener.
         */
        private boolean finishScheduled = false;
        /**
         * Becomes true once the board reports an incomplete state, so a work that is already
         * complete when it loads does not trigger the finish animation.
         */
        private boolean everReleased = false;

        PlayBoardListener(String workId) {
            super(workId);
        }

        // 0: one click, 1: bucket, 2: bomb, 3: tips
        @Override
        public boolean canUseTool(int toolType) {
            // VIP users may always use any tool; otherwise a tool with no stock opens its
            // PropsDialog with no callback and the method returns false. An unknown tool type
            // returns false without any dialog.
            if (App.getInstance().isVip()) return true;
            GameConfig config = GameConfig.getInstance();
            switch (toolType) {
                case 0:
                    if (config.getOneClickTime() > 0) return true;
                    new PropsDialog(PlayActivity.this, 10000, 1, null).show();
                    break;
                case 1:
                    if (config.getBucketCount() > 0) return true;
                    new PropsDialog(PlayActivity.this, 5, 4, null).show();
                    break;
                case 2:
                    if (config.getBombCount() > 0) return true;
                    new PropsDialog(PlayActivity.this, 2, 3, null).show();
                    break;
                case 3:
                    if (config.getTipsCount() > 0) return true;
                    new PropsDialog(PlayActivity.this, 11, 2, null).show();
                    break;
            }
            return false;
        }

        @Override
        public void onToolUsed(int toolType) {
            // Counts drop by one and never go below 0; VIP use costs nothing. Type 0 (one click)
            // is not handled here because onTick writes the remaining time directly.
            if (App.getInstance().isVip()) return;
            GameConfig config = GameConfig.getInstance();
            switch (toolType) {
                case 1:
                    config.setBucketCount(Math.max(0, config.getBucketCount() - 1));
                    break;
                case 2:
                    config.setBombCount(Math.max(0, config.getBombCount() - 1));
                    break;
                case 3:
                    config.setTipsCount(Math.max(0, config.getTipsCount() - 1));
                    break;
            }
        }

        @Override
        public void onCompletionChanged(boolean press) {
            // Trace: false then true sets everReleased, then pressed, and schedules the finish
            // animation; true as the first call leaves everReleased false, so no animation plays.
            everReleased |= !press;
            if (pressed == press) return;
            pressed = press;
            // The callback can arrive off the main thread, so the view changes are posted with
            // runOnUiThread.
            runOnUiThread(this::updatePressState);
        }

        private void updatePressState() {
            if (pressed) {
                // Completed state: the share button takes the completed colours and is shown with
                // a 200 ms fade-in, and the one-click controls are hidden.
                shareButton.setPressColor(colorRightText);
                shareButton.setTintColor(colorRight);
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                oneClickLayout.setVisibility(View.INVISIBLE);
                ObjectAnimator.ofFloat(shareButton, "alpha", 0.2f, 1f).setDuration(200).start();
                if (pressed && !finishScheduled && everReleased) {
                    finishScheduled = true;
                    scheduleFinishAnimation();
                }
            } else {
                shareButton.setPressColor(colorNormalText);
                shareButton.setTintColor(colorNormal);
                // The one-click controls come back only when the toolbar is showing, which
                // onScaleChanged allows only near the minimum scale.
                if (shareButton.getVisibility() == View.VISIBLE) {
                    oneClickLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCompletedFlagsChanged(final boolean[] flags) {
            runOnUiThread(() -> {
                cardAdapter.setCompletedFlags(flags);
                cardAdapter.notifyDataSetChanged();
                // flags is indexed by colour index; the tips button is enabled only while a real
                // colour (index 0 or more) is selected and not yet complete.
                final int index = boardListener.getSelectedColor();
                if (index >= 0 && !flags[index]) {
                    tipsButton.setEnabled(true);
                    if (!App.getInstance().isVip()) {
                        badge.show();
                    }
                } else {
                    tipsButton.setEnabled(false);
                    badge.hide();
                }
            });
        }


        @Override
        public void onScaleChanged(float min, float value, float max) {
            // Recovery is enabled once the scale is 4 or more above the minimum; each zoom button
            // turns off within 0.1 of its limit.
            recoveryButton.setEnabled(!(value - min < 4.f));
            zoomInButton.setEnabled(max - value > 0.1f);
            zoomOutButton.setEnabled(value - min > 0.1f);
            final boolean visible = shareButton.getVisibility() == View.VISIBLE;
            // The toolbar shows only in the lowest eighth of the scale range. Example: min 1 and
            // max 9 give a threshold of 1 + 8/8 = 2.
            float threshold = (max - min) / 8.0f + min;
            if (value < threshold) {
                if (!visible) {
                    shareButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    helpButton.setVisibility(View.VISIBLE);
                    musicButton.setVisibility(View.VISIBLE);
                }
                // While completed (pressed), the one-click controls stay hidden even near the
                // minimum scale.
                if (!pressed && oneClickLayout.getVisibility() != View.VISIBLE) {
                    oneClickLayout.setVisibility(View.VISIBLE);
                }

                // Fades linearly from 1 at the minimum to 0 at the threshold; with min 1,
                // threshold 2 and value 1.5 the alpha is (2 - 1.5) / (2 - 1) = 0.5.
                float alpha = (threshold - value) / (threshold - min);
                shareButton.setAlpha(alpha);
                backButton.setAlpha(alpha);
                helpButton.setAlpha(alpha);
                musicButton.setAlpha(alpha);
                oneClickLayout.setAlpha(alpha);
            } else if (visible) {
                shareButton.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                helpButton.setVisibility(View.INVISIBLE);
                musicButton.setVisibility(View.INVISIBLE);
                oneClickLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private l applyColorChange(int index, String key, ColorPickerDialog dialog, Integer color) {
        // The board changes the colour first, so the pool written below already holds the new
        // value.
        drawingBoard.changeColor(index, color);
        cardAdapter.notifyDataSetChanged();
        Colors colors = new Colors();
        List<Integer> value = colors.getColors();
        int[] colorPool = drawingBoard.getChangeColorPool();
        // The whole current pool is saved under workId in the "colors" book, replacing any earlier
        // entry.
        value.addAll(toIntegerList(colorPool));
        io.paperdb.Paper.book("colors").write(workId, colors);
        // The value that dialog.n() returns is stored under the same key that loadColorHistory
        // reads.
        io.paperdb.Paper.book("colors_history").write(key, dialog.n());
        return null;
    }

    private void resetBoard() {
        drawingBoard.refresh();
    }

    private void showColorPicker(int colorIndex, String key, ArrayList colors) throws Throwable {
        // The change callback is set before the dialog is used, so each picked colour runs
        // applyColorChange for this index and key.
        ColorPickerDialog cpd = new ColorPickerDialog(PlayActivity.this, com.umeng.umcrash.R.style.ThemeOverlay_AppCompat_Dialog);
        cpd.q(color -> applyColorChange(colorIndex, key, cpd, color));
        cpd.r(colors);
        Window window = cpd.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.pop_win_anim_style);
        }
        // Passes the pool's current colour at this index to the dialog; colorIndex must be within
        // the pool.
        cpd.o(drawingBoard.getColorPool()[colorIndex]);
    }

    private void onColorHistoryError(Throwable throwable) throws Throwable {
        // Only records an analytics event; no picker is shown for this card.
        MobclickAgent.onEvent(PlayActivity.this, "colorChangeError");
    }

    final private class ViewClickListener extends BaseClickListener {
        @Override
        public void onViewClick(View v) {
            // A shared throttle drops clicks that come too close together, for every button
            // handled here.
            if (!ClickThrottle.canClick()) return;
            int id = v.getId();
            if (id == R.id.colour_bucket) {
                onBucketClick();
            } else if (id == R.id.colour_clear_color) {
                onEraserClick();
            } else if (id == R.id.act_colour_share_btn) {
                ShareActivity.start(PlayActivity.this, workId);
            } else if (id == R.id.act_colour_double_finger) {
                onDoubleFingerClick(v);
            } else if (id == R.id.act_colour_recovery) {
                undo();
            } else if (id == R.id.act_colour_help) {
                new UserGuideDialog(PlayActivity.this).show();
            } else if (id == R.id.act_colour_tips) {
                onTipsClick(v);
            } else if (id == R.id.act_colour_back) {
                onBackPressed();
            } else if (id == R.id.act_colour_zoom_out) {
                zoomOut();
            } else if (id == R.id.act_colour_zoom_in) {
                zoomIn();
            } else if (id == R.id.act_colour_shield) {
                toggleShield(true);
            } else if (id == R.id.colour_bomb) {
                onBombClick();
            } else if (id == R.id.act_colour_music) {
                // Toggling on starts playback and switching off pauses it; the icon follows the
                // new state and the change is tracked.
                musicPlayer.setEnabled(!musicPlayer.isEnabled());
                if (musicPlayer.isEnabled()) {
                    musicButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_music_enable));
                    musicPlayer.play(v.getContext());
                } else {
                    musicButton.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_music_disable));
                    musicPlayer.pause();
                }
                EventTracker.trackMusicSwitch(musicPlayer.isEnabled());
            }
        }
    }

    final private class CountDownListener implements CountDownView.CountDownViewListener {
        /**
         * Set only while an auto-fill started by a press is running; null means no fill is active.
         */
        private Disposable disposable;
        private MidiNotePlayer player;

        @Override
        public void onPressStart() {
            GameConfig config = GameConfig.getInstance();
            // With no one-click time left, non-VIP users get the props dialog and nothing starts;
            // VIP users get 99990 and it is saved before the fill starts.
            if (config.getOneClickTime() <= 0) {
                if (!App.getInstance().isVip()) {
                    new PropsDialog(PlayActivity.this, 10000, 1, null).show();
                    return;
                } else {
                    config.setOneClickTime(99990);
                    config.saveOneClickTime();
                }
            }
            // A null result means the fill did not start, so the top timer, touch blocking and
            // note playback are all skipped.
            disposable = drawingBoard.startAutoFill(this);
            if (disposable != null) {
                topTimer.setVisibility(View.VISIBLE);
                drawingBoard.setAllowTouch(false);
            }
            ArrayList<com.ixtafen.midi.d_2<com.pdrogfer.mididroid.c.d_2>> notes = loadNotes();
            // Notes play only when the fill started, the note asset was read and the synth engine
            // exists.
            if (disposable != null && notes != null) {
                FluidSynthEngine engine = SynthManager.getInstance().getEngine();
                if (engine != null) {
                    player = new MidiNotePlayer(notes, engine);
                    player.start();
                }
            }
        }

        @Override
        public void onPressEnd() {
            // Ignores a release without a running fill, such as after the props dialog stopped
            // onPressStart.
            if (disposable == null) return;
            disposable.dispose();
            disposable = null;
            topTimer.setVisibility(View.GONE);
            GameConfig config = GameConfig.getInstance();
            // The remaining time written by each onTick is saved here when the press ends.
            config.saveOneClickTime();
            drawingBoard.setAllowTouch(true);

            if (player != null) {
                player.stop();
                player = null;
            }
        }

        @Override
        public void onTick(long time, boolean timeOver) {
            // Each tick writes the remaining time to GameConfig as an int and mirrors it on both
            // timers.
            GameConfig.getInstance().setOneClickTime((int) time);
            topTimer.setTime(time);
            oneClickTimer.setTime(time);
            if (timeOver) {
                // When time runs out, non-VIP users are offered a refill; VIP users see nothing.
                if (!App.getInstance().isVip()) {
                    new PropsDialog(PlayActivity.this, 10000, 1, null).show();
                }
            }
        }
    }

    final private class PropsChangeListener implements GameConfig.OnPropsChangeListener {
        // 1: one click, 2: tips, 3: bomb, 4: bucket
        @Override
        public void onPropsChanged(int type) {
            GameConfig config = GameConfig.getInstance();
            switch (type) {
                case 4: {
                    int m = config.getBucketCount();
                    // The zero style is set whenever the count is 0 or less; bucket and bomb
                    // redraw their count text, tips update the badge and one click updates the
                    // timer.
                    bucketButton.setZero(!(m > 0));
                    bucketButton.setText(String.valueOf(m));
                    break;
                }
                case 2: {
                    int p = config.getTipsCount();
                    badge.setText(String.valueOf(p));
                    break;
                }
                case 3: {
                    int bomb = config.getBombCount();
                    bombButton.setZero(!(bomb > 0));
                    bombButton.setText(String.valueOf(bomb));

                    break;
                }
                case 1: {
                    int time = config.getOneClickTime();
                    oneClickTimer.setTime(time);
                }
            }
        }
    }

    final private class CardPickListener implements ColorfulCardAdapter.OnCardActionListener {
        @Override
        public void onCardSelected(@NonNull ColorfulCardAdapter adapter, int currentPosition, int withColorIndex) {
            boardListener.setSelectedColor(withColorIndex);
            // Picking a card switches back to the coloring tool and the board's selected colour,
            // which also clears eraser, bucket and bomb.
            selectTool(3);
            drawingBoard.selectColor(withColorIndex);
            boolean[] flags = adapter.getCompletedFlags();

            // Before the board first reports completion flags the adapter has none, so the tips
            // button is left as it is.
            if (flags != null) {
                if (withColorIndex >= 0 && !flags[withColorIndex]) {
                    tipsButton.setEnabled(true);
                    if (!App.getInstance().isVip()) {
                        badge.show();
                    }
                } else {
                    tipsButton.setEnabled(false);
                    badge.hide();
                }
            }
        }

        @Override
        public void onCardReselected(@NonNull ColorfulCardAdapter adapter, int currentPosition, int withColorIndex) {
            // Tapping the already selected card opens the colour picker with that colour's saved
            // history.
            loadColorHistory(withColorIndex);
        }
    }
}
