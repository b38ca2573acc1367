/*
 * Shows one painting, identified by the "b_id" intent extra, as an animation on a PaintingWallNew
 * and exports it either as a still image or as a transcoded video. Each toolbar button sets
 * exportMode (1 save, 2 share anywhere, 3 share to Instagram). On API 19 and above it then opens a
 * bottom menu: the left button handles video and the right button handles the image. Below API 19
 * the button goes straight to the image export. Permission-gated work goes through
 * PermissionHelper wrappers named after transcodeVideo, shareVideo and exportArtwork. videoPath,
 * transcodeDone, transcodedBackground and backgroundEnabled together decide whether an already
 * transcoded video can be reused.
 */
package com.cyroren.colour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ew.sdk.SDKAgent;
import com.cyroren.colour.R;
import com.cyroren.colour.ad.base.AdBaseActivity;
import com.cyroren.colour.ad.utils.PackageChecker;
import com.cyroren.colour.core.VideoTranscoder;
import com.cyroren.colour.core.ui.widget.BottomMenu;
import com.cyroren.colour.core.ui.widget.BottomMenu.MenuListener;
import com.cyroren.colour.view.PaintingWallNew;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

import me.lime.easyutilslibs.utils.MediaSaver;
import me.lime.easyutilslibs.utils.ScreenUtils;
import permissions.dispatcher.PermissionRequest;

