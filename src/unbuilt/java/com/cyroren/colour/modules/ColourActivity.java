/*
 * Runs the colouring screen for one picture: it reads the picture id and an ad flag from the
 * intent, loads the bitmap onto the drawing board and fills a horizontal palette with the board's
 * changeable colours. A BoardAction callback and a BucketListener feed board events back into the
 * toolbar. Zoom level enables or disables the zoom and recovery buttons and fades the wall, back
 * and help buttons. Finished-colour flags drive the tint button and its badge, and each first
 * bucket use lowers a counter. Tint and bucket counts live in shared preferences and are topped up
 * by rewarded videos or a one-time rate dialog, while VIP users skip both limits.
 */
package com.cyroren.colour.modules;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.creative.sandbox.number.drawning.coloring.R;
import com.ew.sdk.SDKAgent;
import com.cyroren.colour.App;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.ads.control.AdSwitch;
import com.cyroren.colour.common.core.util.ErrorLogger;
import com.cyroren.colour.common.core.util.HtmlText;
import com.cyroren.colour.data.color.Colors;
import com.cyroren.colour.data.services.WorkModelService;
import com.cyroren.colour.data.table.WorkModel;
import com.cyroren.colour.drawboard.BucketListener;
import com.cyroren.colour.drawboard.DrawingBoardView;
import com.cyroren.colour.firebase.FirebaseLoader;
import com.cyroren.colour.modules.wall.PaintingWallActivity;
import com.cyroren.colour.share.action.ActivityActions;
import com.cyroren.colour.share.action.BoardAction;
import com.cyroren.colour.share.action.tips.dialog.GuideDialog;
import com.cyroren.colour.share.action.tips.dialog.HelpDialog;
import com.cyroren.colour.share.adapter.ColourPoolAdapter;
import com.cyroren.colour.share.view.BadgeView;
import com.cyroren.colour.share.view.CircleBucketView;
import com.cyroren.colour.share.view.CircleDrawableView;
import com.cyroren.colour.share.view.PressChangeColorImgBtn;
import com.cyroren.colour.share.view.ToolBarImageView;
import com.cyroren.colour.utils.AdHelper;
import com.cyroren.colour.utils.exception.NullBitmapException;
import com.cyroren.colour.utils.PhotoPaths;
import com.cyroren.colour.utils.parse.ParamParser;
import com.umeng.analytics.MobclickAgent;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.a_2;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.solvino.colorpicker.ColorPickerDialog;
import me.solvino.common.util.DimenUtils;
import me.solvino.common.util.function.Callback;

public class ColourActivity extends AdBaseActivity {
    /**
     * Id of the picture being coloured. It loads the bitmap, builds BoardAction, keys the colour
     * history and the saved palette, and finds the work record in deleteEmptyWork.
     */
    private String bitmapId;
    /**
     * Overwritten in readIntentExtras, where a missing extra yields true, so the false here only
     * holds before onCreate.
     */
    private boolean showAd = false;
    /**
     * pickColor passes each subscription to it through b, and onDestroy calls a on it.
     */
    private a_2 disposables = new a_2();


    @BindView(R.id.act_card_plus_icon)
    DrawingBoardView mDrawingBoard;
    @BindView(R.id.act_colour_back)
    PressChangeColorImgBtn mBackBtn;
    @BindView(R.id.act_colour_wall)
    PressChangeColorImgBtn mWallBtn;
    @BindView(R.id.act_colour_recycler)
    RecyclerView mColourRecycler;
    @BindView(R.id.act_colour_zoom_in)
    ImageView mZoomInBtn;
    @BindView(R.id.act_colour_zoom_out)
    ImageView mZoomOutBtn;
    @BindView(R.id.act_card_help)
    ImageView mHelpView;
    @BindView(R.id.act_colour_recovery)
    ImageView mRecoveryBtn;
    @BindView(R.id.act_colour_clear_color)
    CircleDrawableView mClearColorBtn;
    @BindView(R.id.act_colour_tint)
    ImageView mTintView;
    @BindView(R.id.act_colour_bucket)
    CircleBucketView mBucket;

