/*
 * Shows a coloring work on a PaintingWall view, lets the user pick a mask and toggle the
 * background, and saves or shares the result as a PNG image or an encoded MP4 video. onCreate
 * reads the work id and create-mode flag from the intent, loads and animates the wall off the main
 * thread, then wires the buttons. The share buttons set shareType and open a ShareDialog whose
 * image and video choices are routed through PermissionUtils permission-check calls. transcode
 * records videoPath with the background flag and mask it used, and hasVideo compares those with
 * the current ones so a matching video is reused rather than encoded again. Every Rx subscription
 * goes into one CompositeDisposable that onDestroy disposes.
 */
package com.cyroren.colour.modules.wall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.creative.sandbox.number.drawning.coloring.R;
import com.ew.sdk.SDKAgent;
import com.cyroren.colour.App;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.common.utils.AppUtils;
import com.cyroren.colour.data.services.WorkModelService;
import com.cyroren.colour.firebase.FirebaseUploader;
import com.cyroren.colour.modules.wall.adapter.MaskAdapter;
import com.cyroren.colour.modules.wall.view.PaintingWall;
import com.cyroren.colour.share.action.view.dialog.ConfirmDialog;
import com.cyroren.colour.share.action.view.dialog.ShareDialog;
import com.cyroren.colour.share.action.VideoEncoder;
import com.cyroren.colour.utils.AccountManager;
import com.cyroren.colour.utils.AdHelper;
import com.cyroren.colour.utils.AnimUtils;
import com.cyroren.colour.utils.MediaStoreUtils;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import me.solvino.common.utils.DimenUtils;
import me.solvino.common.utils.StreamUtils;
import me.solvino.common.base.rx.RxUtils;

import permissions.dispatcher.PermissionRequest;

/**
 * 绘画墙
 */
@SuppressLint("SetTextI18n")
public class PaintingWallActivity extends AdBaseActivity implements ConfirmDialog.OnSubmitListener {
    private static final String TAG = "PaintingWallActivity";
    /**
     * Selects what the save and share paths do: 1 saves or encodes to the gallery, 2 shares
     * through the system chooser, 3 shares to the Instagram app. Set by startEncoding, shareMore
     * and shareInstagram before the dialog opens, and read later by the dialog listener and
     * saveImage.
     */
    private int shareType = 0;
    private String workId;
    private ShareDialog shareDialog;
    private RelativeLayout shareLayout;
    /**
     * Current background setting; create mode starts it false. lastBackgroundOn holds the value
     * used by the last transcode so hasVideo can tell whether the cached video still matches.
     */
    private boolean backgroundOn = true;
    private boolean lastBackgroundOn = true;
    private PaintingWall wall;
    /**
     * Output of the last transcode; set to null when encoding fails, so a failed run is never
     * reused.
     */
    private String videoPath;
    /**
     * Path of the last PNG written; shareImage hands it to the share intent, and it is nulled when
     * a write fails.
     */
    private String savedFilePath;
    private View normalLayout;
    private ProgressDialog progressDialog;
    /**
     * Mask used by the last transcode; -1 until the first transcode finishes, and it is what
     * hasVideo compares against wall.mask.
     */
    private short lastMaskIndex = -1;
    /**
     * Holds every subscription this screen starts so onDestroy can cancel them all at once and no
     * callback runs against a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays true until the wall drawing finishes or fails; while true the submit button ignores
     * clicks.
     */
    private boolean wallLoading = true;
    private ContentLoadingProgressBar progressBar;

