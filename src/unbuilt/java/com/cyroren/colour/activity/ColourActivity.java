/*
 * Hosts the colouring screen for one picture. onCreate wires a ColourController, a horizontal
 * palette adapter and the DrawingBoardView, and setupDrawingBoard loads the bitmap once the board
 * is laid out. The palette, eraser and tint buttons share one selected colour index across
 * controller, adapter and board, with -1 meaning none. A tint count kept in shared preferences
 * under u_tint is spent by tintClick, refilled by a rewarded video or the rating dialog, and
 * mirrored by a badge. onDestroy drops the picture's work record when no user data was saved.
 */
package com.cyroren.colour.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ew.sdk.AdListener;
import com.ew.sdk.SDKAgent;
import com.ew.sdk.data.AdBase;
import com.cyroren.colour.App;
import com.cyroren.colour.R;
import com.cyroren.colour.core.ColourController;
import com.cyroren.colour.core.guide.tips.GuideView;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.ad.banner.AdManager;
import com.cyroren.colour.adapter.ColourAdapter;
import com.cyroren.colour.data.DataUtils;
import com.cyroren.colour.data.table.WorkModel;
import com.cyroren.colour.data.table.WorkModel_Table;
import com.cyroren.colour.drawboard.DrawingBoardView;
import com.cyroren.colour.firebase.BitmapLoader;
import com.cyroren.colour.utils.FileUtils;
import com.cyroren.colour.utils.exception.NullBitmapException;
import com.cyroren.colour.view.BadgeView;
import com.cyroren.colour.view.PressChangeColorImgBtn;
import com.cyroren.colour.view.ToolBarImageView;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.effect.TranslateFloatingTransition;
import com.umeng.analytics.MobclickAgent;
import me.lime.easyutilslibs.utils.ResUtils;
import me.lime.easyutilslibs.utils.ScreenUtils;

public class ColourActivity extends AdBaseActivity {

    public static final String TAG = ColourActivity.class.getSimpleName();

    @BindView PressChangeColorImgBtn mBackBtn;
    @BindView ImageView mZoomOutBtn;
    @BindView ImageView mZoomInBtn;
    @BindView RecyclerView mColourRecycler;
    @BindView ImageView mRecoveryBtn;
    @BindView ImageView mTintView;
    @BindView PressChangeColorImgBtn mWallBtn;
    @BindView ToolBarImageView mClearColorBtn;
    @BindView DrawingBoardView mDrawingBoard;

    private String bmpId;
    private ColourAdapter colourAdapter;
    private ColourController controller;
    /**
     * Tints the user can still apply; the unlimited value 1048575 is never decremented.
     */
    private int tintCount = 0;
    /**
     * Count granted by a rewarded video; onRewarded spends one at once, so 11 leaves 10 on the
     * badge.
     */
    private int defaultTint = 11;
    private BadgeView tintBadge;
    /**
     * Assigned in onCreate; every read and write of u_tint and tips_plus goes through it.
     */
    private SharedPreferences prefs;

