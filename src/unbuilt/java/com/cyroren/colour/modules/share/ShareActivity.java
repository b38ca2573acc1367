/*
 * Shows a finished colouring work on a PaintingWall, replays it, and lets the user save or share
 * it as a PNG image or as an MP4 video made by VideoTranscoder. onCreate reads the intent extras,
 * wires views and listeners, then loads the picture and starts the replay; the pending flag blocks
 * the submit animation until that load ends. Each share button only sets shareType and opens the
 * one ShareDialog, whose image or video choice then runs shareWork or shareByType, below Android
 * 10 through ShareActivityPermissionsDispatcher. videoPath caches the last video together with the
 * background flag and mask it was encoded with, so later video requests reuse the file until one
 * of them changes. All Rx subscriptions go into one CompositeDisposable that onDestroy disposes.
 */
package com.cyroren.colour.modules.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.core.App;
import com.cyroren.colour.database.AppDatabase;
import com.cyroren.colour.database.UserWork;
import com.cyroren.colour.database.UserWorkDao;
import com.cyroren.colour.firebase.WorkUploader;
import com.cyroren.colour.modules.share.adapter.MaskAdapter;
import com.cyroren.colour.modules.share.view.PaintingWall;
import com.cyroren.colour.share.action.ShareDialog;
import com.cyroren.colour.share.action.SubmitDialog;
import com.cyroren.colour.share.action.VideoTranscoder;
import com.cyroren.colour.utils.AnimUtils;
import com.cyroren.colour.utils.ShareStats;
import com.cyroren.colour.utils.SubmitPrefs;
import com.ixtafen.sharedx.ImageSaver;
import com.ixtafen.sharedx.ShareIntents;
import com.ixtafen.sharedx.VideoSaver;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.UploadTask;
import com.yifants.sdk.SdkAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import me.solvino.common.base.AndroidScheduler;
import me.solvino.common.base.rx.RxTransformers;
import me.solvino.common.util.DensityUtils;
import permissions.dispatcher.PermissionRequest;

public class ShareActivity extends AdBaseActivity implements SubmitDialog.OnSubmitListener {
    /**
     * Values of shareType, chosen by the button that opened the share dialog: DISPLAY_PASS saves
     * to the gallery, DISPLAY_NORMAL shares through a chooser, DISPLAY_NONE sends a direct share
     * intent.
     */
    private static final int DISPLAY_PASS = 1;
    private static final int DISPLAY_NORMAL = 2;
    private static final int DISPLAY_NONE = 3;

    private PaintingWall paintingWall;
    private String workId;
    private String videoPath;
    private View wallView;
    private ProgressDialog progressDialog;
    private ContentLoadingProgressBar progressBar;
    private RelativeLayout shareLayout;
    private ShareDialog shareDialog;
    /**
     * Stays 0 until a share button is pressed; with 0, neither shareWork nor shareByType matches a
     * case, though shareWork still records a share.
     */
    private int shareType = 0;
    /**
     * backgroundEnabled is the live setting shown on the wall; lastBackgroundEnabled keeps the
     * value the cached video was encoded with.
     */
    private boolean backgroundEnabled = true;
    private boolean lastBackgroundEnabled = true;
    /**
     * Mask the cached video belongs to; -1 until the first transcode ends, and onShareFailed also
     * sets it.
     */
    private short currentMask = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while the picture is loading; onSubmitClick ignores taps until loadWork, onWallReady or
     * onReadError sets it to false.
     */
    private boolean pending = true;
    private boolean isTemplate = false;

    /**
     * True only when a video path exists and both the background flag and the wall's mask still
     * match what the last transcode recorded. Example: a video encoded with mask 2, then the user
     * picks mask 3 in the list, gives false, so the next video request transcodes again.
     */
    public boolean isVideoSaved() {
        //mask变化了，重新转码
        return videoPath != null
                && lastBackgroundEnabled == backgroundEnabled
                && paintingWall.mask == currentMask;
    }


    /**
     * Runs on the main thread when transcoding fails. It deletes the partial output and clears
     * videoPath so isVideoSaved turns false, then resumes the replay that transcodeThen paused. If
     * videoPath is still null, the File constructor throws and the catch swallows it.
     */
    private void onShareFailed(short mask, Throwable throwable) {
        progressDialog.dismiss();
        try {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignore) {
        }
        videoPath = null;
        currentMask = mask;
        Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
        paintingWall.startPainting();
    }