    private boolean createMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_wall);
        SDKAgent.onCreate(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressBar = bindView(R.id.progress_bar);

        // Order matters: initWall sets workId and createMode, which bindListeners and loadWall
        // read, and progressBar must be bound before loadWall shows it.
        initWall();
        initTipView();
        initShareDialog();
        bindListeners();
        loadWall();

        RecyclerView maskRecycler = bindView(R.id.mask_recycler);
        final MaskAdapter adapter = new MaskAdapter();
        maskRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskRecycler.setAdapter(adapter);
        // Each mask picked in the horizontal list goes straight to the wall; hasVideo later sees
        // the change because wall.mask differs from lastMaskIndex.
        adapter.setOnMaskSelectedListener(wall::setMask);
    }

    private void initWall() {
        Intent i = getIntent();
        workId = i.getStringExtra("b_id");
        // startForWork never puts this extra, so works opened that way default to normal mode.
        createMode = i.getBooleanExtra("t_icb", false);
        wall = bindView(R.id.act_paint_wall);
        // In create mode the background starts off and the create stub is hidden; otherwise the
        // normal stub is hidden. INVISIBLE keeps the stub's layout space.
        if (createMode) {
            backgroundOn = false;
            bindView(R.id.act_paint_wall_create_stub).setVisibility(View.INVISIBLE);
        } else {
            bindView(R.id.act_paint_wall_normal_stub).setVisibility(View.INVISIBLE);
        }
        wall.setBackground(backgroundOn);
        bindView(R.id.act_paint_back).setOnClickListener(v -> onBackPressed());

        // Looks up the work record on the IO scheduler and fills the author label on the main
        // thread; a null author leaves the label as it is, and lookup errors are only printed.
        Disposable d = Observable.fromCallable(() -> WorkModelService.selectById(workId))
                .compose(RxUtils.ioToMain())
                .subscribe(workModel -> {
                    if (workModel.author == null) return;
                    TextView tv = bindView(R.id.wall_author);
                    // The stored author is URL-safe Base64 text; it is decoded as UTF-8 and
                    // prefixed with "by ".
                    tv.setText("by " + new String(Base64.decode(workModel.author, Base64.URL_SAFE),
                            Charset.forName("UTF-8")));
                }, Throwable::printStackTrace);
        disposables.add(d);
    }

    private void loadWall() {
        // If the image can't be read the screen stays open with a toast and no drawing, and
        // wallLoading is cleared so the submit button is not blocked.
        if (!wall.loadImage(workId, createMode)) {
            // 图片读取失败
            wallLoading = false;
            Toast.makeText(this, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.show();
        // syncDrawing runs on the computation scheduler; the animation with a 25 ms argument
        // starts only after it reports success.
        Disposable d = Observable.fromCallable(() -> wall.syncDrawing())
                .compose(RxUtils.computationToMain())
                .subscribe(success -> {
                    if (!success) return;
                    wall.startAnimation(25L);
                    progressBar.hide();
                    wallLoading = false;
                }, throwable -> {
                    progressBar.hide();
                    wall.startAnimation(25L);
                    wallLoading = false;
                    Toast.makeText(PaintingWallActivity.this, R.string.unexpected_error_read_image, Toast.LENGTH_SHORT).show();
                    throwable.printStackTrace();
                });
        disposables.add(d);
    }

    private void initTipView() {
        shareLayout = bindView(R.id.share_layout);
        normalLayout = bindView(R.id.wall_normal_layout);

        TextView tip = bindView(R.id.act_paint_tip);
        tip.setText(Html.fromHtml(getString(R.string.hash_tag)));
        // Tapping the hashtag tip copies the topic tag as plain text, using the tag as both clip
        // label and content, then shows the copy dialog with its text visible.
        tip.setOnClickListener(v -> {
            // 复制 Tag
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cmb != null) {
                String tag = getString(R.string.topic_tag);
                cmb.setPrimaryClip(ClipData.newPlainText(tag, tag));
                showCopyDialog(true);
            }
        });
    }

    private void initShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(new ShareDialog.Listener() {
            @Override
            public void onVideoClick(View v) {
                // The video choice depends on which button opened the dialog; the dialog is closed
                // after the switch in every case.
                switch (shareType) {
                    case 1:
                        // A video already encoded with the current background and mask is not
                        // encoded again; the user only gets a toast.
                        if (hasVideo()) {
                            // 已经存在视频了
                            Toast.makeText(PaintingWallActivity.this, R.string.video_exist, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // 编码
                        PermissionUtils.transcodeWithPermissionCheck(PaintingWallActivity.this, () -> {
                            // 转码成功后保存视频
                            saveVideo(videoPath);
                        });
                        break;
                    case 2:
                        PermissionUtils.shareVideoWithPermissionCheck(PaintingWallActivity.this, true);
                        break;
                    case 3: // instagram
                        PermissionUtils.shareVideoWithPermissionCheck(PaintingWallActivity.this, false);
                        break;
                }
                shareDialog.close();
            }

            @Override
            public void onImageClick(View v) {
                // The image path always goes through the permission check, and saveImage reads
                // shareType to decide between saving and which kind of share.
                PermissionUtils.saveImageWithPermissionCheck(PaintingWallActivity.this);
                shareDialog.close();
            }
        });
    }

    private void bindListeners() {
        bindView(R.id.act_paint_encoding).setOnClickListener(v -> startEncoding());
        bindView(R.id.act_paint_share_inst).setOnClickListener(v -> shareInstagram());
        bindView(R.id.act_paint_share_more).setOnClickListener(v -> shareMore());
        // Normal mode uses the switch to toggle the background. Each checked change flips
        // backgroundOn and redraws, so the wall follows the number of changes rather than
        // isChecked.
        if (!createMode) {
            SwitchCompat switchCompat = bindView(R.id.act_paint_display);
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                backgroundOn = !backgroundOn;
                wall.setBackground(backgroundOn);
                wall.postInvalidate();
            });
        } else {
            // Create mode reuses the same view as an upload button; logged-out users first see a
            // ConfirmDialog whose submit comes back to onSubmitOnClick, while logged-in users
            // upload at once.
            bindView(R.id.act_paint_display).setOnClickListener(v -> {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setOnSubmitListener(this);
                    confirmDialog.show();
                } else {
                    onSubmitOnClick(null);
                }
            });
        }

        bindView(R.id.act_paint_submit).setOnClickListener(v -> {
            if (wallLoading) return;
            // Ignored while the wall is still loading; otherwise hides the normal controls and,
            // when that 250 ms animation ends, brings in the share layout.
            AnimUtils.animate(normalLayout, (short) 3, 250, () -> {
                AnimUtils.animate(shareLayout, (short) 1, 250);
            });
        });
    }

    /**
     * Package-private so classes in this package, such as PermissionUtils, can call it. Case 1
     * saves to the gallery; cases 2 and 3 write a PNG and share it through the chooser or
     * Instagram.
     */
    void saveImage() {
        // englandTop is true only for non-VIP users and is passed to createShareBitmap.
        boolean englandTop = !App.getInstance().isVip();
        switch (shareType) {
            case 1: { // 保存到相册
                Bitmap bitmap = wall.createShareBitmap(englandTop);
                String fileName = System.currentTimeMillis() + ".png";
                // Saving counts as success only if the MediaStore insert returns a non-null result
                // and the PNG copy is also written; the && skips writePng when the insert fails.
                Disposable d = Observable.fromCallable(() ->
                        MediaStoreUtils.insertImage(getContentResolver(),
                                bitmap, "NoDraw" + System.currentTimeMillis(), "NoDraw") != null
                                && writePng(bitmap, fileName))
                        .subscribe(b -> {
                            if (b) {
                                Toast.makeText(PaintingWallActivity.this, R.string.save_ok, Toast.LENGTH_LONG).show();
                                // Rebuilds the path writePng used from the same external Pictures
                                // directory and file name, so savedFilePath points at the copy
                                // just written.
                                String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/" + fileName;
                                savedFilePath = file;
                            } else {
                                Toast.makeText(PaintingWallActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                                savedFilePath = null;
                            }
                        }, throwable -> {
                            Toast.makeText(PaintingWallActivity.this, R.string.save_failed, Toast.LENGTH_LONG).show();
                            savedFilePath = null;
                        });
                disposables.add(d);

                break;
            }
            case 2: {
                Bitmap bitmap = wall.createShareBitmap(englandTop);
                String fileName = System.currentTimeMillis() + ".png";
                // Writes synchronously on the calling thread; saveBitmap sets savedFilePath, which
                // shareImage reads next.
                boolean b = saveBitmap(bitmap, fileName);
                shareImage(b, true);
                break;
            }
            case 3: {// instagram
                Bitmap bitmap = wall.createShareBitmap(englandTop);
                String fileName = System.currentTimeMillis() + ".png";
                boolean b = saveBitmap(bitmap, fileName);
                shareImage(b, false);
                break;
            }
        }
        // Called after any share type, whether or not the save succeeded, and for case 1 before
        // the background save has finished.
        AdHelper.onImageSaved();
    }

    /**
     * A cached video is reusable only when it exists and both the background flag and the mask
     * match the last transcode. Example: encoded with mask 2 and background on, then mask 3 is
     * picked, so this returns false and the video is encoded again.
     */
    public boolean hasVideo() {
        return videoPath != null && lastBackgroundOn == backgroundOn && wall.mask == lastMaskIndex;
    }

    void showPermissionDenied() {
        Toast.makeText(this, R.string.request_permission, Toast.LENGTH_SHORT).show();
    }

    void showSettingsSnackbar() {
        // Anchored on the share layout; the action opens this app's details page in system
        // settings so the user can grant the permission there.
        Snackbar.make(shareLayout, R.string.request_permission_please, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_settings, v -> {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Sets aborted before leaving so any drawing still running can stop.
        wall.aborted = true;
        try {
            super.onBackPressed();
        } catch (Exception ignored) {
            finish();
        }
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
    }

    @Override
    protected void onDestroy() {
        // Stops drawing and dismisses the progress dialog before the window goes away, then
        // disposes every pending subscription so no later callback touches this activity.
        wall.aborted = true;
        if (wall.isRunning()) wall.stopDrawing();
        if (progressDialog != null) progressDialog.dismiss();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sf = App.getInstance().getPreferences();
        // Writes -2 to the First_start preference only when it is unset, which reads back as the
        // -1 default; later starts leave the stored value alone.
        if (sf.getInt("First_start", -1) == -1) {
            sf.edit().putInt("First_start", -2).apply();
        }
    }

    @Override
    public void onSubmitOnClick(View v) {
        // Upload success or failure is only logged. Once the upload task is delivered, the copy
        // dialog without its copy text is shown regardless of the outcome.
        Disposable d = FirebaseUploader.uploadWork(workId)
                .subscribe(task -> {
                    task.addOnSuccessListener(taskSnapshot ->
                            Log.d(TAG, "上传数据成功！"))
                            .addOnFailureListener(e -> {
                                Log.d(TAG, "上传数据失败！");
                                e.printStackTrace();
                            });
                    // Math.random() * 800 + 200 lies in [200, 1000), so the int delay is 200 to
                    // 999 ms; for example 0.5 gives a 600 ms delay.
                    disposables.add(Observable.just(0).delay((int) (Math.random() * 800 + 200),
                            TimeUnit.MILLISECONDS)
                            .compose(RxUtils.ioToMain())
                            .subscribe(t -> showCopyDialog(false)));
                }, Throwable::printStackTrace);
        disposables.add(d);
    }

    @Keep
    public void saveVideo(String srcPath) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "NoDraw3DVideo");
        values.put(MediaStore.Video.Media.DESCRIPTION, "NoDraw3D Gaming Video.");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        long currentTime = System.currentTimeMillis();
        // Both timestamps use the same currentTimeMillis value.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTime);
        // A failure reading the file length is ignored, and the entry is then inserted without a
        // size.
        try {
            final File videoFile = new File(srcPath);
            final long file = videoFile.length();
            values.put(MediaStore.Video.Media.SIZE, file);
        } catch (Exception ignored) {
        }
        // The MediaStore row is created on the calling thread; only the byte copy below runs on
        // the IO scheduler.
        Uri uriTarget = getContentResolver().insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        final Uri finalUriTarget = uriTarget;
        Disposable d = Observable.fromCallable(() -> {
            FileInputStream is = new FileInputStream(srcPath);
            // Pauses 100 ms before copying into the new entry.
            Thread.sleep(100);
            try {
                // Success means at least one byte was copied into the entry's output stream.
                return StreamUtils.copy(is, getContentResolver().openOutputStream(finalUriTarget)) > 0;
            } catch (IOException e) {
                // If the copy throws an IOException, a media-scanner broadcast for the source file
                // is sent instead and the save is reported as done; other errors reach the toast
                // below.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(srcPath))));
                return true;
            }
        }).compose(RxUtils.ioToMain())
                .subscribe(b -> {
                }, throwable -> {
                    Toast.makeText(PaintingWallActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                    throwable.printStackTrace();
                });
        disposables.add(d);
    }

    /**
     * Opens a work in normal mode only, since the create-mode extra is left out.
     */
    public static void startForWork(Activity activity, String id) {
        Intent intent = new Intent(activity, PaintingWallActivity.class);
        intent.putExtra("b_id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    /**
     * Sets the type to "save or encode". From KitKat up the share dialog offers image or video;
     * below KitKat it goes straight to the image save.
     */
    void startEncoding() { // 编码
        shareType = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            shareDialog.setTitleText(getString(R.string.encoding));
            shareDialog.show(this);
        } else {
            PermissionUtils.saveImageWithPermissionCheck(this);
        }
    }

    /**
     * Same flow as startEncoding with share type 3; older systems fall back to image saving, which
     * then shares to Instagram.
     */
    void shareInstagram() {// 分享到Instagram
        shareType = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            shareDialog.setTitleText((getString(R.string.share_instagram)));
            shareDialog.show(this);
        } else {
            PermissionUtils.saveImageWithPermissionCheck(this);
        }
    }

    /**
     * Same flow with share type 2, which shares through the system chooser.
     */
    void shareMore() { // 分享更多
        shareType = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            shareDialog.setTitleText((getString(R.string.share_to)));
            shareDialog.show(this);
        } else {
            PermissionUtils.saveImageWithPermissionCheck(this);
        }
    }

    /**
     * Like startForWork but also passes the create-mode flag that initWall reads.
     */
    public static void startForMode(Activity activity, String id, boolean isCreated) {
        Intent intent = new Intent(activity, PaintingWallActivity.class);
        intent.putExtra("b_id", id);
        intent.putExtra("t_icb", isCreated);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    private void showCopyDialog(boolean isShow) {
        View view = getLayoutInflater().inflate(R.layout.copy_dlg, null);
        // Both sides use the same 160 dp value in pixels, so the dialog window is square.
        int padding = DimenUtils.dp2px(160f), padding2 = padding;
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            //点击空白处不消失
            alertDialog.setCanceledOnTouchOutside(false);
            // The dialog must be shown before its window's content and size are set.
            alertDialog.show();
            alertDialog.getWindow().setContentView(view);
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            // pixels
            p.width = padding;
            p.height = padding2;
            alertDialog.getWindow().setAttributes(p);

            // The copy text is hidden when the dialog confirms an upload rather than a copied tag.
            if (!isShow) view.findViewById(R.id.copy_text).setVisibility(View.GONE);
            // Auto-closes after 1600 ms unless it has already been dismissed.
            new Handler().postDelayed(() -> {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }, 1600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * more selects the chooser (true) or Instagram (false). A matching cached video is shared at
     * once; otherwise it is encoded first and shared from the transcode success callback.
     */
    void shareVideo(boolean more) {
        if (hasVideo()) {
            if (more) {
                shareFile("video/*", videoPath);
            } else {
                shareToInstagram("video/*", videoPath);
            }
        } else {
            // 编码
            PermissionUtils.transcodeWithPermissionCheck(PaintingWallActivity.this, () -> {
                // 转码成功后分享
                if (more) {
                    shareFile("video/*", videoPath);
                } else {
                    shareToInstagram("video/*", videoPath);
                }
            });
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG into external Pictures, creating the directory if
     * needed. On success it records savedFilePath; on failure it clears savedFilePath and deletes
     * the partial file.
     */
    private boolean saveBitmap(Bitmap bitmap, String fileName) {
        File externalPictureDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // 检查文件夹
        if (!externalPictureDir.exists()) {
            externalPictureDir.mkdir(); // 创建文件夹
        }
        File file = new File(externalPictureDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savedFilePath = null;
            file.delete();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            savedFilePath = null;
            file.delete();
            return false;
        }
        // deleteOnExit only registers the file for deletion when the VM exits; the file stays
        // until then.
        file.deleteOnExit();
        savedFilePath = file.getAbsolutePath();
        return true;
    }

    /**
     * Same PNG write as saveBitmap but static and stateless: it neither sets savedFilePath nor
     * deletes a partial file on failure.
     */
    private static boolean writePng(Bitmap bitmap, String fileName) {
        File externalPictureDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // 检查文件夹
        if (!externalPictureDir.exists()) {
            externalPictureDir.mkdir(); // 创建文件夹
        }
        File file = new File(externalPictureDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The first argument is used as the MIME type of the send intent.
     */
    private void shareFile(String permission, String path) { // 分享
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        final File file = new File(path);
        // From Android N a FileProvider content URI with read and write grants is used; older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.cyroren.colour.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapped in a chooser so the user picks the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * Called by transcode only after encoding completes without error.
     */
    public interface TranscodeCallback {
        void onTranscodeSuccess();
    }

    /**
     * Package-private so classes in this package can call it. Encodes the current wall to video on
     * the IO scheduler while a non-cancelable progress dialog with a 0 to 100 bar shows the
     * emitted progress.
     */
    void transcode(TranscodeCallback callback) {
        // One ProgressDialog is reused across transcodes and dismissed in onDestroy.
        if (progressDialog == null) progressDialog = new ProgressDialog(this);

        progressDialog.setTitle(R.string.transcoding);
        progressDialog.setMessage(getString(R.string.transcoding_text));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMax(100);

        // Drawing is stopped for the encode and restarted in both the error and completion
        // handlers.
        if (wall.isRunning()) wall.stopDrawing();
        // The mask is captured now, so a mask picked during encoding changes neither the video nor
        // lastMaskIndex.
        final short chooseMask = wall.mask;
        Observable<Integer> encoding = Observable.create(emitter -> {
            VideoEncoder encoder = new VideoTranscodeTask(this, PaintingWallActivity.this, workId, emitter);
            // videoPath and lastBackgroundOn are set on the IO thread before encoding; with
            // lastMaskIndex set on completion, hasVideo can tell whether this output still
            // matches.
            videoPath = encoder.prepare(backgroundOn, createMode);
            lastBackgroundOn = backgroundOn;
            encoder.setMask(PaintingWall.getMask(chooseMask), this);
            encoder.encode();
            emitter.onComplete();
        });
        disposables.add(encoding.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    progressDialog.setProgress(integer);
                }, throwable -> {
                    progressDialog.dismiss();
                    try {
                        // A failed encode deletes any partial file and clears videoPath, so
                        // hasVideo returns false and the next request encodes again.
                        File file = new File(videoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ignore) {
                    }
                    videoPath = null;
                    lastMaskIndex = chooseMask;
                    Toast.makeText(PaintingWallActivity.this, R.string.operation_failed, Toast.LENGTH_LONG).show();
                    wall.startDrawing();
                }, () -> {
                    progressDialog.dismiss();
                    lastMaskIndex = chooseMask;
                    Toast.makeText(PaintingWallActivity.this, R.string.operation_successful, Toast.LENGTH_LONG).show();
                    // The callback runs before drawing restarts, and only after success.
                    callback.onTranscodeSuccess();
                    wall.startDrawing();
                }));
    }

    /**
     * saved is the result of the PNG write; more picks the chooser (true) or Instagram (false). A
     * failed write only shows a toast.
     */
    void shareImage(boolean saved, boolean more) {
        if (saved) {
            // 图片已经保存
            if (more) {
                shareFile("image/*", savedFilePath);
            } else {
                shareToInstagram("image/*", savedFilePath);
            }
        } else { // 图片保存失败
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
        }
    }

    void showRationale(final PermissionRequest permissionRequest) {
        // Non-cancelable rationale: allow continues the pending permission request and refuse
        // cancels it.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialogInterface, i) -> permissionRequest.proceed())
                .setNegativeButton(R.string.refuse, (dialogInterface, i) -> permissionRequest.cancel())
                .setCancelable(false)
                .setMessage(R.string.share_request_permission)
                .show();
    }

    /**
     * Shows a toast and returns when the Instagram app is not installed.
     */
    private void shareToInstagram(String permission, String path) { // 分享到 instagram
        if (!AppUtils.isInstalled(this, "com.instagram.android")) {
            Toast.makeText(this, R.string.instagram_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(permission);
        Uri uri;
        final File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N setFlags replaces all flags with new-task plus URI read and write
            // grants; older versions add only new-task to a plain file URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.cyroren.colour.provider", file);
        } else {
            uri = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Setting the package sends the intent only to the Instagram app, without a chooser.
        intent.setPackage("com.instagram.android");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PaintingWallActivity.this, R.string.instagram_not_install, Toast.LENGTH_SHORT).show();
        }
    }
}