    /**
     * Badge over the tint button showing the remaining tint count. It is created in onCreate after
     * ButterKnife binding, then shown or hidden whenever the selected colour changes.
     */
    private BadgeView tintBadge;


    private SharedPreferences prefs;
    /**
     * Remaining tints, loaded from "u_tint" in onCreate. For VIP users it becomes 1048575, which
     * every decrement path checks for and leaves untouched.
     */
    private int tintCount = 0;
    /**
     * Remaining bucket uses, loaded from "b_co_v-m". It is never lowered below 0 and is not
     * lowered at all for VIP users.
     */
    private int bucketCount = 0;
    /**
     * Built from bitmapId in onCreate before setupBoardAndListeners, which calls setCallback on it
     * straight away.
     */
    private BoardAction boardListener;

    /**
     * Tints granted by a reward video. grantTintReward spends one of them at once, so the badge
     * ends at 10.
     */
    private int rewardTintCount = 11;
    /**
     * Lets onResume call boardListener.resume only after a real pause, not on the first resume
     * after onCreate.
     */
    private boolean wasPaused = false;

    private ColourPoolAdapter poolAdapter;

    /**
     * Tapping the button does something only when a "main" video is ready. It then dismisses the
     * dialog and registers the reward callback in grantTintReward before the video is shown.
     */
    private AlertDialog buildVideoRewardDialog() {
        @SuppressLint("InflateParams")
        View v = getLayoutInflater().inflate(R.layout.dlg_give_props, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        View btn_get_tint = v.findViewById(R.id.dlg_props);
        btn_get_tint.setOnClickListener((v1) -> {
            boolean isReady = SDKAgent.hasVideo("main");
            if (isReady) {
                dialog.dismiss();
                grantTintReward();
                SDKAgent.showVideo("main");
            }
        });
        // The label is chosen only once, when the dialog is built. A later tap still checks
        // hasVideo again, so it works once a video has loaded.
        if (!SDKAgent.hasVideo("main")) {
            ((TextView) v.findViewById(R.id.dlg_props)).setText(R.string.please_wait);
        }
        v.findViewById(R.id.dlg_cancel).setOnClickListener((v12) -> dialog.dismiss());
        return dialog;
    }


    /**
     * bmp_id is null if the extra is missing. show_ad defaults to true.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        bitmapId = intent.getStringExtra("bmp_id");
        showAd = intent.getBooleanExtra("show_ad", true);
    }

    private void setupBoardAndListeners() {
        // Deferred with post so the board is attached and measured before updateLayout and
        // setBitmap run. A missing bitmap closes the screen.
        mDrawingBoard.post(() -> {
            mDrawingBoard.updateLayout();
            Bitmap bitmap = FirebaseLoader.loadBitmap(bitmapId);
            if (bitmap == null) {
                finish();
                return;
            }
            try {
                mDrawingBoard.setBitmap(bitmap, bitmapId);
                // The palette takes its colours from the board's pool, which only exists after
                // setBitmap, and item 0 is refreshed afterwards.
                poolAdapter.setColors(mDrawingBoard.getChangeColorPool()).notifyDataSetChanged();
                poolAdapter.refreshItem(0);

            } catch (NullBitmapException e) {
                e.printStackTrace();
                finish();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                finish();
            }
        });
        boardListener.setCallback(new BoardAction.BoardCallback() {
            // Starts from the button's real visibility, so the first onZoom only changes
            // visibility on an actual transition.
            private boolean wallVisible = mWallBtn.getVisibility() == View.VISIBLE;
            private boolean pressed = false;
            private float threshold;  // 透明渐变为不透明区间的缩放阀值
            float lastAlpha;

            @Override
            public void onZoom(float minScale, float scale, float maxScale) {
                float d_min = scale - minScale;
                if (d_min < 4) {
                    mRecoveryBtn.setEnabled(false);
                } else {
                    mRecoveryBtn.setEnabled(true);
                }

                float d_max = maxScale - scale;
                if (d_max > .1F) {
                    mZoomInBtn.setEnabled(true);
                } else {
                    mZoomInBtn.setEnabled(false);
                }
                if (d_min > .1F) {
                    mZoomOutBtn.setEnabled(true);
                } else {
                    mZoomOutBtn.setEnabled(false);
                }

                // 根据缩放比例处理 Btn 显示隐藏及透明度
                threshold = (maxScale - minScale) / 8 + minScale;
                // Example: minScale 1 and maxScale 9 give a threshold of 8/8+1 = 2. At scale 1.5
                // the alpha is (2-1.5)/(2-1) = 0.5, at scale 1 it is fully opaque, and at 2 or
                // more the buttons are hidden.
                if (scale < threshold) {
                    // Visibility is changed only when wallVisible flips, while alpha is updated on
                    // every zoom below the threshold.
                    if (!wallVisible) {
                        // 需要显示
                        mWallBtn.setVisibility(View.VISIBLE);
                        mBackBtn.setVisibility(View.VISIBLE);
                        mHelpView.setVisibility(View.VISIBLE);
                        wallVisible = true;
                    }
                    float a = (threshold - scale) / (threshold - minScale);
                    lastAlpha = a;
                    mWallBtn.setAlpha(a);
                    mBackBtn.setAlpha(a);
                    mHelpView.setAlpha(a);
                } else if (wallVisible) {
                    mWallBtn.setVisibility(View.INVISIBLE);
                    mBackBtn.setVisibility(View.INVISIBLE);
                    mHelpView.setVisibility(View.INVISIBLE);
                    wallVisible = false;
                }
            }

            @Override
            public void onPressChanged(boolean isPressed) {
                // Repeated reports of the same press state are ignored. The view changes are
                // posted with runOnUiThread so they run on the UI thread whatever thread calls
                // this.
                if (pressed == isPressed) return;
                pressed = isPressed;
                runOnUiThread(() -> {
                    if (pressed) {
                        mWallBtn.setPressColor(ContextCompat.getColor(ColourActivity.this, R.color.color_right_t));
                        mWallBtn.setTintColor(ContextCompat.getColor(ColourActivity.this, R.color.color_right));
                        mWallBtn.setVisibility(View.VISIBLE);
                        // Shows the wall button even when zoomed in and fades it from 0.2 to full
                        // opacity over 200 ms.
                        ObjectAnimator
                                .ofFloat(mWallBtn, "alpha", 0.2f, 1)
                                .setDuration(200)
                                .start();
                    } else {
                        mWallBtn.setPressColor(ContextCompat.getColor(ColourActivity.this, R.color.color_normal_t));
                        mWallBtn.setTintColor(ContextCompat.getColor(ColourActivity.this, R.color.color_normal));
                    }
                });
            }

            @Override
            public void onFinishedChanged(@NonNull boolean[] finished) {
                ColourActivity.this.runOnUiThread(() -> {

                    poolAdapter.setFinished(finished);
                    poolAdapter.notifyDataSetChanged();
                    int selected = boardListener.selectedIndex();
                    if (selected >= 0 && !finished[selected]) {
                        // 该颜色还未填充
                        mTintView.setEnabled(true);
                        if (!App.getInstance().isVip()) {
                            tintBadge.show();
                        }
                    } else {
                        mTintView.setEnabled(false);
                        tintBadge.hide();
                    }
                });
            }
        });
        // Assigned as a field on the board instead of through a setter.
        mDrawingBoard.bucketListener = new BucketListener() {
            @Override
            public boolean canUseBucket() {
                // Non-VIP users with no buckets left get the ad dialog, and the fill is refused.
                if (!App.getInstance().isVip() && bucketCount <= 0) {
                    showBucketAdDialog();
                    return false;
                } else return true;
            }

            @Override
            public void onBucketUsed(boolean first) {
                // Only the first use of a fill is counted, and VIP users are never charged.
                // Example: a count of 1 drops to 0, the bucket shows its zero state and 0 is
                // saved.
                if (!first) return;
                MobclickAgent.onEvent(ColourActivity.this, "bucket_used");
                if (App.getInstance().isVip()) {
                    return;
                }
                bucketCount--;
                if (bucketCount <= 0) {
                    mBucket.setZero(true);
                    bucketCount = 0;
                } else {
                    mBucket.setZero(false);
                    mBucket.setText(String.valueOf(bucketCount));
                }
                prefs.edit().putInt("b_co_v-m", bucketCount).apply();
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colour);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Must run before BoardAction is created, because that needs bitmapId.
        readIntentExtras();
        SDKAgent.onCreate(this);
        if (showAd) AdSwitch.showAd("main");
        boardListener = new BoardAction(bitmapId);
        // Selecting a palette colour switches to colour mode and tells both the action and the
        // board. The tint state is left alone while finished is still null, before the first
        // onFinishedChanged.
        poolAdapter = new ColourPoolAdapter(new ColourPoolAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(int old, int ind) {
                boardListener.select(ind);
                setToolMode(3);
                mDrawingBoard.selectColor(ind);
                boolean[] finished = poolAdapter.getFinished();
                if (finished != null) {
                    // 当前颜色是否已填完 isFinish
                    if (ind >= 0 && !finished[ind]) {
                        mTintView.setEnabled(true);
                        if (!App.getInstance().isVip()) {
                            tintBadge.show();
                        }
                    } else {
                        mTintView.setEnabled(false);
                        tintBadge.hide();
                    }
                }
            }

            @Override
            public void onSelectedColorClick(int old, int ind) {
                pickColor(ind);
            }
        });
        mColourRecycler.setAdapter(poolAdapter);
        mColourRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Requires poolAdapter and boardListener to exist already, since the callbacks set here
        // use both.
        setupBoardAndListeners();
        mDrawingBoard.setOnDrawingBoardListener(boardListener);
        // Initial state at minimum zoom: recovery and zoom-out stay disabled until onZoom enables
        // them.
        mRecoveryBtn.setEnabled(false);
        mZoomOutBtn.setEnabled(false);

        // The double-finger mode is stored under "u_o_g" and is restored to both the board and its
        // toolbar toggle.
        boolean doubleFinger = App.getInstance().getPrefs().getBoolean("u_o_g", false);
        mDrawingBoard.setDoubleFinger(doubleFinger);
        Object view = findView(R.id.act_colour_double_finger);
        ((ToolBarImageView) view).setChecked(doubleFinger);
        prefs = App.getInstance().getPrefs();
        // -255 marks a missing key. A first launch therefore gets 3 tints and 5 buckets, and both
        // are written back at once.
        tintCount = prefs.getInt("u_tint", -255);
        bucketCount = prefs.getInt("b_co_v-m", -255);
        if (tintCount == -255) {
            tintCount = 3;
            prefs.edit().putInt("u_tint", tintCount).apply();
        }
        if (bucketCount == -255) {
            bucketCount = 5;
            prefs.edit().putInt("b_co_v-m", bucketCount).apply();
        }
        // VIP users see the bucket without its dot.
        if (App.getInstance().isVip()) {
            mBucket.setDotEnable(false);
            mBucket.invalidate();
        }
        mBucket.setText(String.valueOf(bucketCount));
        tintBadge = new BadgeView(this, findView(R.id.act_colour_tint));
        tintBadge.setTextSize(10);
        tintBadge.setGravity(Gravity.CENTER_HORIZONTAL);
        // Posted so the badge is filled after the tint view is laid out. The badge is shown here
        // only for a positive, non-VIP count.
        findView(R.id.act_colour_tint).post(() -> {
            tintBadge.setText(String.valueOf(tintCount));
            if (App.getInstance().isVip()) {
                tintCount = 1048575;
                tintBadge.setText("∞");
            }
            if (tintCount > 0 && tintCount != 1048575) {
                tintBadge.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mDrawingBoard.release();
        boardListener.release();
        App.getInstance().release();
        super.onDestroy();
        disposables.a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-lays the board after every resume. Exceptions here are printed and swallowed so
            // resuming cannot crash.
            mDrawingBoard.post(() -> {
                mDrawingBoard.updateLayout();
            });
            if (wasPaused) boardListener.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wasPaused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the banner is requested again after the screen comes back to
        // the foreground.
        showBannerAd();
    }

    @OnClick(R.id.act_colour_back)
    void backClick() {
        onBackPressed();
    }

    @OnClick(R.id.act_colour_wall)
    void wallClick() {
        // Opens the painting wall for this work.
        PaintingWallActivity.startForWork(this, bitmapId);
    }

    @OnClick(R.id.act_colour_zoom_in)
    void zoomInClick() {
        // Zooms by a factor of 2 relative to the current scale. Zoom-out uses 0.5.
        mDrawingBoard.zoom(2);
        MobclickAgent.onEvent(this, "zoom_in_btn");
    }

    @OnClick(R.id.act_colour_zoom_out)
    void zoomOutClick() {
        mDrawingBoard.zoom(0.5F);
        MobclickAgent.onEvent(this, "zoom_out_btn");
    }


    @OnClick(R.id.act_card_help)
    void helpClick() {
        HelpDialog dialog = new HelpDialog(this);
        dialog.show(mDrawingBoard);
    }

    @OnClick(R.id.act_colour_recovery)
    void recoveryClick() {
        // Disabled at once to block repeated taps. In this class only onZoom enables it again.
        mRecoveryBtn.setEnabled(false);
        mDrawingBoard.undo();
    }

    /**
     * 双指绘制
     *
     * @param view 当前View对象
     */
    @OnClick(R.id.act_colour_double_finger)
    void doubleFingerClick(View view) {
        // The first time double-finger mode is turned on, a guide dialog is shown and
        // "double_guide_tag" is cleared so it never appears again. The new mode is saved, applied
        // to the board and mirrored on the toggle.
        boolean doubleFinger = !mDrawingBoard.isDoubleFinger();
        if (doubleFinger && App.getInstance().getPrefs().getBoolean("double_guide_tag", true)) {
            App.getInstance().getPrefs().edit().putBoolean("double_guide_tag", false).apply();
            GuideDialog gDlg = new GuideDialog(this);
            gDlg.show(findView(R.id.colour_main));
        }

        if (!doubleFinger) {
            Toast.makeText(this, R.string.switch_single, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.switch_double, Toast.LENGTH_SHORT).show();
        }
        App.getInstance().getPrefs().edit().putBoolean("u_o_g", doubleFinger).apply();
        mDrawingBoard.setDoubleFinger(doubleFinger);
        ((ToolBarImageView) view).setChecked(doubleFinger);
    }

    /**
     * 清除颜色
     */
    @OnClick(R.id.act_colour_clear_color)
    void clearColor() {
        // Does nothing if the eraser is already active. Otherwise it clears the selection (index
        // -1), so tint is disabled and its badge hidden.
        if (mClearColorBtn.getChecked()) return;
        setToolMode(1);
        mClearColorBtn.setChecked(true);
        boardListener.select(-1);
        mTintView.setEnabled(false);
        tintBadge.hide();
        MobclickAgent.onEvent(ColourActivity.this, "eraser_btn");
    }

    @OnClick({R.id.act_colour_bucket})
    void bucketOnClick() {
        // A first tap switches to bucket mode. Tapping again only re-offers the ad dialog. In both
        // cases the dialog appears only for non-VIP users with no buckets left.
        if (mBucket.isChecked()) {
            if (!App.getInstance().isVip() && bucketCount <= 0) {
                // 显示看广告升级对话框
                showBucketAdDialog();
            }
        } else {
            setToolMode(2);
            mTintView.setEnabled(false);
            mDrawingBoard.setUsePaintBucket(true);
            if (!App.getInstance().isVip() && bucketCount <= 0) {
                // 显示看广告升级对话框
                showBucketAdDialog();
            }
        }
    }

    @OnClick(R.id.act_colour_tint)
    void tintClick(View view) {
        // The button is disabled for 100 ms by a background thread, then re-enabled on the UI
        // thread, so quick double taps are dropped.
        view.setEnabled(false);  // 防止多次发送
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                view.setEnabled(true);
            });
        }).start();
        // applyTint returns false when nothing can be tinted, which shows a centred toast. On
        // success one tint is spent: for example a count of 3 becomes 2 on the badge and in prefs,
        // while the unlimited 1048575 is left alone.
        if (tintCount > 0) {
            if (!mDrawingBoard.applyTint(poolAdapter.getFinished())) {
                Toast toast = Toast.makeText(this, R.string.tint_color_select, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                mDrawingBoard.consumeTint();
                if (tintCount != 1048575) {
                    tintBadge.setText(String.valueOf(--tintCount));
                    prefs.edit().putInt("u_tint", tintCount).apply();
                }
            }
        } else {
            // With no tints left, the rate dialog is offered once, only if the online
            // "switch_reward_rate" is positive, "tips_plus" has not been set (below 0) and
            // getCheckCtrl is false. Writing "tips_plus" prevents a second offer. Every other case
            // opens the video dialog.
            int plusCount = ParamParser.parseInt(SDKAgent.getOnlineParam("switch_reward_rate"), 0);
            if (plusCount > 0
                    && (prefs.getInt("tips_plus", -1) < 0)
                    && !SDKAgent.getCheckCtrl()) {
                showRateDialog(plusCount);
                prefs.edit().putInt("tips_plus", 10086).apply();
            } else {
                Dialog dialog = buildVideoRewardDialog();
                dialog.show();
                Window window = dialog.getWindow();
                if (window == null) return;
                // The width is set after show, to 360 dp on large screens and 300 dp otherwise,
                // with the height wrapping the content. Without a window the size is left as is.
                window.setLayout(DimenUtils.dp2px(DimenUtils.isLargeScreen() ? 360 : 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void grantTintReward() {
        App.getInstance().requestVideo(videoReward -> {
            tintCount = rewardTintCount;
            prefs.edit().putInt("u_tint", rewardTintCount).apply();
            mDrawingBoard.consumeTint();
            AdHelper.logReward("tips");
            runOnUiThread(() -> {
                if (tintCount != 1048575) {
                    tintCount--;
                    tintBadge.setText(String.valueOf(tintCount));
                    prefs.edit().putInt("u_tint", tintCount).apply();
                }

                TextView tint_top_1 = new TextView(this);
                tint_top_1.setTextColor(0xfffb3636);
                tint_top_1.setText("+" + tintCount);

                final com.ufreedom.floatingview.c_2 floatElement = new com.ufreedom.floatingview.b_2()
                        .a(mTintView)
                        .b(tint_top_1)
                        .a(0)
                        .b(-80)
                        .a(new com.ufreedom.floatingview.d.b_2(-200, 2000))
                        .a();
                MobclickAgent.onEvent(ColourActivity.this, "s_video_tips");
                new com.ufreedom.floatingview.a_2(ColourActivity.this).a(floatElement);
            });
            return null;
        });

    }

    @Override
    public void onBackPressed() {
        try {
            // The empty work record is removed before leaving. If super.onBackPressed throws
            // IllegalStateException, it is reported and the activity finishes directly. The exit
            // transition and ad follow in both cases.
            deleteEmptyWork();
            super.onBackPressed();
        } catch (IllegalStateException e) {
            ErrorLogger.report(e);
            finish();
        } // 避免 IllegalStateException
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
        AdSwitch.showAd("main");
    }

    /**
     * Deletes the work record only when its saved image is 8 bytes or less and collection is 0.
     * File.length returns 0 for a missing file, so a work that was never saved counts as empty.
     * Errors are printed and ignored.
     */
    public void deleteEmptyWork() {
        WorkModel work = WorkModelService.selectById(bitmapId);
        if (work != null) {
            try {
                if (new File(PhotoPaths.getPath(bitmapId)).length() <= 8
                        && work.collection == 0) {
                    work.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setup ad
     */
    private void showBannerAd() {
        // Reserves a full-width strip of dimen_50 height before posting the banner request, so the
        // layout exists when the banner is placed.
        if (AdSwitch.isBannerEnabled()) {
            ViewGroup layout = (ViewGroup) findViewById(R.id.colour_ad_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_50);
            layout.setLayoutParams(layoutParams);
            layout.post(() -> AdSwitch.showBanner(ColourActivity.this));
        }
    }

    /**
     * Keeps the eraser (1), bucket (2) and colour (3) modes exclusive, and other values change
     * nothing. Modes 1 and 2 clear the palette selection, while mode 3 keeps it because its caller
     * has just selected a colour.
     */
    private void setToolMode(int mode) {
        switch (mode) {
            case 1:
                // clear
                mClearColorBtn.setChecked(true);
                mBucket.setChecked(false);
                poolAdapter.clearSelection();
                poolAdapter.notifyDataSetChanged();
                mDrawingBoard.setUsePaintBucket(false);
                break;
            case 2:
                // bucket
                mClearColorBtn.setChecked(false);
                mBucket.setChecked(true);
                poolAdapter.clearSelection();
                poolAdapter.notifyDataSetChanged();
                mDrawingBoard.setUsePaintBucket(true);
                break;
            case 3:
                // color
                mClearColorBtn.setChecked(false);
                mBucket.setChecked(false);
                mDrawingBoard.setUsePaintBucket(false);
                break;
        }
    }

    /**
     * The watch button starts disabled with a wait label. A poll checks for a "main" video at once
     * and then every 2 seconds, with results handled on the main thread, and stops at the first
     * ready video or when the dialog is dismissed.
     */
    private void showBucketAdDialog() {
        View view = getLayoutInflater().inflate(R.layout.dlg_bucket_ad, null);
        AlertDialog dialog = new AlertDialog.Builder(ColourActivity.this).setView(view).create();
        View gotoAdMovie = findChild(view, R.id.gotoAdMovie);
        TextView hasVideoTv = findChild(view, R.id.sub_video);
        TextView vipTv = findChild(view, R.id.sub_vip);
        vipTv.setText(HtmlText.fromHtml(getString(R.string.subscribe_get_unlimited)));
        hasVideoTv.setText(R.string.please_wait);
        gotoAdMovie.setEnabled(false);
        gotoAdMovie.setOnClickListener(v -> {
            // The reward resets the bucket count to 5 instead of adding to it, and saves it under
            // the same "b_co_v-m" key.
            App.getInstance().requestVideo(videoReward -> {
                bucketCount = 5;
                App.getInstance().getPrefs().edit().putInt("b_co_v-m", bucketCount).apply();
                mBucket.setZero(false);
                mBucket.setText(String.valueOf(bucketCount));
                AdHelper.logReward("bucket");
                return null;
            });
            dialog.dismiss();
            SDKAgent.showVideo("main");
            MobclickAgent.onEvent(ColourActivity.this, "bucket_used_from_ad");
        });
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .map(aLong -> SDKAgent.hasVideo("main"))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    // Kept so onNext can stop polling after the first video is found.
                    private Disposable subscription;

                    @Override
                    public void onComplete() {
                        subscription.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscription.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                        // Dismissing the dialog in any way disposes the poll, so it does not
                        // outlive the dialog.
                        dialog.setOnDismissListener(dialog1 -> d.dispose());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            subscription.dispose();
                            gotoAdMovie.setEnabled(true);
                            hasVideoTv.setText(HtmlText.fromHtml(getString(R.string.watch_video_get_bucket)));
                        }
                    }
                });
        findChild(view, R.id.gotoVipBtn).setOnClickListener((v -> {
            dialog.dismiss();
            ActivityActions.openVip(this);
        }));
        findChild(view, R.id.gotoCancel).setOnClickListener((v -> dialog.dismiss()));
        dialog.show();
    }

    public static void startWithAd(Activity activity, String bid) {
        start(activity, bid, true);
    }

    /**
     * The callback runs only for a non-null id, after startActivity has been called. The new
     * screen may not have opened yet.
     */
    public static void startWithCallback(Activity activity, String bid, Callback callback) {
        startWithAd(activity, bid);
        if (bid != null) callback.call(bid);
    }

    /**
     * The extras written here are the ones readIntentExtras reads back: "bmp_id" and "show_ad".
     */
    public static void start(Activity activity, String bitmapId, boolean showAd) {
        final Intent intent = new Intent();
        intent.setClass(activity, ColourActivity.class);
        intent.putExtra("bmp_id", bitmapId);
        intent.putExtra("show_ad", showAd);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void showRateDialog(final int plusCount) {
        View view = getLayoutInflater().inflate(R.layout.dlg_plus_20_tip, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.dlg_ok).setOnClickListener((v) -> {
            Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            MobclickAgent.onEvent(this, "f_star_y");
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "No Google Play App", Toast.LENGTH_SHORT).show();
            }
            new Thread(() -> {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    tintCount += plusCount;
                    prefs.edit().putInt("u_tint", tintCount).apply();
                    TextView tint_top_1 = new TextView(ColourActivity.this);
                    tint_top_1.setTextColor(0xfffb3636);
                    tint_top_1.setText("+" + plusCount);
                    tintBadge.setText(String.valueOf(tintCount));
                    final com.ufreedom.floatingview.c_2 floatElement = new com.ufreedom.floatingview.b_2()
                            .a(mTintView)
                            .b(tint_top_1)
                            .a(0)
                            .b(-80)
                            .a(new com.ufreedom.floatingview.d.b_2(-200, 2000))
                            .a();
                    MobclickAgent.onEvent(ColourActivity.this, "s_video_tips");
                    new com.ufreedom.floatingview.a_2(ColourActivity.this).a(floatElement);
                });
            }).start();
            MobclickAgent.onEvent(this, "rate_f_star");
            dialog.dismiss();
        });
        ((TextView) view.findViewById(R.id.dlg_plus_text)).setText(String.valueOf(plusCount));
        ((TextView) view.findViewById(R.id.dlg_text_tint)).setText(getString(R.string.five_star_give_tips_start) + plusCount + getString(R.string.five_star_give_tips_end));
        view.findViewById(R.id.dlg_cancel).setOnClickListener((v) -> {
            dialog.dismiss();
            MobclickAgent.onEvent(this, "rate_f_star_n");
        });
        dialog.show();
    }


    private void pickColor(final int index) {
        // History is keyed per picture and palette slot, for example "abc_#_2", and read from the
        // "colors_history" book with an empty list as default. The dialog is built on the main
        // thread. A failure only logs "colorChangeError".
        final String id = bitmapId + "_#_" + index;
        Disposable disposable = Observable.fromCallable(() -> Paper.book("colors_history").read(id, new ArrayList()))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(history -> {
                    @SuppressLint("RestrictedApi") final ColorPickerDialog dialog = new ColorPickerDialog(ColourActivity.this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog);
                    dialog.setOnColorPickedListener(color -> {
                        // A picked colour replaces this slot on the board. The whole pool is then
                        // saved under "colors" for the picture, and the picker's history under
                        // this slot's key.
                        mDrawingBoard.setColor(index, color.intValue());
                        poolAdapter.notifyDataSetChanged();
                        Colors colors = new Colors();
                        colors.getColors().addAll(toIntegerList(mDrawingBoard.getChangeColorPool()));
                        Paper.book("colors").write(bitmapId, colors);
                        Paper.book("colors_history").write(id, dialog.getHistoryColors());
                        return null;
                    });
                    dialog.setHistoryColors(history);
                    Window window = dialog.getWindow();
                    if (window != null) window.setWindowAnimations(R.style.pop_win_anim_style);
                    // The picker opens on the slot's current colour, taken from getColorPool.
                    dialog.show(mDrawingBoard.getColorPool()[index]);
                }, e -> MobclickAgent.onEvent(ColourActivity.this, "colorChangeError"));
        // Handed to disposables so onDestroy can call a on it.
        disposables.b(disposable);
    }

    /**
     * Boxes the board's int array so it can be added to the List in Colors.
     */
    private List<Integer> toIntegerList(int[] src) {
        List<Integer> list = new ArrayList<>();
        for (int value : src) list.add(value);
        return list;
    }

    /**
     * Generic, so callers get a typed child view without a cast.
     */
    private <T extends View> T findChild(View view, @IdRes int resId) {
        return view.findViewById(resId);
    }
}