    /**
     * Dismisses the dialog and shows the success toast before the callback runs, so a gallery save
     * started by the callback finishes after that toast.
     */
    private void onTranscodeSuccess(TranscodeCallback callback) {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.operation_successful, Toast.LENGTH_LONG).show();
        callback.onDone();
        paintingWall.startPainting();
    }

    /**
     * Shows a non-cancelable horizontal progress dialog with range 0 to 100 (created once, then
     * reused), pauses the replay, and runs transcodeVideo on an io thread. Progress values, the
     * error and completion all arrive on the main thread.
     */
    private void transcodeThen(TranscodeCallback callback) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(R.string.transcoding);
        progressDialog.setMessage(getString(R.string.transcoding_text));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMax(100);
        if (paintingWall.isPainting()) {
            paintingWall.pausePainting();
        }
        // The mask is captured before the work starts, so both outcomes record the mask that was
        // actually encoded even if the user picks another one during transcoding.
        short last = paintingWall.mask;
        Disposable disposable = Observable
                .<Integer>create(emitter -> transcodeVideo(last, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgress, e -> onShareFailed(last, e), () -> {
                    // Recording the mask here lets later isVideoSaved calls reuse this file
                    // instead of transcoding again.
                    currentMask = last;
                    onTranscodeSuccess(callback);
                });
        // Kept in the shared CompositeDisposable so onDestroy disposes this subscription with the
        // others.
        disposables.add(disposable);
    }

    /**
     * Snackbar action that opens the system app-details screen for this package, where the user
     * can grant a permission that was denied.
     */
    private void openAppSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Work to run on the main thread once videoPath points at a finished video.
     */
    public interface TranscodeCallback {
        void onDone();
    }

    private void initTipView() {
        shareLayout = (RelativeLayout) findView(R.id.share_layout);
        wallView = findView(R.id.wall_normal_layout);
        TextView tipView = (TextView) findView(R.id.act_paint_tip);
        // The tip text is built from an HTML string resource; tapping it copies the topic tag.
        tipView.setText(Html.fromHtml(getString(R.string.hash_tag)));
        tipView.setOnClickListener(this::copyTopicTag);
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * 加载传递的参数
     */
    @SuppressLint("SetTextI18n")
    private void loadArguments() {
        // "b_id" carries the work id and "t_icb" the template flag, which defaults to false; start
        // and startWithTemplate fill these extras.
        Intent intent = getIntent();
        workId = intent.getStringExtra("b_id");
        isTemplate = intent.getBooleanExtra("t_icb", false);

        paintingWall = (PaintingWall) findView(R.id.act_paint_wall);
        // Template works start with the background off and hide the create stub; other works hide
        // the normal stub instead.
        if (isTemplate) {
            backgroundEnabled = false;
            findView(R.id.act_paint_wall_create_stub).setVisibility(View.INVISIBLE);
        } else {
            findView(R.id.act_paint_wall_normal_stub).setVisibility(View.INVISIBLE);
        }
        paintingWall.setBackground(backgroundEnabled);
        //返回按钮
        findView(R.id.act_paint_back).setOnClickListener(this::onBackClick);

        //加载作者信息
        UserWorkDao dao = AppDatabase.getInstance().userWorkDao();
        // The author lookup runs off the main thread through the background transformer;
        // showAuthor gets the row, and errors are only printed.
        disposables.add(Observable.fromCallable(() -> queryUserWork(dao))
                .compose(RxTransformers.backgroundTransformer())
                .subscribe(this::showAuthor, Throwable::printStackTrace));
    }


    /**
     * Both buttons dismiss the dialog after starting their action. Below Android 10 the dispatcher
     * checks the runtime permission first and calls shareWork or shareByType only when it is
     * granted; otherwise one of the showPermission methods runs.
     */
    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onImageClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ShareActivityPermissionsDispatcher.shareWorkWithPermissionCheck(ShareActivity.this);
                } else {
                    shareWork();
                }
                shareDialog.dismiss();
            }

            @Override
            public void onVideoClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ShareActivityPermissionsDispatcher.shareByTypeWithPermissionCheck(ShareActivity.this);
                } else {
                    shareByType();
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Callback for DISPLAY_PASS; it reads videoPath when it is called, which is after
     * transcodeVideo has set it.
     */
    private void saveVideoToGallery() {
        saveVideo(videoPath);
    }

    /**
     * Non-template works get the switch that toggles the background; for template works the same
     * view is a click target that starts the submit flow.
     */
    private void bindClickListeners() {
        findView(R.id.act_paint_encoding).setOnClickListener(this::onEncodingClick);
        findView(R.id.act_paint_share_inst).setOnClickListener(this::onShareInstClick);
        findView(R.id.act_paint_share_more).setOnClickListener(this::onShareMoreClick);
        if (!isTemplate) {
            SwitchCompat display = (SwitchCompat) findView(R.id.act_paint_display);
            display.setOnCheckedChangeListener(this::onBackgroundToggle);
        } else {
            findView(R.id.act_paint_display).setOnClickListener(this::onDisplayClick);
        }
        findView(R.id.act_paint_submit).setOnClickListener(this::onSubmitClick);
    }

    /**
     * Runs off the main thread. If findById returns null, Observable.fromCallable reports an error
     * rather than emitting null, so showAuthor is not called.
     */
    private UserWork queryUserWork(UserWorkDao dao) throws Exception {
        return dao.findById(workId);
    }

    /**
     * If loadPicture fails, pending is cleared at once and nothing is replayed. Otherwise the
     * progress bar stays visible while saveProgress runs through the loading transformer, and its
     * result decides whether the replay starts.
     */
    private void loadWork() {
        if (!paintingWall.loadPicture(workId, isTemplate)) {
            pending = false;
            Toast.makeText(this, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.show();
        //尝试读取图片
        Disposable disposable = Observable.fromCallable(this::checkPaintingReady)
                .compose(RxTransformers.loadingTransformer())
                .subscribe(this::onWallReady, this::onReadError);
        disposables.add(disposable);
    }

    /**
     * Returns the wall's saveProgress result; false means onWallReady skips the replay.
     */
    private Boolean checkPaintingReady() throws Exception {
        return paintingWall.saveProgress();
    }

    /**
     * With false, only the progress bar is hidden and pending cleared; with true, replay(25L)
     * starts first.
     */
    private void onWallReady(Boolean ok) throws Throwable {
        if (!ok) {
            progressBar.hide();
            pending = false;
            return;
        }
        paintingWall.replay(25L);
        progressBar.hide();
        pending = false;
    }

    /**
     * Even after a read error the wall still replays and pending is cleared, so the submit button
     * works again; the toast tells the user that reading failed.
     */
    private void onReadError(Throwable throwable) throws Throwable {
        progressBar.hide();
        paintingWall.replay(25L);
        pending = false;
        Toast.makeText(this, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT)
                .show();
        throwable.printStackTrace();
    }

    /**
     * SubmitDialog callback, also called directly with a null view by onDisplayClick once
     * submission has been confirmed; the view is not used.
     */
    @Override
    public void onSubmitOnClick(View view) {
        Disposable disposable = WorkUploader.upload(workId)
                .subscribe(this::uploadWork, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * The listeners only log the outcome. The copy dialog appears after a random delay whatever
     * the upload result: Math.random() * 800 + 200 lies in [200, 1000), so the long cast gives 200
     * to 999 ms; for example 0.5 gives 600 ms.
     */
    private void uploadWork(UploadTask task) throws Throwable {
        task.addOnSuccessListener(taskSnapshot -> Log.d("ShareActivity", "上传数据成功！"))
                .addOnFailureListener(throwable -> {
                    Log.d("ShareActivity", "上传数据失败！");
                    throwable.printStackTrace();
                });
        AndroidScheduler.mainHandler().postDelayed(this::showCopyDialogSilently, (long) (Math.random() * 800 + 200));
    }

    /**
     * The topic tag string is used as both clip label and clip text; if there is no clipboard
     * service, neither the copy nor the dialog happens.
     */
    private void copyTopicTag(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            String label = getString(R.string.topic_tag);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, label));
            showCopyDialog(true);
        }
    }

    private void showCopyDialogSilently() {
        showCopyDialog(false);
    }

    /**
     * Shows a square dialog, 160 dp converted to pixels, whose window content is replaced after
     * show(), the point at which AlertDialog has installed its own layout. When toastSomething is
     * false, the copy_text view is hidden. Failures while building the dialog are only printed.
     */
    private void showCopyDialog(boolean toastSomething) {
        View view = getLayoutInflater().inflate(R.layout.copy_dlg, null);
        int size = DensityUtils.dp2px(160.0F);
        try {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setContentView(view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = size;
            params.height = size;
            dialog.getWindow().setAttributes(params);

            if (!toastSomething) {
                view.findViewById(R.id.copy_text).setVisibility(View.GONE);
            }
            //延时1600ms，进行消失
            new Handler()
                    .postDelayed(() -> {
                        // The dialog closes itself after 1600 ms unless the user has already
                        // dismissed it.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }, 1600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShareMoreClick(View view) {
        showShareDialog();
    }

    /**
     * Flips the flag rather than reading state, so flag and switch stay in step only while each
     * change passes through this listener. Any change makes isVideoSaved false, so the next video
     * is re-encoded.
     */
    private void onBackgroundToggle(CompoundButton compound, boolean state) {
        backgroundEnabled = !backgroundEnabled;
        paintingWall.setBackground(backgroundEnabled);
        paintingWall.postInvalidate();
    }

    /**
     * Used only for template works: until SubmitPrefs records a confirmation, SubmitDialog is
     * shown with this activity as its listener; after that the upload starts at once.
     */
    private void onDisplayClick(View view) {
        if (!SubmitPrefs.getInstance().isSubmitConfirmed()) {
            SubmitDialog dialog = new SubmitDialog(this);
            dialog.setOnSubmitListener(this);
            dialog.show();
        } else {
            onSubmitOnClick(null);
        }
    }

    private void animateShareLayout() {
        // End action of the wall hide animation in onSubmitClick; it reveals the share layout.
        AnimUtils.animateShow(shareLayout, (short) 1, 250);
    }

    /**
     * Ignored while the picture is still loading. Otherwise it hides the wall layout and, once
     * that animation ends, shows the share layout.
     */
    private void onSubmitClick(View view) {
        if (pending) {
            return;
        }
        AnimUtils.animateHide(wallView,
                (short) 3,
                250,
                this::animateShareLayout);
    }

    /**
     * Each show method sets shareType before opening the shared dialog, so its image and video
     * handlers pick the matching branch.
     */
    private void showEncodingDialog() {
        shareType = DISPLAY_PASS;
        shareDialog.setDialogTitle(this.getString(R.string.encoding));
        shareDialog.show();
    }

    private void showInstagramDialog() {
        shareType = DISPLAY_NONE;
        shareDialog.setDialogTitle(this.getString(R.string.share_instagram));
        shareDialog.show();
    }

    private void showShareDialog() {
        shareType = DISPLAY_NORMAL;
        shareDialog.setDialogTitle(this.getString(R.string.share_to));
        shareDialog.show();
    }

    private void onEncodingClick(View view) {
        showEncodingDialog();
    }

    private void onShareInstClick(View view) {
        showInstagramDialog();
    }

    @Override
    public void onBackPressed() {
        // Sets the wall's cancelled flag before leaving. If super.onBackPressed throws, finish()
        // closes the activity instead, and the exit transition is applied either way.
        paintingWall.cancelled = true;
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: loadArguments sets workId, isTemplate and paintingWall, which the later
        // calls use; initTipView sets shareLayout, which the permission snackbar needs;
        // progressBar is looked up before loadWork shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        SdkAgent.onCreate(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        progressBar = (ContentLoadingProgressBar) findView(com.fineboost.analytics.R.id.progress_bar);
        loadArguments();
        initTipView();
        initShareDialog();
        bindClickListeners();
        loadWork();
        // Horizontal mask picker; a selection changes the wall's mask, which isVideoSaved compares
        // with currentMask.
        RecyclerView rv = (RecyclerView) findView(R.id.mask_recycler);
        MaskAdapter adapter = new MaskAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        adapter.setOnMaskSelectedListener(this::setMask);
    }


    private void setMask(short mask) {
        paintingWall.setMask(mask);
    }

    private void showAuthor(UserWork work) throws Throwable {
        // A null author leaves the label as it is; otherwise the name is decoded from URL-safe
        // Base64 as UTF-8 text.
        if (work.author == null) return;
        TextView tv = (TextView) findView(R.id.wall_author);
        tv.setText("by " + new String(Base64.decode(work.author, Base64.URL_SAFE), StandardCharsets.UTF_8));
    }

    @Override
    protected void onDestroy() {
        // Sets the cancelled flag, pauses any replay, and dismisses the progress dialog so its
        // window does not outlive the activity, then disposes every subscription before the
        // superclass call.
        paintingWall.cancelled = true;
        if (paintingWall.isPainting()) {
            paintingWall.pausePainting();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        disposables.dispose();
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int resultCode, @NonNull String[] res, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(resultCode, res, grantResults);
        // Passes the result to the dispatcher, which then calls the share method or one of the
        // permission handlers below.
        ShareActivityPermissionsDispatcher.onRequestPermissionsResult(this, resultCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final SharedPreferences preferences = App.getInstance().getPreferences();
        // A missing key reads as -1 and is then stored as -2, so the write happens only on the
        // first start.
        int firstStart = preferences.getInt("First_start", -1);
        if (firstStart == -1) {
            preferences.edit()
                    .putInt("First_start", -2)
                    .apply();
        }
    }


    /**
     * Opens the screen for a normal work: "t_icb" is not set, so loadArguments reads false. Both
     * starters use the tran_enter/tran_exit pair, and onBackPressed uses the _1 pair.
     */
    public static void start(Activity activity, String workId) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", workId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    public static void startWithTemplate(Activity activity, String workId, boolean isTemplate) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", workId);
        intent.putExtra("t_icb", isTemplate);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    /**
     * Called by the permissions dispatcher when the storage permission is denied.
     */
    void showPermissionDenied() {
        Toast.makeText(ShareActivity.this, R.string.request_permission, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the permission is denied permanently; its action opens the app settings screen
     * through openAppSettings.
     */
    void showPermissionSnackbar() {
        Snackbar.make(shareLayout, R.string.request_permission_please, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_settings, this::openAppSettings)
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either to proceed with the request
     * or to cancel it.
     */
    void showPermissionRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, which) -> request.proceed())
                .setNegativeButton(R.string.refuse, (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setMessage(R.string.share_request_permission)
                .show();
    }


    /**
     * Video branch. DISPLAY_PASS only shows a toast when the cached video is still valid;
     * otherwise it transcodes and then saves to the gallery. The two share types reuse or produce
     * the video through shareVideo, with or without a chooser.
     */
    void shareByType() {
        switch (shareType) {
            case DISPLAY_PASS: {
                if (isVideoSaved()) {
                    Toast.makeText(ShareActivity.this, R.string.video_exist, Toast.LENGTH_SHORT).show();
                    return;
                }
                transcodeThen(this::saveVideoToGallery);
                return;
            }
            case DISPLAY_NORMAL: {
                shareVideo(true);
                return;
            }
            case DISPLAY_NONE: {
                shareVideo(false);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG at quality 100 into the temp directory and returns its absolute
     * path. On an IOException the file is deleted and null is returned, which startShareIntent
     * turns into a failure toast.
     */
    private String saveBitmapTemp(Bitmap bmp, String saveName) {
        String filePath = null;
        File dir = getTempDir();
        File file = new File(dir, saveName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            filePath = file.getAbsolutePath();
            file.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return filePath;
    }

    /**
     * Subfolder TemporaryShared under the app cache; mkdir is enough because the cache directory
     * already exists. It holds both the temporary PNGs and the transcoder output.
     */
    private File getTempDir() {
        File dir = new File(getCacheDir(), "TemporaryShared");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    /**
     * Image branch: every case exports the bitmap with the non-VIP flag. DISPLAY_PASS saves to the
     * gallery off the main thread; the two share types write a temporary PNG named from the
     * current milliseconds. ShareStats.recordShare runs after any branch, including failures and
     * an unset shareType.
     */
    void shareWork() {
        boolean notVip = !App.getInstance().isVip();
        switch (shareType) {
            case DISPLAY_PASS: {
                Bitmap bmp = paintingWall.exportBitmap(notVip);
                Disposable disposable = Observable.fromCallable(() -> saveBitmapToGallery(bmp))
                        .compose(RxTransformers.backgroundTransformer())
                        .subscribe(this::onSaveResult, this::onSaveError);
                disposables.add(disposable);
                break;
            }
            case DISPLAY_NORMAL: {
                Bitmap bmp = paintingWall.exportBitmap(notVip);
                String filePath = saveBitmapTemp(bmp, System.currentTimeMillis() + ".png");
                startShareIntent(filePath != null, filePath, true);
                break;
            }
            case DISPLAY_NONE: {
                Bitmap bmp = paintingWall.exportBitmap(notVip);
                String filePath = saveBitmapTemp(bmp, System.currentTimeMillis() + ".png");
                startShareIntent(filePath != null, filePath, false);
                break;
            }
        }
        ShareStats.recordShare();
    }

    /**
     * Returns true when ImageSaver gives back a Uri; a thrown exception goes to onSaveError
     * instead.
     */
    private Boolean saveBitmapToGallery(Bitmap bmp) throws Exception {
        Uri uri = ImageSaver.saveImage(getContentResolver(), bmp, "image/png", "No.Draw");
        return uri != null;
    }

    private void onSaveResult(Boolean success) throws Throwable {
        if (success) {
            Toast.makeText(ShareActivity.this, R.string.save_ok, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ShareActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSaveError(Throwable throwable) throws Throwable {
        Toast.makeText(ShareActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }


    /**
     * Files are shared through the content authority "com.cyroren.colour.provider". Only the
     * direct branch catches ActivityNotFoundException; the chooser branch has no catch.
     */
    private void startShareIntent(boolean success, String path, boolean useChooser) {
        if (success) {
            if (useChooser) {
                Intent intent = ShareIntents.createShareIntent(this, path, "com.cyroren.colour.provider", "image/png");
                intent = Intent.createChooser(intent, getString(R.string.share_to));
                startActivity(intent);
            } else {
                Intent intent;
                try {
                    intent = ShareIntents.createDirectIntent(this, path, "com.cyroren.colour.provider", "image/png");
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reuses the cached video when isVideoSaved allows it; otherwise it transcodes first and
     * shares from the callback, with useChooser captured by the lambda.
     */
    private void shareVideo(boolean useChooser) {
        if (isVideoSaved()) {
            shareVideoIntent(useChooser);
            return;
        }
        transcodeThen(() -> shareVideoIntent(useChooser));
    }

    /**
     * Needs a non-null videoPath, which holds on both callers' paths. It mirrors startShareIntent
     * with the video/mp4 type.
     */
    private void shareVideoIntent(boolean useChooser) {
        if (useChooser) {
            Intent intent = ShareIntents.createShareIntent(this, videoPath, "com.cyroren.colour.provider", "video/mp4");
            intent = Intent.createChooser(intent, getString(R.string.share_to));
            startActivity(intent);
        } else {
            Intent intent;
            try {
                intent = ShareIntents.createDirectIntent(this, videoPath, "com.cyroren.colour.provider", "video/mp4");
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Runs on the io thread inside Observable.create, so anything it throws becomes onError and
     * reaches onShareFailed. videoPath and lastBackgroundEnabled are set before encoding starts,
     * so a failure deletes this very output. The anonymous transcoder forwards each progress value
     * as onNext.
     */
    private void transcodeVideo(short mark, ObservableEmitter emitter) throws Throwable {
        VideoTranscoder transcoder = new VideoTranscoder(this, workId) {
            @Override
            public void onProgress(int progress) {
                emitter.onNext(progress);
            }
        };
        videoPath = transcoder.prepareOutput(getTempDir(), backgroundEnabled, isTemplate);
        lastBackgroundEnabled = backgroundEnabled;
        int resId = PaintingWall.getMaskResource(mark);
        transcoder.applyMask(resId, ShareActivity.this);
        transcoder.encode();
        emitter.onComplete();
    }

    /**
     * Copies the file at path into the gallery off the main thread. A false result or an exception
     * shows a failure toast; success adds none, because onTranscodeSuccess has already shown one.
     */
    public void saveVideo(String path) {
        Disposable disposable = Observable.fromCallable(() -> saveVideoFile(path))
                .compose(RxTransformers.backgroundTransformer())
                .subscribe(result -> {
                    if (!result) {
                        Toast.makeText(ShareActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                    }
                }, this::onVideoError);
        disposables.add(disposable);
    }

    /**
     * Returns true when VideoSaver gives back a Uri for the saved video.
     */
    private Boolean saveVideoFile(String path) throws Exception {
        Uri uri = VideoSaver.saveVideo(getContentResolver(), path, "video/mp4", "No.Draw2D", "No.Draw2D Game Video");
        return uri != null;
    }

    private void onVideoError(Throwable throwable) throws Throwable {
        Toast.makeText(ShareActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();
    }

    /**
     * Receives transcoder progress on the main thread and applies it to the dialog, whose maximum
     * transcodeThen sets to 100.
     */
    private void onProgress(Integer progress) throws Throwable {
        progressDialog.setProgress(progress);
    }

}