public class PaintingWallActivity extends AdBaseActivity {
    @BindView(R.id.act_paint_main)
    RelativeLayout mMainLayout;
    /**
     * Read from the intent in initViews; it is used both to load the artwork on the wall and to
     * build the VideoTranscoder.
     */
    private String paintingId;
    private PaintingWallNew paintWall;

    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * The id goes in under "b_id", the same key initViews reads back.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, PaintingWallActivity.class);
        intent.putExtra("b_id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_enter, R.anim.tran_exit);
    }

    // 图片保存路径
    private String imagePath;
    // 视频保存路径
    private String videoPath;
    // 分享图片的类型
    public final String imageMime = "image/*";
    // 分享视频的类型
    public final String videoMime = "video/*";
    // 各种分享模式的id
    private int exportMode = 0;
    // 标记是否转码完成
    private boolean transcodeDone = false;
    // 标记是否使用填充背景
    private boolean backgroundEnabled = true;
    // 标记转码背景
    private boolean transcodedBackground = true;

    /**
     * Created anew by each transcodeVideo call; onDestroy dismisses it if the activity dies while
     * it is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by the three toolbar buttons; only its title changes, and the listener set in
     * onCreate branches on exportMode.
     */
    private BottomMenu shareMenu;

    private void shareFile(String mime, String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mime);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri shareUri;
        File shareFile = new File(filePath);
        if (Build.VERSION.SDK_INT >= 24) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareUri = FileProvider.getUriForFile(this,
                    "com.cyroren.colour.provider", shareFile);
        } else {
            shareUri = Uri.fromFile(shareFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * Writes the bitmap as a full-quality PNG into a Pictures folder under external storage. It
     * returns true and records the absolute path in imagePath on success. On a failure it deletes
     * the partial file, clears imagePath and returns false. If the folder cannot be created, the
     * FileOutputStream constructor throws FileNotFoundException, which takes that failure path.
     */
    private boolean saveBitmap(Bitmap bm, String name) {

        boolean success = true;
        File folder, file;
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!folder.exists())
            folder.mkdir();
        file = new File(folder, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imagePath = null;
            success = false;
            file.delete();
            return success;
        } catch (IOException e) {
            e.printStackTrace();
            imagePath = null;
            file.delete();
            success = false;
            return success;
        }
        file.deleteOnExit();
        imagePath = file.getAbsolutePath();
        return success;
    }

    /**
     * When Instagram is not installed, only a toast is shown. Otherwise setPackage aims the intent
     * at Instagram directly, with no chooser. The URI handling follows the same API 24 split as
     * shareFile.
     */
    private void shareToInstagram(String mime, String path) {
        if (!PackageChecker.isInstalled(this, "com.instagram.android")) {
            Toast.makeText(this, R.string.instagram_not_install, Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mime);
            Uri shareUri;
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces the intent's flags rather than adding to them, so the new-task
                // flag is included here together with the grants.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareUri = FileProvider.getUriForFile(this,
                        "com.cyroren.colour.provider", file);
            } else {
                shareUri = Uri.fromFile(file);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.setPackage("com.instagram.android");
            startActivity(shareIntent);
        }
    }

    private void initViews() {
        paintingId = getIntent().getStringExtra("b_id");
        paintWall = findView(R.id.act_paint_wall);
        findView(R.id.act_paint_back).setOnClickListener(v -> onBackPressed());
    }

    // 调整部分button的离bottom的距离
    private void adjustToolLayout() {
        LinearLayout toolLayout = (LinearLayout) findViewById(R.id.act_paint_tool_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolLayout.getLayoutParams();

        // 可用屏幕宽度
        int availableScreenWidth = ScreenUtils.getAvailableWidth(this);

        if (availableScreenWidth <= getResources().getDimensionPixelSize(R.dimen.dimen_400)) {
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_32));
        } else if (availableScreenWidth <= getResources().getDimensionPixelSize(R.dimen.dimen_720)) {
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_50));
        } else {
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_90));
        }
        toolLayout.setLayoutParams(params);
    }

    /**
     * 转码完成后执行的回调
     */
    public interface ResultCallback {
        void onResult();
    }

    /**
     * 开始转码
     *
     * @param callback 转码完成后执行的回调
     */
    @SuppressLint("StaticFieldLeak")
    void transcodeVideo(final ResultCallback callback) {
        // init progressDialog
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so the user waits until onTranscodeResult dismisses it.
        progressDialog.setTitle(R.string.transcoding);
        progressDialog.setMessage(getString(R.string.transcoding_text));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // With a maximum of 100, the values reported by the transcoder are shown directly as the
        // bar position.
        progressDialog.setMax(100);
        if (paintWall.isRunning()) {
            paintWall.stopAnimation();
        }
        // A raw AsyncTask whose three overrides forward to the typed helpers: doInBackground to
        // transcode, onProgressUpdate to onProgress and onPostExecute to onTranscodeResult.
        // Running it on a fresh cached thread pool means it is not queued behind other tasks.
        new AsyncTask() {
            // 执行转码
            protected Boolean transcode(Void... voids) {
                Boolean result = false;
                try {
                    VideoTranscoder transcoder = new VideoTranscoder
                            (PaintingWallActivity.this, paintingId) {
                        @Override
                        public void onProgress(int progress) {
                            // Passing an Integer[] as the varargs array makes that very array
                            // arrive in onProgressUpdate, which is why the Integer[] cast there
                            // succeeds.
                            publishProgress(new Integer[]{progress});
                        }
                    };
                    // The output path depends on whether the fill background is enabled.
                    // transcodedBackground records which variant the file holds, so later calls
                    // can tell whether it still matches the toggle.
                    videoPath = transcoder.createOutputPath(backgroundEnabled);
                    transcodedBackground = backgroundEnabled;
                    result = transcoder.encode();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            // 转码结束回调
            protected void onTranscodeResult(Boolean result) {
                // Runs on the main thread. On failure it deletes any partial output and clears
                // videoPath, so the next request transcodes again. The catch also covers a null
                // videoPath, which new File rejects with a NullPointerException. The callback runs
                // only after a successful encode.
                progressDialog.dismiss();
                transcodeDone = result;
                if (!transcodeDone) {
                    try {
                        File temp = new File(videoPath);
                        if (temp.exists()) {
                            temp.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoPath = null;
                    Toast.makeText(PaintingWallActivity.this, R.string.operation_failed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PaintingWallActivity.this, R.string.operation_successful, Toast.LENGTH_LONG).show();
                    callback.onResult();
                }
            }

            // 更新进度
            protected void onProgress(Integer... values) {
                progressDialog.setProgress(values[0]);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // executeOnExecutor is given new Void[0] as the whole varargs array, so params
                // really is a Void[] and this cast holds.
                return transcode((Void[])params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onTranscodeResult((Boolean)o);
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                onProgress((Integer[])values);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    // 请求权限前的说明对话框
    void showPermissionRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed without a choice: Allow continues the pending permission
        // request and Refuse cancels it.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.refuse, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setMessage(R.string.share_request_permission)
                .show();
    }

    /**
     * 分享视频
     *
     * @param shareMore true: share to more
     *                  false: share to instagram
     */
    void shareVideo(final boolean shareMore) {
        // An existing video is reused only if it exists, its transcode succeeded and it was made
        // with the current background setting. For example, a video made with the background on,
        // followed by the switch being turned off, gives a mismatch. In that case the video is
        // transcoded again and the share runs from the callback.
        if (videoPath == null || !transcodeDone || backgroundEnabled != transcodedBackground) {
            PermissionHelper.transcodeVideoWithPermissionCheck(this, () -> {
                        if (shareMore) {
                            shareFile(videoMime, videoPath);
                        } else {
                            shareToInstagram(videoMime, videoPath);
                        }
                    }
            );

        } else {
            if (shareMore) {
                shareFile(videoMime, videoPath);
            } else {
                shareToInstagram(videoMime, videoPath);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param result   是否成功保存到本地
     * @param shareAll true: share to all
     *                 false: share to instagram
     */
    void shareImage(boolean result, boolean shareAll) {
        // result is the return value of saveBitmap; imagePath is only valid when it is true.
        if (result) {
            if (shareAll) {
                shareFile(imageMime, imagePath);
            } else {
                shareToInstagram(imageMime, imagePath);
            }
        } else {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_LONG).show();
        }
    }

    @OnCheckedChanged(R.id.act_paint_display)
    void click() {
        // Each checked change flips the flag instead of reading the switch. It redraws the wall
        // with or without the fill, and the flag then decides whether an earlier video still
        // counts as current.
        backgroundEnabled = !backgroundEnabled;
        paintWall.setBackground(backgroundEnabled);
        paintWall.postInvalidate();
    }

    @OnClick(R.id.act_paint_encoding)
    void clickEncoding() {
        // Mode 1 is the save/encode action. Below API 19 the menu is skipped and the still image
        // is saved directly.
        exportMode = 1;
        if (Build.VERSION.SDK_INT >= 19) {
            shareMenu.setTitle(this.getString(R.string.encoding));
            shareMenu.show(mMainLayout);
        } else {
            PermissionHelper.exportArtworkWithPermissionCheck(this);
        }
    }

    @OnClick(R.id.act_paint_share_inst)
    void clickShareIn() {
        exportMode = 3;
        if (Build.VERSION.SDK_INT >= 19) {
            shareMenu.setTitle(this.getString(R.string.share_instagram));
            shareMenu.show(mMainLayout);
        } else {
            PermissionHelper.exportArtworkWithPermissionCheck(this);
        }
    }

    @OnClick(R.id.act_paint_share_more)
    void clickShareMore() {
        exportMode = 2;
        if (Build.VERSION.SDK_INT >= 19) {
            shareMenu.setTitle(this.getString(R.string.share_to));
            shareMenu.show(mMainLayout);
        } else {
            PermissionHelper.exportArtworkWithPermissionCheck(this);
        }
    }

    /**
     * 保存或分享图片
     * 按 exportMode 处理：1-保存，2-分享到所有渠道，3-分享到instagram
     */
    void exportArtwork() {
        // Dispatches on the mode set by the last toolbar button; mode 0, the initial value, does
        // nothing. Each export gets a new name from the millisecond clock. For mode 1, imagePath
        // is rebuilt from the external storage root, "/Pictures/" and that name.
        switch (exportMode) {
            case 1:
                Bitmap artwork = paintWall.getArtwork();
                String name = System.currentTimeMillis() + ".png";
                boolean saveResult = MediaSaver
                        .saveImage(this, artwork, "Pictures",
                                name, Bitmap.CompressFormat.PNG, 100);
                if(saveResult) {
                    Toast.makeText(this, getString(R.string.save_ok), Toast.LENGTH_LONG).show();
                    imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Pictures/" + name;
                } else {
                    Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    imagePath = null;
                }
                break;
            case 2:
                // Modes 2 and 3 write the image with saveBitmap first; shareImage then either
                // shares imagePath or shows a failure toast.
                shareImage(saveBitmap(paintWall.getArtwork(), System.currentTimeMillis() + ".png"), true);
                break;
            case 3:
                shareImage(saveBitmap(paintWall.getArtwork(), System.currentTimeMillis() + ".png"), false);
                break;
        }
    }

    /**
     * Both a plain denial and a "never ask again" denial end in the same toast.
     */
    void onPermissionDenied() {
        Toast.makeText(this, R.string.request_permission, Toast.LENGTH_SHORT).show();
    }

    void onPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.request_permission, Toast.LENGTH_SHORT).show();
    }

    @Override 
    public void onBackPressed() {
        // If the superclass throws IllegalStateException, the activity is finished directly. The
        // exit animation is applied on either path.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            finish();
        }
        overridePendingTransition(R.anim.tran_enter_1, R.anim.tran_exit_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the annotated views and click handlers
        // exist. Starting the artwork inside paintWall.post delays it until the view is attached.
        // A failure to load the painting is only logged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_wall);
        ButterKnife.bind(this);
        SDKAgent.onCreate(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        paintWall.post(() -> {
            try {
                paintWall.setArtwork(paintingId).startAnimation(30);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        shareMenu = new BottomMenu(this);
        // The left button handles video by mode. Mode 1 transcodes unless a matching video already
        // exists, and passes an empty callback. Modes 2 and 3 share the video to all apps or to
        // Instagram. The right button exports the still image for the current mode. The menu
        // closes after either button.
        shareMenu.setMenuListener(new MenuListener() {
            @Override
            public void onLeftClick(View leftButton) {
                switch (exportMode) {
                    case 1:
                        if (videoPath != null && transcodeDone
                                && backgroundEnabled == transcodedBackground) {
                            Toast.makeText(PaintingWallActivity.this, R.string.video_exist, Toast.LENGTH_SHORT).show();
                        } else {
                            PermissionHelper.transcodeVideoWithPermissionCheck(PaintingWallActivity.this, () -> {
                            });
                        }

                        break;
                    case 2:
                        PermissionHelper.shareVideoWithPermissionCheck(PaintingWallActivity.this,true);
                        break;
                    case 3:
                        PermissionHelper.shareVideoWithPermissionCheck(PaintingWallActivity.this,false);
                        break;
                }
                shareMenu.dismiss();
            }

            @Override
            public void onRightClick(View rightButton) {
                PermissionHelper.exportArtworkWithPermissionCheck(PaintingWallActivity.this);
                shareMenu.dismiss();
            }
        });
        mMainLayout.post(() -> adjustToolLayout());
        TextView hashTagView = (TextView) findView(R.id.act_paint_tip);
        hashTagView.setText(Html.fromHtml(getString(R.string.hash_tag)));
        // Hash tag click listener
        hashTagView.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String topic = getString(R.string.topic_tag);
            cm.setPrimaryClip(ClipData.newPlainText(topic, topic));
            Toast.makeText(PaintingWallActivity.this, R.string.tag_copy,
                    Toast.LENGTH_SHORT).show();
        });

    }

    @Override
    protected void onDestroy() {
        // The animation is stopped, and a still showing transcoding dialog is dismissed, so that
        // neither outlives the activity.
        if (paintWall.isRunning()) {
            paintWall.stopAnimation();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper receives the results so that it can resume or reject the request it
        // started.
        PermissionHelper.onRequestPermissionsResult(PaintingWallActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        // Turns the missing "First_start" value (-1) into -2 the first time this screen starts.
        // WorkspaceActivity shows its rating dialog only while the value is -2 and then stores 5,
        // so the dialog appears at most once.
        super.onStart();
        // 首次进入时做标记, 评分对话框据此弹出
        SharedPreferences spf = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        int first = spf.getInt("First_start", -1);
        if (first == -1) {
            spf.edit().putInt("First_start", -2).apply();
        }
    }
}