    public static void start(Activity activity, String bitmapName) {
        Intent intent = new Intent();
        intent.setClass(activity, ColourActivity.class);
        // The extra carries the name with .png appended; onDestroy strips that suffix again to
        // find the work record, so both must agree.
        intent.putExtra("bmp_id", bitmapName + ".png");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void showRateDialog(int plus) {
        View rateView = getLayoutInflater().inflate(R.layout.dlg_plus_20_tip, null);
        final c alertDialog = new c.a(this).b(rateView).b();
        rateView.findViewById(R.id.dlg_ok).setOnClickListener( v -> {
            Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            MobclickAgent.a(this, "f_star_y");
            try {
                startActivity(it);
            } catch (Exception e) {
                Toast.makeText(this, "No Google Play App", Toast.LENGTH_SHORT).show();
            }
            // The wait runs off the UI thread so the screen stays responsive; an interrupt just
            // cuts the wait short.
            new Thread(() -> {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    tintCount += plus;
                    prefs.edit().putInt("u_tint", tintCount).apply();
                    TextView mPlus = new TextView(this);
                    mPlus.setTextColor(0xfffb3636);
                    mPlus.setText("+" + plus);
                    tintBadge.setText(String.valueOf(tintCount));
                    FloatingElement feeling = new FloatingBuilder()
                            .a(mTintView)
                            .b(mPlus)
                            .a(0)
                            .b(-80)
                            .floatingTransition(new TranslateFloatingTransition(-200, 2000))
                            .build();
                    MobclickAgent.a(this, "s_video_tips");
                    new Floating(this).startFloating(feeling);
                });
            }).start();
            MobclickAgent.a(this, "rate_f_star");
            alertDialog.dismiss();
        });
        ((TextView) rateView.findViewById(R.id.dlg_plus_text)).setText(String.valueOf(plus));
        ((TextView) rateView.findViewById(R.id.dlg_text_tint)).setText(
                getString(R.string.five_star_give_tips_start) + String.valueOf(plus) + getString(R.string.five_star_give_tips_end));
        rateView.findViewById(R.id.dlg_cancel).setOnClickListener(view -> {
            alertDialog.dismiss();
            MobclickAgent.a(this, "rate_f_star_n");
        });
        alertDialog.show();
    }


    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);

    }

    private void readBmpId() {
        Intent intent = getIntent();
        // bmpId stays null when the intent carries no bmp_id extra.
        bmpId = intent.getStringExtra("bmp_id");
    }

    private void setupDrawingBoard() {
        // Posting defers loading until the board is laid out; a missing bitmap, a
        // NullBitmapException or an out-of-range index finishes the activity instead of leaving an
        // empty board.
        mDrawingBoard.post(() -> {
            mDrawingBoard.refresh();
            Bitmap bmp = BitmapLoader.loadBitmap(this, bmpId);
            if (bmp == null) {
                finish();
            } else {
                try {
                    mDrawingBoard.setBitmap(bmp, bmpId);
                    // The palette comes from the board after setBitmap succeeds, and the first
                    // colour becomes selected.
                    colourAdapter.setColorPool(mDrawingBoard.getColorPool()).notifyDataSetChanged();
                    colourAdapter.setSelectedPosition(0);
                } catch (NullBitmapException e) {
                    e.printStackTrace();
                    finish();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });

        controller.setListener(new ColourController.Listener() {
            // Seeded from the wall button's visibility so the first zoom callback only toggles it
            // on a real change.
            boolean hasWallReveal = mWallBtn.getVisibility() == View.VISIBLE;
            float wallAlpha = .0f;
            boolean mIsPressed = false;

            @Override
            public void onZoomChanged(float min, float current, float max) {
                // Reset is offered only when zoomed at least 4 above the minimum; the zoom buttons
                // use a 0.1 margin, so reaching either limit disables the matching button.
                if (current - min < 4) {
                    mRecoveryBtn.setEnabled(false);
                } else {
                    mRecoveryBtn.setEnabled(true);
                }
                if (max - current > .1f) {
                    mZoomInBtn.setEnabled(true);
                } else {
                    mZoomInBtn.setEnabled(false);
                }
                if (current - min > .1f) {
                    mZoomOutBtn.setEnabled(true);
                } else {
                    mZoomOutBtn.setEnabled(false);
                }

                // Back and wall buttons appear in the lowest eighth of the zoom range and grow
                // opaque towards the minimum: with min 1 and max 9 the border is 2, current 1.5
                // gives alpha (2 - 1.5) / (2 - 1) = 0.5, and current 1 gives 1.
                float border = min + (max - min) / 8;
                if (current < border) {
                    if (!hasWallReveal) {
                        mWallBtn.setVisibility(View.VISIBLE);
                        mBackBtn.setVisibility(View.VISIBLE);
                        hasWallReveal = true;
                    }
                    wallAlpha = (border - current) / (border - min);
                    mWallBtn.setAlpha(wallAlpha);
                    mBackBtn.setAlpha(wallAlpha);
                } else if (hasWallReveal) {
                    mWallBtn.setVisibility(View.INVISIBLE);
                    mBackBtn.setVisibility(View.INVISIBLE);
                    hasWallReveal = false;
                }
            }

            @Override
            public void onTouchStateChanged(boolean isTouched) {
                // Only a change in touch state does work, and the UI block reads mIsPressed when
                // it runs, so it reflects the latest state.
                if (mIsPressed != isTouched) {
                    mIsPressed = isTouched;
                    runOnUiThread(() -> {
                        if (mIsPressed) {
                            mWallBtn.setPressColor(ResUtils.getColor(ColourActivity.this, R.color.color_right_t));
                            mWallBtn.setTintColor(ResUtils.getColor(ColourActivity.this, R.color.color_right));
                            mWallBtn.setVisibility(View.VISIBLE);
                            // While touched, the wall button takes the highlight colours and fades
                            // in from 0.2 over 200 ms.
                            ObjectAnimator.ofFloat(mWallBtn, "alpha", 0.2f, 1f)
                                    .setDuration(200)
                                    .start();
                        } else {
                            mWallBtn.setPressColor(ResUtils.getColor(ColourActivity.this, R.color.color_normal_t));
                            mWallBtn.setTintColor(ResUtils.getColor(ColourActivity.this, R.color.color_normal));
                        }
                    });
                }
            }

            @Override
            public void onColourUsageChanged(boolean[] usages) {
                // usages is indexed by colour index; the tint button is enabled only when a colour
                // is selected and its flag is false, and the badge shows only for users for whom
                // isVip is false.
                runOnUiThread(() -> {
                    colourAdapter.setUsages(usages);
                    colourAdapter.notifyDataSetChanged();
                    int colorId = controller.getSelectedColor();
                    if (colorId >= 0 && !usages[colorId]) {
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

    }

    private void updateAdBanner() {
        // Sizes the ad container from the screen height before showing the banner: up to dimen_400
        // it gets dimen_32, up to dimen_720 dimen_50, otherwise dimen_90. The banner is posted so
        // it attaches after the container takes its new height.
        if (App.getInstance().isAdEnabled() && AdManager.isBannerEnabled()) {
            ViewGroup container = (ViewGroup) findViewById(R.id.colour_ad_layout);
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (ScreenUtils.getScreenHeight(this) <= getResources().getDimensionPixelSize(R.dimen.dimen_400)) {
                lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_32);
            } else if (ScreenUtils.getScreenHeight(this) <= getResources().getDimensionPixelSize(R.dimen.dimen_720)) {
                lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_50);
            } else {
                lp.height = getResources().getDimensionPixelSize(R.dimen.dimen_90);
            }
            container.setLayoutParams(lp);
            container.post(() -> AdManager.showBanner(ColourActivity.this));
        }
    }

    @SuppressLint("InflateParams")
    private AlertDialog createPropsDialog() {
        View propsView = getLayoutInflater().inflate(R.layout.dlg_give_props, null);
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setView(propsView)
                .create();
        propsView.findViewById(R.id.dlg_props).setOnClickListener(v -> {
            if (SDKAgent.hasVideo()) {
                dlg.dismiss();
                SDKAgent.showVideo();
            }
        });
        if (!SDKAgent.hasVideo()) {
            ((TextView)propsView.findViewById(R.id.dlg_props)).setText(R.string.please_wait);
        }
        propsView.findViewById(R.id.dlg_cancel).setOnClickListener(v -> dlg.dismiss());
        return dlg;
    }

    @OnClick void backClick() {
        onBackPressed();
    }

    @OnClick void zoomOutClick() {
        // A factor of 0.5 zooms out and 2 zooms in.
        mDrawingBoard.zoom(.5f);
        MobclickAgent.a(this, "zoom_out_btn");
    }

    @OnClick void zoomInClick() {
        mDrawingBoard.zoom(2f);
        MobclickAgent.a(this, "zoom_in_btn");
    }

    @OnClick void recoveryClick() {
        // Disabled first so a second tap during the reset does nothing.
        mRecoveryBtn.setEnabled(false);
        mDrawingBoard.resetScale();
    }

    @OnClick void tintClick(View v) {
        // The button is disabled for 100 ms on a background thread to absorb double taps, then
        // re-enabled on the UI thread.
        v.setEnabled(false);
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> v.setEnabled(true));
        }).start();

        // With tints left, canTint checks the palette usages before one is spent; the unlimited
        // value 1048575 is applied without being decremented or saved.
        if (tintCount > 0) {
            if (!mDrawingBoard.canTint(colourAdapter.getUsages())) {
                Toast toast = Toast.makeText(this, R.string.tint_color_select, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                mDrawingBoard.applyTint();
                if (tintCount != 1048575) {
                    tintCount -= 1;
                    tintBadge.setText(String.valueOf(tintCount));
                    prefs.edit().putInt("u_tint", tintCount).apply();
                }
            }
        } else {
            // With no tints, the online parameter switch_reward_rate sets the rating bonus; a
            // missing or non-numeric value leaves plus at 0 and falls through to the video dialog.
            int plus = 0;
            try {
                plus = Integer.valueOf(SDKAgent.getOnlineParam("switch_reward_rate"));
            } catch (Exception e) {
            }
            // The rating dialog shows at most once: tips_plus stays negative only until it is
            // written here, and getCheckCtrl must also be false.
            if (plus > 0 && prefs.getInt("tips_plus", -1) < 0 && !SDKAgent.getCheckCtrl()) {
                showRateDialog(plus);
                prefs.edit().putInt("tips_plus", 10086).apply();
            } else {
                AlertDialog dlg = createPropsDialog();
                // The dialog is shown before its window width changes; on screens more than one
                // pixel wider than 600 dp it is narrowed to 360 dp.
                int width = ScreenUtils.dp2px(this, 600);
                int maxWidth = ScreenUtils.getScreenWidth(this);
                dlg.show();
                if (maxWidth - 1 > width) {
                    WindowManager.LayoutParams wlp = dlg.getWindow().getAttributes();
                    wlp.width = ScreenUtils.dp2px(this, 360);
                    dlg.getWindow().setAttributes(wlp);
                } else if ((maxWidth >> 1) > width) {
                    WindowManager.LayoutParams wlp = dlg.getWindow().getAttributes();
                    wlp.width = width >> 1;
                    dlg.getWindow().setAttributes(wlp);
                }
            }
        }
    }

    @OnClick void wallClick() {
        // Opens the painting wall for the same picture name, .png suffix included.
        PaintingWallActivity.start(this, bmpId);
        Log.d(TAG, "展示按钮被点击");
    }

    @OnClick void doubleFingerClick(View view) {
        // Toggles the mode; the first time it is turned on, a guide is shown over colour_main and
        // double_guide_tag is cleared so it never shows again. The new mode is saved under u_o_g,
        // which onCreate reads back.
        boolean open = !mDrawingBoard.isDoubleFinger();
        if (open) {
            boolean showTips = App.getInstance().getPreferences().getBoolean("double_guide_tag", true);
            if (showTips) {
                App.getInstance().getPreferences().edit().putBoolean("double_guide_tag", false).apply();
                new GuideView(this).show(findView(R.id.colour_main));
            }
        }
        if (!open) {
            Toast.makeText(this, R.string.switch_single
                    , Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.switch_double, Toast.LENGTH_SHORT).show();
        }
        App.getInstance().getPreferences().edit().putBoolean("u_o_g", open).apply();
        mDrawingBoard.setDoubleFinger(open);
        ((ToolBarImageView) view).setChecked(open);
    }

    @OnClick
    void clearColor() {
        // Acts only when the eraser is not already checked; -1 is the no-colour index, so the tint
        // button and badge are turned off.
        if (!mClearColorBtn.isChecked()) {
            colourAdapter.clearSelection();
            colourAdapter.notifyDataSetChanged();
            mClearColorBtn.setChecked(true);
            controller.setSelectedColor(-1);
            mTintView.setEnabled(false);
            tintBadge.hide();
            MobclickAgent.a(this, "eraser_btn");
        }
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the default back handling is logged and the activity
        // finished directly; the closing animation runs either way.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            finish();
        }

        overridePendingTransition(R.anim.tran_enter_1,R.anim.tran_exit_1);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before super.onCreate and setContentView add
        // content to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clour);
        // Of these callbacks, only onRewarded acts: tintCount is set to defaultTint, one tint is
        // applied at once, and the UI block decrements, saves and floats the rest, so 11 becomes
        // 10 and the label shows +10.
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdError(AdBase adBase, String s, Exception e) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRewarded(AdBase adBase) {
                tintCount = defaultTint;
                prefs.edit().putInt("u_tint", defaultTint).apply();
                mDrawingBoard.applyTint();
                runOnUiThread(() -> {
                            if (tintCount != 1048575) {
                                tintCount -= 1;
                                tintBadge.setText(String.valueOf(tintCount));
                                prefs.edit().putInt("u_tint", tintCount).apply();
                            }

                            TextView mPlus = new TextView(ColourActivity.this);
                            mPlus.setTextColor(0xfffb3636);
                            mPlus.setText("+" + tintCount);
                            FloatingElement feeling = new FloatingBuilder()
                                    .a(mTintView)
                                    .b(mPlus)
                                    .a(0)
                                    .b(-80)
                                    .floatingTransition(new TranslateFloatingTransition(-200, 2000))
                                    .build();
                            MobclickAgent.a(ColourActivity.this, "s_video_tips");
                            new Floating(ColourActivity.this).startFloating(feeling);
                        }
                );
            }
        });
        SDKAgent.onCreate(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        AdManager.setScene("main");
        // bmpId must be read before the controller is built from it and before setupDrawingBoard
        // loads the bitmap.
        readBmpId();
        controller = new ColourController(this, bmpId);
        // Palette taps send the index to controller and board and uncheck the eraser; usages is
        // null until the first usage callback, and then the tint button keeps its state.
        colourAdapter = new ColourAdapter((view, colorIndex) -> {
            controller.setSelectedColor(colorIndex);
            mClearColorBtn.setChecked(false);
            mDrawingBoard.setSelectedColor(colorIndex);
            boolean[] usages = colourAdapter.getUsages();
            if (usages != null) {
                if (colorIndex >= 0 && !usages[colorIndex]) {
                    mTintView.setEnabled(true);
                    if (!App.getInstance().isVip()) {
                        tintBadge.show();
                    }
                } else {
                    mTintView.setEnabled(false);
                    tintBadge.hide();
                }
            }
        });
        mColourRecycler.setAdapter(colourAdapter);
        mColourRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        setupDrawingBoard();
        mDrawingBoard.setOnDrawingBoardListener(controller);
        mRecoveryBtn.setEnabled(false);
        mZoomOutBtn.setEnabled(false);
        boolean isDoubleFinger = App.getInstance().getPreferences().getBoolean("u_o_g", false);
        mDrawingBoard.setDoubleFinger(isDoubleFinger);
        ((ToolBarImageView) findView(R.id.act_colour_double_finger)).setChecked(isDoubleFinger);
        prefs = App.getInstance().getPreferences();
        // -255 means no count was stored yet: a first run gets 3 tints, written with commit so the
        // save is synchronous.
        tintCount = prefs.getInt("u_tint", -255);
        if (tintCount == -255) {
            tintCount = 3;
            prefs.edit().putInt("u_tint", tintCount).commit();
        }

        // The badge sits on the tint view and its text is set in a post, after layout. isVip users
        // get the unlimited count, shown as ∞, and the badge is shown only for a positive, limited
        // count.
        tintBadge = new BadgeView(this, findView(R.id.act_colour_tint));
        {
            tintBadge.setTextSize(10);
            tintBadge.setGravity(Gravity.CENTER_HORIZONTAL);
            findView(R.id.act_colour_tint).post(() -> {
                tintBadge.setText(String.valueOf(tintCount));
                if (App.getInstance().isVip()) {
                    // 1048575 marks an unlimited tint count
                    tintCount = 1048575;
                    tintBadge.setText("∞");
                }
                if (tintCount > 0 && tintCount != 1048575) {
                    tintBadge.show();
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        // The work record is found by the picture name without .png and deleted when the saved
        // user data for the picture is empty, so untouched pictures leave no record; board and
        // controller are released afterwards.
        WorkModel model = (WorkModel) new Select().from(WorkModel.class)
                .where(
                        WorkModel_Table.name.eq(
                                bmpId.substring(0, bmpId.length() - ".png".length())
                        )
                ).querySingle();
        if (model != null) {
            if (DataUtils.loadUserData(FileUtils.getUserDataPath(this, bmpId, true)).size() <= 0) {
                model.delete();
            }
        }
        mDrawingBoard.release();
        controller.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refresh is posted to the board's queue so it runs after resume completes; an
            // exception from posting is logged instead of ending the screen.
            mDrawingBoard.post(() -> mDrawingBoard.refresh());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner is sized and shown on every start, including a return from another screen.
        updateAdBanner();
    }
}
