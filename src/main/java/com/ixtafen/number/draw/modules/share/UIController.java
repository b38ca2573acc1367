/*
 * Drives the share screen shown after a painting is finished. The constructor reads the work id
 * and entry flags from the launching intent and resolves the views, and initViews then loads and
 * persists the painting and wires the click handlers. The save, Instagram and other buttons set
 * shareType and open one shared dialog, whose two actions first pass through withStoragePermission
 * and then reach shareImage or onShareOptionSelected, which both switch on shareType. A video is
 * rendered on a computation thread by runWithProgress, and its file path is cached together with
 * the mask and background it used, so hasCachedMedia reuses it only while both still match.
 * Background jobs are added to the activity's composite disposable.
 */
package com.ixtafen.number.draw.modules.share;

import me.solvino.common.function.DensityUtils;

import intents.ShareIntents;

import analytics2.AdjustEventLogger;
import analytics2.PermissionCallback;
import analytics2.UserInfoStore;
import analytics2.ViewAnimations;
import analytics2.WatermarkGate;

import com.ixtafen.number.draw.database.UserWorkDao;
import app.home.PixelCatalog;
import app.photo.PhotoOpener;
import app.scheduling.SchedulerTransforms;
import ads.AdEventPool;
import app.settings.SettingsManager;
import app.support.MediaSaver;
import app.support.PermissionHelper;

import com.ixtafen.number.draw.utils.drawables.Intents;

import app.support.MainHandler;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.core.ProDialogManager;
import com.ixtafen.number.draw.dialog.LoadingInterstitialDialog;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.CreateBoardUploadHelper;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.share.adapter.MaskAdapter;
import com.ixtafen.number.draw.modules.share.view.PaintingWall;
import com.ixtafen.number.draw.share.action.ColourVideoExporter;
import com.ixtafen.number.draw.share.action.MessageDialog;
import com.ixtafen.number.draw.share.action.NameInputDialog;
import com.ixtafen.number.draw.share.action.PromptDialog;
import com.ixtafen.number.draw.utils.LogEvent;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UIController implements View.OnClickListener, NameInputDialog.OnConfirmListener, ActivityCompat.OnRequestPermissionsResultCallback {
   /**
    * 拥有该控制器的界面实例
    */
   private final ShareActivity activity;
   /**
    * FileProvider authority
    */
   private final String providerAuthority;

   /**
    * 当前绘画作品的ID
    */
   private final String workId;

   /**
    * Read from the intent extra t_icb. When this or fromEntry is true, the pulse animation targets
    * the bottom layout, suggested photos are skipped and the mask switch gets a plain click
    * handler.
    */
   private final boolean fromIcon;

   /**
    * Read from the intent extra t_entry. Besides what fromIcon does, it hides the mask switch and
    * work name text and shows the save widget.
    */
   private final boolean fromEntry;

   /**
    * 绘画界面实例
    */
   final PaintingWall paintingWall;

   /**
    * 底部布局容器
    */
   RelativeLayout contentLayout;
   /**
    * 保存等待条
    */
   private final ContentLoadingProgressBar loadingBar;

   /**
    * 输出视频时的进度条
    */
   private @Nullable
   ProgressDialog progressDialog;

   /**
    * 点击画面时播放动画的视图
    */
   private final View animationTarget;

   /**
    * 推荐图片容器
    */
   private final ViewGroup photoContainer;

   /**
    * 分享窗口
    */
   private final MessageDialog shareDialog;

   /**
    * 当前分享的类型ID
    */
   private int shareType = 0;
   /**
    * 视频的缓存路径
    */
   private String mediaPath;
   /**
    * 用于判断缓存视频是否可用的遮罩状态
    */
   private short savedState = -1;
   /**
    * 最后输出的视频是否包含背景
    */
   private boolean mediaMode = true;
   /**
    * 是否包含背景的开关状态
    */
   private boolean backgroundOn = true;
   /**
    * Assigned in initViews. It is hidden at once when the work's watermark code is already
    * unlocked, or later when the no-watermark dialog unlocks it.
    */
   private @Nullable
   ImageView watermarkView;

   /**
    * 作品保存完成之前为true，此时点击画面不播放动画
    */
   private boolean needsSave = true;

   /**
    * 通用的权限请求回调对象
    */
   private @Nullable
   PermissionCallback pendingPermission = null;
   /**
    * 通用的权限请求权限名称
    */
   private @Nullable
   String pendingPermissionName = null;

   /**
    * Every view is resolved through findViewOrThrow, which throws NullPointerException for a
    * missing id, so the activity's layout must be set before this constructor runs.
    */
   public UIController(ShareActivity activity) {
      this.activity = activity;
      Intent intent = activity.getIntent();
      // Passed to ShareIntents together with files from getTempDirectory to build the URIs handed
      // to other apps.
      providerAuthority = activity.getPackageName() + ".provider";
      workId = intent.getStringExtra("b_id");
      fromIcon = intent.getBooleanExtra("t_icb", false);
      fromEntry = intent.getBooleanExtra("t_entry", false);
      paintingWall = (PaintingWall) findViewOrThrow(R.id.paintingWall);
      loadingBar = (ContentLoadingProgressBar) findViewOrThrow(R.id.loadingBar);
      animationTarget = findViewOrThrow(R.id.animationView);
      photoContainer = (ViewGroup) findViewOrThrow(R.id.photoRecommend);
      shareDialog = new MessageDialog(activity);
   }

   /**
    * 使用FileProvider分享图片文件到指定的应用
    *
    * @param state       图片是否已成功保存
    * @param imageStored 图片文件的绝对路径，将通过FileProvider生成Uri提供给目标应用
    * @param isChooser   为{@code true}时，通过系统的目标选择界面，选择要分享到的目标应用
    *                    为{@code false}时，直接分享到Instagram应用
    * @see #providerAuthority
    */
   private void shareImageFile(boolean state, String imageStored, boolean isChooser) {
      // state is false when saveBitmapToCache returned null, and in that case only the failure
      // toast is shown.
      if (state) {
         if (isChooser) {
            Intent shareIntent = ShareIntents.createShareIntent(activity, imageStored,
               providerAuthority, "image/png");
            activity.startActivity(Intent.createChooser(shareIntent,
               getStringById(R.string.share_other)));
            App.getApp().getSettings().setShared(false);
            LogEvent.share("Other", "Image");
         } else {
            // The direct Instagram intent throws ActivityNotFoundException when no installed app
            // handles it, and that case becomes a toast instead of a crash.
            try {
               Intent shareIntent = ShareIntents.createInstagramIntent(activity, imageStored,
                  providerAuthority, "image/png");
               activity.startActivity(shareIntent);
               App.getApp().getSettings().setShared(false);
               LogEvent.share("Instagram", "Image");
            } catch (ActivityNotFoundException exception) {
               showToast(R.string.fail_to_share);
            }
         }
      } else {
         showToast(R.string.fail_to_share);
      }
   }


   /**
    * 显示选择Instagram分享渠道的参数配置对话框
    */
   private void showInstagramDialog() {
      // Channel 3 makes shareImage and onShareOptionSelected take their Instagram branch once the
      // user picks an action in shareDialog.
      final int CHANNEL_ID = 3;
      shareType = CHANNEL_ID;
      shareDialog.setMessage(getStringById(R.string.new_share_hint_2));
      shareDialog.show();
   }

   /**
    * 显示选择标准分享渠道的参数配置对话框
    */
   private void showOtherShareDialog() {
      // Channel 2 makes the later image or video action go through the system chooser.
      final int CHANNEL_ID = 2;
      shareType = CHANNEL_ID;
      shareDialog.setMessage(getStringById(R.string.share_other));
      shareDialog.show();
   }

   /**
    * 分享视频，视频未生成或已过期时先生成视频
    *
    * @param isChooser 是否通过系统分享界面，并由用户选择分享渠道
    */
   private void shareVideo(boolean isChooser) {
      // A cached video is reused only when hasCachedMedia confirms it was rendered with the
      // current background and mask. Otherwise runWithProgress renders a new one and then calls
      // shareVideoTo with the same flag.
      if (hasCachedMedia()) {
         if (isChooser) {
            Intent shareIntent = ShareIntents.createShareIntent(activity, mediaPath,
               providerAuthority, "video/mp4");
            activity.startActivity(Intent.createChooser(shareIntent,
               getStringById(R.string.share_other)));
         } else {
            Intent shareIntent = ShareIntents.createInstagramIntent(activity, mediaPath,
               providerAuthority, "video/mp4");
            activity.startActivity(shareIntent);
            App.getApp().getSettings().setShared(false);
            LogEvent.share("Other", "Video");
         }
      } else {
         runWithProgress(() -> shareVideoTo(isChooser));
      }
   }

   /**
    * 显示一个短暂的提示对话框，1.6秒后自动关闭
    */
   private void showTimedDialog(boolean showAction) {
      // The layout is inflated without a parent because it becomes the dialog window's whole
      // content.
      View dialog = activity.getLayoutInflater().inflate(R.layout.layout_share_dialog, null);
      // The dialog is a square of 160dp on each side, converted to pixels for the window
      // attributes.
      int size = DensityUtils.dip2px(160.0F);
      try {
         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
         AlertDialog alertDialog = dialogBuilder.create();
         alertDialog.setCanceledOnTouchOutside(false);

         // The custom view and size are applied after show(), once AlertDialog has installed its
         // own layout, so that they replace it rather than being overwritten by it.
         alertDialog.show();
         alertDialog.getWindow().setContentView(dialog);
         WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
         params.width = size;
         params.height = size;
         alertDialog.getWindow().setAttributes(params);

         // The copy area is shown only for the clipboard case, where showAction is true. The
         // upload hint passes false.
         if (!showAction) dialog.findViewById(R.id.fl_copy).setVisibility(View.GONE);

         // Closes the dialog after 1600 ms. dismissIfShowing skips a dialog that has already been
         // closed in the meantime.
         new Handler().postDelayed(() -> dismissIfShowing(alertDialog), 1600);
      } catch (Exception e) {
         // Any failure while building the dialog is only logged.
         e.printStackTrace();
      }
   }

   /**
    * 显示保存参数配置对话框
    */
   private void showSaveDialog() {
      final int CHANNEL_ID = 1;
      shareType = CHANNEL_ID;
      shareDialog.setMessage(getStringById(R.string.new_share_hint_0));
      shareDialog.show();
   }

   /**
    * 点击画面时播放动画，作品保存完成前不播放
    */
   private void playPulseAnimation() {
      // needsSave stays true until saveWork reports success or error, so taps made during the save
      // do nothing.
      if (needsSave) return;
      if (fromIcon || fromEntry) {
         // Plays the pulse, then reveals the bottom layout in icon or entry mode. In the normal
         // flow it reveals the suggestion container instead, which is the only area populated
         // there.
         ViewAnimations.animateThen(animationTarget, (short) 3, 250, () -> this.animateContentLayout());
      } else {
         ViewAnimations.animateThen(animationTarget, (short) 3, 200, () -> this.animatePhotoContainer());
      }
   }

   /**
    * 将指定文本复制至剪切板
    */
   private void copyToClipboard() {
      final ClipboardManager clipboardManager = ((ClipboardManager) getSystemServiceByName(Context.CLIPBOARD_SERVICE));
      // Without a clipboard service the copy is skipped silently and no dialog is shown.
      if (clipboardManager == null) {
         return;
      }

      final String descText = getStringById(R.string.PixelHearts3);
      // The same string is used as both the clip label and the copied text.
      final ClipData clipData = ClipData.newPlainText(descText, descText);
      clipboardManager.setPrimaryClip(clipData);

      showTimedDialog(true);
   }

   /**
    * 将bitmap保存到缓存文件夹下
    */
   private String saveBitmapToCache(Bitmap bitmap, String fileName) {
      // The target folder is created on demand by getTempDirectory, so the open call does not fail
      // just because the folder is missing.
      File storeFile = new File(getTempDirectory(), fileName);
      try (FileOutputStream outputStream = new FileOutputStream(storeFile)) {
         // PNG is lossless, so the quality value 100 has no effect on the output.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
         outputStream.flush();
      } catch (IOException exception) {
         // A partially written file is removed and null is returned. shareImage turns that null
         // into a false state for shareImageFile.
         deleteFile(storeFile);
         exception.printStackTrace();
         return null;
      }
      // deleteOnExit only acts on a normal VM shutdown, so these files can stay in the cache
      // folder.
      storeFile.deleteOnExit();
      return storeFile.getAbsolutePath();
   }

   /**
    * 加载随机挑选的推荐图片，供用户选择跳转
    */
   private void loadSuggestedPhotos() {
      // Suggestions are shown only in the normal flow. Icon and entry launches return before
      // operation_more gets its listener.
      if (fromIcon || fromEntry) return;
      findViewOrThrow(R.id.operation_more).setOnClickListener(this);
      // There are five slots, and pickSuggestedPhotos returns exactly five photos in matching
      // order.
      ImageView[] suggestedVal = {
         (ImageView) findViewOrThrow(R.id.suggested_entry1),
         (ImageView) findViewOrThrow(R.id.suggested_entry2),
         (ImageView) findViewOrThrow(R.id.suggested_entry3),
         (ImageView) findViewOrThrow(R.id.suggested_entry4),
         (ImageView) findViewOrThrow(R.id.suggested_entry5)
      };
      PixelCatalog pixelCatalog = PixelCatalog.getInstance();
      // With no catalog sections loaded, the whole suggestion area is made invisible.
      if (pixelCatalog.getContainers().isEmpty()) {
         photoContainer.setVisibility(View.INVISIBLE);
         return;
      }
      // Section 0 supplies the picks sorted by difficulty. pickSuggestedPhotos may top them up
      // from section 1.
      PixelCatalog.ContainerSection section = pixelCatalog.getContainers().get(0);

      // The pick queries the database, so it runs on the database scheduler, while binding happens
      // on the main thread. Errors, including running out of fallback photos, are only logged and
      // leave the slots unbound.
      Disposable disposable = Observable.fromCallable(() -> pickSuggestedPhotos(section, pixelCatalog))
         .subscribeOn(AppDatabase.getInstance().getScheduler())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(photos -> bindSuggestions(suggestedVal, pixelCatalog, photos), Throwable::printStackTrace);
      activity.getCompositeDisposable().add(disposable);
   }

   /**
    * 显示指定Toast信息
    *
    * @param textKey 需要展示的文本资源键值
    */
   private void showToast(int textKey) {
      Toast.makeText(activity, textKey, Toast.LENGTH_SHORT).show();
   }

   /**
    * 删除指定文件
    */
   private void deleteFile(File file) {
      // Missing files are skipped. A false return or an exception from delete is ignored.
      if (!file.exists()) return;
      try {
         file.delete();
      } catch (Exception ignored) {

      }
   }

   /**
    * 若文件夹不存在则创建
    */
   private void ensureDirectory(File path) {
      if (!path.exists()) {
         // The result of mkdirs is not checked. A failure shows up later when a file cannot be
         // written in this folder.
         path.mkdirs();
      }
   }

   /**
    * Flips backgroundOn instead of reading isChecked, so the two stay in step only while every
    * check change reaches this listener. A changed background makes hasCachedMedia reject a video
    * rendered with the other setting.
    */
   private void toggleBackground(CompoundButton buttonView, boolean isChecked) {
      paintingWall.setBackground(backgroundOn = !backgroundOn);
      paintingWall.postInvalidate();
   }

   /**
    * 当设置中的标记处于有效范围时显示提示对话框
    */
   private void showRatingDialog() {
      // The dialog appears for any nonzero flag below 256, which includes negative values. A flag
      // of 0 or of 256 and above shows nothing.
      int flag = SettingsManager.getInstance().extraFlag;
      if (flag != 0 && flag < 256) new PromptDialog(activity, false).show();
   }

   /**
    * Reached from the mask switch in icon or entry mode. It uploads at once when the user's name
    * is already confirmed. Otherwise it asks for a name, and NameInputDialog calls onConfirmed
    * once the user confirms.
    */
   private void checkLoginAndShare() {
      if (UserInfoStore.getInstance().isNameConfirmed()) {
         onConfirmed(null);
      } else {
         NameInputDialog nameInputDialog = new NameInputDialog(activity);
         nameInputDialog.setListener(this);
         nameInputDialog.show();
      }
   }

   /**
    * Reuses a single ProgressDialog and renders the video on a computation thread, showing
    * progress from 0 to 100. On completion it records the rendered mask and runs action on the
    * main thread.
    */
   private void runWithProgress(Runnable action) {
      if (progressDialog == null) {
         progressDialog = new ProgressDialog(activity);
      }
      progressDialog.setTitle(R.string.Settings16);
      progressDialog.setMessage(getStringById(R.string.LastToast9));
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setCancelable(false);
      progressDialog.show();
      progressDialog.setMax(100);
      // The canvas animation is stopped during rendering and restarted by onRenderComplete or
      // onRenderError.
      if (paintingWall.isAnimating()) {
         paintingWall.stopAnimation();
      }
      // The mask is captured before the background work starts, so picking another mask during
      // rendering does not change what is recorded as rendered.
      final short state = paintingWall.mask;
      Disposable disposable = Observable.<Integer>create(emitter ->
         this.renderShareMedia(state, emitter))
         .subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(progressDialog::setProgress,
            err -> this.onRenderError(state, err),
            () -> {
               // Recording the mask only on success, together with mediaPath and mediaMode set in
               // renderShareMedia, is what lets hasCachedMedia accept this video later.
               savedState = state;
               this.onRenderComplete(action);
            });
      // Adding the render to the activity's composite disposable ties it to the activity's
      // lifetime.
      activity.getCompositeDisposable().add(disposable);
   }

   private String getStringById(int id) {
      return activity.getString(id);
   }

   private Object getSystemServiceByName(String name) {
      return activity.getSystemService(name);
   }

   /**
    * 获取本地的一个临时文件夹，用于临时存放图片、视频，之后用于启动第三方应用分享
    *
    * @return 已经存在的路径，其中放置本应用需要临时存储的文件
    * @see #runWithProgress
    * @see #saveBitmapToCache
    */
   private File getTempDirectory() {
      // All temporary images and videos share this folder under the app's cache directory.
      File tempPath = new File(activity.getCacheDir(), "TemporaryShared");
      ensureDirectory(tempPath);
      return tempPath;
   }

   /**
    * 设置分享窗口，并提供相应的代码实现，主要包括：
    * <ul>
    * <li>第一选项操作</li>
    * <li>第二选项操作</li>
    * </ul>
    */
   private void setupShareMenu() {
      // The right action handles video through onShareOptionSelected and the left action handles
      // images through shareImage. Both wait for storage permission, while the dialog is dismissed
      // at once even if a permission answer is still pending.
      shareDialog.setListener(new MessageDialog.OnActionClickListener() {
         @Override
         public void onRightClick(View view) {
            withStoragePermission(UIController.this::onShareOptionSelected);
            shareDialog.dismiss();
         }

         @Override
         public void onLeftClick(View view) {
            withStoragePermission(UIController.this::shareImage);
            shareDialog.dismiss();
         }
      });
   }

   /**
    * 设置遮罩列表
    */
   private void setupMaskList() {
      RecyclerView maskListView = (RecyclerView) findViewOrThrow(R.id.maskList);
      MaskAdapter maskAdapter = new MaskAdapter();
      maskListView.setLayoutManager(
         new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
      maskListView.setAdapter(maskAdapter);
      // Picking a mask changes paintingWall.mask, which makes hasCachedMedia reject any video
      // rendered with a different mask.
      maskAdapter.setSelectListener(paintingWall::setMask);
   }

   /**
    * 根据作品的ID从数据库中加载作品，并获得作者，并在等待
    * 数据库操作完成后，通过UI线程将作者名称写入布局中。
    */
   private void loadWorkInfo() {
      // contentLayout is assigned here rather than in the constructor, so animateContentLayout and
      // the permission Snackbar need initViews to have run first.
      contentLayout = (RelativeLayout) findViewOrThrow(R.id.div_bottom);

      // The canvas gets the background state set by initViews before saveWork loads the image.
      paintingWall.setBackground(backgroundOn);
      UserWorkDao workDao = AppDatabase.getInstance().userWorkDao();

      // findById runs on an I/O thread and the author is shown on the main thread. If no work is
      // found, fromCallable signals an error for the null result, and that error is only logged.
      activity.getCompositeDisposable().add(Observable.fromCallable(() -> this.loadUserWork(workDao))
         .compose(SchedulerTransforms.ioToMainThread())
         .subscribe(this::showWorkAuthor, Throwable::printStackTrace));

   }

   private boolean hasCachedMedia() {
      // For example, a video rendered with mask 2 and the background off leaves savedState 2 and
      // mediaMode false. Turning the background on or picking mask 3 makes this false, so the next
      // request renders again. savedState starts at -1 and mediaPath at null, so nothing counts as
      // cached before the first successful render.
      return mediaPath != null && mediaMode == backgroundOn
         && paintingWall.mask == savedState;
   }

   /**
    * 从图片分组中挑选尚未绘制过的推荐图片
    */
   @WorkerThread
   private static PixelPhoto[] pickSuggestedPhotos(PixelCatalog.ContainerSection section, PixelCatalog pixelCatalog) {
      // The user's existing works are keyed by name, and a photo is excluded when its id matches
      // one of these names.
      List<UserWork> activeWorks = AppDatabase.getInstance().userWorkDao().queryWorks();
      ArrayMap<String, UserWork> workMap = new ArrayMap<>();
      for (UserWork work : activeWorks) {
         workMap.put(work.name, work);
      }
      // Each difficulty list holds at most 64 candidates. Difficulty 1 feeds the easy list, 2 the
      // hard list, and any other value is skipped.
      ArrayList<PixelPhoto> easyCategory = new ArrayList<>(64);
      ArrayList<PixelPhoto> hardCategory = new ArrayList<>(64);
      for (PixelPhoto photo : section.getPhotos()) {
         if (workMap.containsKey(photo.getId())) continue;
         if (photo.getDifficulty() == 1) {
            if (easyCategory.size() < 64) easyCategory.add(photo);
         } else if (photo.getDifficulty() == 2) {
            if (hardCategory.size() < 64) hardCategory.add(photo);
         }
      }
      Collections.shuffle(easyCategory);
      Collections.shuffle(hardCategory);
      // Three easy and two hard photos are needed. If either list falls short, both are topped up
      // from up to 128 shuffled unused photos of section 1. For example, 1 easy and 2 hard found
      // means others[0] and others[1] are appended to the easy list.
      if (easyCategory.size() < 3 || hardCategory.size() < 2) {
         final int overSize = 2 * 64;
         ArrayList<PixelPhoto> others = new ArrayList<>(overSize);
         // This fallback requires the catalog to have at least two sections.
         PixelCatalog.ContainerSection freeSection = pixelCatalog.getContainers().get(1);
         for (PixelPhoto photo : freeSection.getPhotos()) {
            if (workMap.containsKey(photo.getId())) continue;
            if (others.size() >= overSize) break;
            others.add(photo);
         }
         Collections.shuffle(others);
         int index = 0;
         // Throws IndexOutOfBoundsException when others has too few photos. The error reaches the
         // subscriber in loadSuggestedPhotos, which only logs it.
         while (easyCategory.size() < 3) {
            easyCategory.add(others.get(index));
            ++index;
         }
         while (hardCategory.size() < 2) {
            hardCategory.add(others.get(index));
            ++index;
         }
      }
      // Interleaves the lists as easy, hard, easy, hard, easy to fill the five slots.
      return new PixelPhoto[]{easyCategory.get(0), hardCategory.get(0), easyCategory.get(1),
         hardCategory.get(1), easyCategory.get(2)};
   }

   /**
    * 当点击推荐绘画时触发跳转
    */
   private void openPhotoDetail(PhotoOpener.Launcher launcher, PixelPhoto photo, View view) {
      // Returns home first, then opens the photo from the main activity if its reference is still
      // alive, otherwise from this activity. The last argument is true only in that fallback case.
      Intents.returnHome(activity, false);
      Reference reference = GodActivity.getInstanceRef();
      GodActivity godActivity = reference == null ? null : (GodActivity) reference.get();
      launcher.open(godActivity == null ? activity : godActivity, photo, "SharePage",
         false, null, godActivity == null);
   }

   /**
    * 将处理好的图片数据交给各个视图，并设置各视图的点击事件响应
    *
    * @see #loadSuggestedPhotos
    * @see #openPhotoDetail
    */
   private void bindSuggestions(ImageView[] container, PixelCatalog pixelCatalog, PixelPhoto[] pixels) {
      PhotoOpener.Launcher launcher = PhotoOpener.Launcher;
      // Assumes pixels has at least as many entries as container, which holds for the five-element
      // array from pickSuggestedPhotos.
      for (int i = 0; i < container.length; i++) {
         ImageView imageView = container[i];
         PixelPhoto photo = pixels[i];
         // The placeholder is cleared so a slot shows nothing until its image has loaded.
         pixelCatalog.getImageLoader().newRequest(photo).placeholder(null).into(imageView, false);
         imageView.setOnClickListener(view -> this.openPhotoDetail(launcher, photo, view));
      }
   }

   /**
    * 渲染分享视频，渲染过程中进度将被回调到{@link ColourVideoExporter#onProgress(int)}
    *
    * @param state   当前的遮罩状态
    * @param emitter 视频渲染过程中的进度回调接口
    */
   private void renderShareMedia(short state, ObservableEmitter<Integer> emitter) {
      // Runs on the computation thread started by runWithProgress, and ProgressForwarder turns the
      // exporter's progress into onNext calls. startEncoding fixes the output path, and mediaMode
      // records the background setting before frames are drawn so that hasCachedMedia can compare
      // it later.
      ColourVideoExporter exporter = new ProgressForwarder(this, activity, workId, emitter);
      mediaPath = exporter.startEncoding(getTempDirectory(), backgroundOn, fromIcon);
      mediaMode = backgroundOn;
      // release runs even if rendering throws. The exception then leaves the create lambda, and
      // RxJava delivers it to onRenderError.
      try {
         exporter.renderFrames(PaintingWall.maskDrawableRes(state), activity);
      } finally {
         exporter.release();
      }
      // Completion is signalled only after the encoder has been released, so the follow-up action
      // sees a finished file.
      emitter.onComplete();
   }

   /**
    * 当视频生成发生异常的时候，执行该回调
    */
   private void onRenderError(short state, Throwable err) {
      // progressDialog is never null here, because runWithProgress creates it before subscribing.
      progressDialog.dismiss();
      // The partial file is deleted and mediaPath is cleared, so hasCachedMedia returns false and
      // the next request renders again.
      if (mediaPath != null) {
         deleteFile(new File(mediaPath));
      }
      mediaPath = null;
      savedState = state;
      showToast(R.string.fail_to_share);
      paintingWall.startAnimation();
   }

   /**
    * 根据id查找视图，并确保视图存在。
    * 视图存在，则返回。不存在，则抛出异常。
    *
    * @param id 欲查找视图的视图id
    * @return 与id指定的视图
    */
   private View findViewOrThrow(int id) {
      View view = activity.findViewById(id);
      // Throws NullPointerException when the current layout has no view with this id.
      return Objects.requireNonNull(view);
   }

   /**
    * 当视频生成完成时，执行该回调
    *
    * @see #renderShareMedia
    */
   private void onRenderComplete(Runnable then) {
      progressDialog.dismiss();
      showToast(R.string.Toast2);
      // then is the caller's follow-up, such as exporting to the gallery or sharing. It runs
      // before the canvas animation restarts.
      then.run();
      paintingWall.startAnimation();
   }

   /**
    * 保存截图到本地
    */
   private Boolean saveBitmapToGallery(Bitmap bitmap) {
      // The file name is the app name with spaces removed, an underscore, and the current local
      // time formatted as yyyyMMddHHmmss.
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
      String dateStr = format.format(new Date());
      String imageName = getStringById(R.string.GenericApp).replace(" ", "")
         + "_" + dateStr + ".png";
      MediaSaver.saveBitmap(activity, bitmap, "No.Draw", imageName, "image/png");
      // The result is always true, so a success toast follows unless saveBitmap throws, in which
      // case onSaveError shows the failure toast.
      return true;
   }

   /**
    * 根据截图保存结果给用户以提示
    */
   private void onSaveResult(Boolean isOk) {
      showToast(isOk ? R.string.Toast13 : R.string.Toast71);
   }

   private void onSaveError(Throwable exception) {
      showToast(R.string.Toast71);
   }

   private void showWorkAuthor(UserWork work) {
      // The author is stored as URL-safe Base64 and decoded as UTF-8 before display. A null author
      // leaves the default text unchanged.
      if (work.author == null) {
         return;
      }
      ((TextView) findViewOrThrow(R.id.tv_author)).setText("by " +
         new String(Base64.decode(work.author, Base64.URL_SAFE), StandardCharsets.UTF_8));
   }

   /**
    * Runs on the I/O thread set up in loadWorkInfo.
    */
   private UserWork loadUserWork(UserWorkDao workDao) {
      return workDao.findById(workId);
   }

   /**
    * 界面未关闭时展示评分对话框
    */
   private void maybeShowRating() {
      // Posted 200 ms after initViews. The finishing check keeps the dialog from opening on an
      // activity that is closing.
      if (activity.isFinishing()) return;
      showRatingDialog();
   }

   /**
    * Logs pair.second, taken as a String, from the pair produced by uploadCreateBoard.
    */
   private static void onUploadSuccess(Pair pair, com.google.firebase.storage.UploadTask.TaskSnapshot snapshot) {
      Log.d("ShareActivity", "上传数据成功！");
      LogEvent.uploadUserWork((String) pair.second);
   }

   private static void onUploadFailure(Exception exception) {
      Log.d("ShareActivity", "上传数据失败！");
      exception.printStackTrace();
   }

   /**
    * 上传后显示提示对话框
    */
   private void showUploadHint() {
      showTimedDialog(false);
   }

   /**
    * 监听作品上传结果，并延迟显示提示对话框
    */
   private void uploadWork(Pair pair) {
      ((com.google.firebase.storage.UploadTask) pair.first)
         .addOnSuccessListener((OnSuccessListener<com.google.firebase.storage.UploadTask.TaskSnapshot>) snapshot -> onUploadSuccess(pair, snapshot))
         .addOnFailureListener(UIController::onUploadFailure);
      // The hint appears after a random delay of 200 to 999 ms, whether or not the upload
      // succeeds.
      MainHandler.Companion.getInstance()
         .postDelayed(this::showUploadHint, (int) (200 + Math.random() * 800));
   }

   private void onWorkSaved(Boolean state) {
      // A false result leaves needsSave true and the loading bar visible, so taps on the canvas
      // keep doing nothing.
      if (!state) return;
      paintingWall.animateReveal(25L);
      loadingBar.hide();
      needsSave = false;
   }

   /**
    * On failure the canvas is still revealed and taps are enabled, so the user can carry on after
    * the error toast.
    */
   private void onWorkSaveError(Throwable exception) {
      loadingBar.hide();
      paintingWall.animateReveal(25L);
      needsSave = false;
      showToast(R.string.error_on_save);
      exception.printStackTrace();
   }

   /**
    * 保存视频到本地相册
    */
   private Boolean saveVideoToGallery(String path) {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
      String dateStr = format.format(new Date());
      String mediaName = getStringById(R.string.GenericApp).replace(" ", "")
         + "_" + dateStr + ".mp4";
      // Success means MediaSaver.saveFile returned a non-null result. Only a failure produces a
      // toast, in onVideoSaved.
      return MediaSaver.saveFile(activity, path, "No.Draw", mediaName, "video/mp4") != null;
   }

   private void onVideoSaved(Boolean isOk) {
      if (!isOk) showToast(R.string.fail_to_share);
   }

   private void onVideoSaveError(Throwable err) {
      showToast(R.string.fail_to_share);
      err.printStackTrace();
   }

   /**
    * Called only after a fresh render, so mediaPath points at the new file.
    */
   private void shareVideoTo(boolean isChooser) {
      if (isChooser) {
         Intent shareIntent = ShareIntents.createShareIntent(activity, mediaPath,
            providerAuthority, "video/mp4");
         activity.startActivity(Intent.createChooser(shareIntent,
            getStringById(R.string.share_other)));
      } else {
         try {
            Intent shareIntent = ShareIntents.createInstagramIntent(activity, mediaPath,
               providerAuthority, "video/mp4");
            activity.startActivity(shareIntent);
            App.getApp().getSettings().setShared(false);
            LogEvent.share("Instagram", "Video");
         } catch (ActivityNotFoundException exception) {
            showToast(R.string.fail_to_share);
         }
      }
   }

   private static void dismissIfShowing(AlertDialog dialog) {
      if (dialog.isShowing()) {
         dialog.dismiss();
      }
   }

   private void animateContentLayout() {
      // Runs after the pulse animation in icon or entry mode. It needs contentLayout, which
      // loadWorkInfo has already set.
      ViewAnimations.animate(contentLayout, (short) 1, 250);
   }

   private void animatePhotoContainer() {
      ViewAnimations.animate(photoContainer, (short) 1, 250);
   }

   /**
    * Reads mediaPath when called, after renderShareMedia has set it, rather than when the lambda
    * is created.
    */
   private void exportCachedVideo() {
      exportVideo(mediaPath);
   }

   /**
    * 输出视频到相册
    */
   public void exportVideo(final String path) {
      // The gallery copy runs on an I/O thread, and the result toast is shown on the main thread.
      Disposable disposable = Observable.fromCallable(() -> this.saveVideoToGallery(path))
         .compose(SchedulerTransforms.ioToMainThread())
         .subscribe(this::onVideoSaved, this::onVideoSaveError);
      activity.getCompositeDisposable().add(disposable);
   }

   /**
    * 根据分享类型保存或分享视频
    */
   void onShareOptionSelected() {
      // Save mode treats any matching cached video as already saved and only shows a toast.
      // Otherwise it renders and then exports to the gallery. A shareType of 0 does nothing.
      switch (shareType) {
         case 1:
            if (hasCachedMedia()) {
               showToast(R.string.video_saved_already);
            } else {
               runWithProgress(this::exportCachedVideo);
            }
            break;
         case 2:
            shareVideo(true);
            break;
         case 3:// Instagram
            shareVideo(false);
            break;
      }
   }

   /**
    * 根据分享类型保存或分享图片
    */
   void shareImage() {
      // The watermark is drawn unless the work's code has been unlocked, for example through the
      // no-watermark dialog.
      final boolean watermark = !WatermarkGate.isCodeUnlocked(workId);
      switch (shareType) {
         case 1:
            // The bitmap is rendered on the main thread, and only the gallery write moves to the
            // I/O thread.
            final Bitmap bitmap = paintingWall.renderResult(watermark);
            Disposable disposable =
               Observable.fromCallable(() -> this.saveBitmapToGallery(bitmap))
                  .compose(SchedulerTransforms.ioToMainThread())
                  .subscribe(this::onSaveResult, this::onSaveError);
            activity.getCompositeDisposable().add(disposable);
            break;
         case 2:
            // A file name made from the current millisecond time keeps each shared image distinct
            // inside the temp folder.
            String stored = saveBitmapToCache(paintingWall.renderResult(watermark), System.currentTimeMillis() + ".png");
            shareImageFile(stored != null, stored, true);
            break;
         case 3:// Instagram
            stored = saveBitmapToCache(paintingWall.renderResult(watermark), System.currentTimeMillis() + ".png");
            shareImageFile(stored != null, stored, false);
            break;
      }
      // Logged on every call, including a shareType of 0 where nothing is saved or shared.
      AdjustEventLogger.logShareUser();
   }

   @Override
   public void onConfirmed(View view) {
      // Called with null from checkLoginAndShare or by NameInputDialog after confirmation, and the
      // view argument is not read. The upload is tied to the activity's lifetime through its
      // composite disposable.
      Disposable disposable = CreateBoardUploadHelper.uploadCreateBoard(workId)
         .subscribe(pair -> this.uploadWork(pair), Throwable::printStackTrace);
      activity.getCompositeDisposable().add(disposable);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      // Both operation_about and operation_other open the dialog in chooser mode.
      if (R.id.operation_about == id) {
         showOtherShareDialog();
      } else if (R.id.save_widget == id) {
         Intents.returnHome(activity, true);
      } else if (R.id.workNameText == id) {
         copyToClipboard();
      } else if (R.id.backToPaint == id) {
         activity.onBackPressed();
      } else if (R.id.layoutShare == id) {
         showSaveDialog();
      } else if (R.id.operation_ins == id) {
         showInstagramDialog();
      } else if (R.id.operation_other == id) {
         showOtherShareDialog();
      } else if (R.id.switchMask == id) {
         // switchMask gets this click listener only in icon or entry mode. Otherwise its check
         // changes go to toggleBackground instead.
         checkLoginAndShare();
      } else if (R.id.coloringScreen == id) {
         playPulseAnimation();
      } else if (R.id.operation_more == id) {
         LoadingInterstitialDialog.showInterstitial(activity, "NextPicture",
            new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  // Returning home is posted through runOnUiThread, so it runs on the main thread
                  // whichever thread invokes the callback.
                  activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        Intents.returnHome(activity, true);
                     }
                  });
                  return null;
               }
            });
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
      // Copies and clears the pending request before dispatching, so each request is answered only
      // once and a callback that records a new request keeps it.
      final PermissionCallback pendingPermission = this.pendingPermission;
      final String pendingPermissionName = this.pendingPermissionName;
      // A result with an empty permissions array, as for an interrupted request, leaves the
      // pending callback in place.
      if (pendingPermission != null && permissions.length != 0 && pendingPermissionName != null) {
         this.pendingPermission = null;
         this.pendingPermissionName = null;
         for (String permission : permissions) {
            if (pendingPermissionName.equals(permission)) {
               // A result of 1 runs onGranted, 2 reports a normal denial and 3 a permanent one,
               // which offers the settings Snackbar. Any other value does nothing.
               switch (PermissionHelper.isPermissionGranted(requestCode, grantResults)) {
                  case 1:
                     pendingPermission.onGranted();
                     break;
                  case 2:
                     pendingPermission.onDenied(false);
                     break;
                  case 3:
                     pendingPermission.onDenied(true);
                     break;
               }
               break;
            }
         }
      }
   }

   @SuppressLint("ClickableViewAccessibility")
   void initViews() {
      // Both branches start with the background off. They differ only in which backdrop view is
      // hidden.
      if (fromIcon || fromEntry) {
         backgroundOn = false;
         findViewOrThrow(R.id.white_board).setVisibility(View.INVISIBLE);
      } else {
         backgroundOn = false;
         findViewOrThrow(R.id.saved_background).setVisibility(View.INVISIBLE);
      }
      // loadWorkInfo must run before saveWork, because it assigns contentLayout and applies the
      // background before the image is loaded.
      setupClickListeners();
      loadWorkInfo();
      setupShareMenu();
      saveWork();
      setupMaskList();
      loadSuggestedPhotos();

      paintingWall.postDelayed(this::maybeShowRating, 200);

      watermarkView = (ImageView) findViewOrThrow(R.id.tv_watemark);
      // While the watermark is locked, tapping it opens the no-watermark dialog. Confirming
      // unlocks the code for this work, hides the view, and removes the watermark from later
      // shareImage renders.
      if (!WatermarkGate.isCodeUnlocked(workId)) {
         watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ProDialogManager.showNoWatermarkDialog(activity, new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     WatermarkGate.unlockCode(workId);
                     watermarkView.setVisibility(View.GONE);
                     return null;
                  }
               });
            }
         });
      } else {
         watermarkView.setVisibility(View.GONE);
      }
   }

   /**
    * 将作品加载到画布，并在后台保存作品数据，保存期间显示等待条
    *
    * @see #paintingWall
    */
   private void saveWork() {
      // A false result from setImage means the work could not be placed on the canvas. Taps are
      // then enabled at once and no save runs.
      if (!paintingWall.setImage(workId, fromIcon)) {
         needsSave = false;
         showToast(R.string.error_on_save);
      } else {
         loadingBar.show();
         // persistPixels runs on a computation thread. onWorkSaved or onWorkSaveError then hides
         // the bar on the main thread.
         Disposable disposable = Observable.fromCallable(paintingWall::persistPixels)
            .compose(SchedulerTransforms.computationToMainThread())
            .subscribe(this::onWorkSaved,
               this::onWorkSaveError);
         activity.getCompositeDisposable().add(disposable);
      }
   }

   /**
    * 为页面上的一些操作控件添加点击事件响应。
    */
   private void setupClickListeners() {
      TextView workNameText = (TextView) findViewOrThrow(R.id.workNameText);
      // The string resource is parsed as HTML so that its markup shows as formatted text.
      workNameText.setText(Html.fromHtml(getStringById(R.string.LevelFinished2)));
      workNameText.setOnClickListener(this);
      findViewOrThrow(R.id.operation_about).setOnClickListener(this);
      findViewOrThrow(R.id.backToPaint).setOnClickListener(this);
      findViewOrThrow(R.id.layoutShare).setOnClickListener(this);
      findViewOrThrow(R.id.operation_ins).setOnClickListener(this);
      findViewOrThrow(R.id.operation_other).setOnClickListener(this);
      View switchMask = findViewOrThrow(R.id.switchMask);
      if (fromIcon || fromEntry) {
         switchMask.setOnClickListener(this);
      } else {
         ((SwitchCompat) switchMask).setOnCheckedChangeListener(this::toggleBackground);
      }
      // Entry launches replace the mask switch and work name text with the save widget, which
      // returns home.
      if (fromEntry) {
         switchMask.setVisibility(View.GONE);
         workNameText.setVisibility(View.GONE);
         View saveWidget = findViewOrThrow(R.id.save_widget);
         saveWidget.setVisibility(View.VISIBLE);
         saveWidget.setOnClickListener(this);
      }
      findViewOrThrow(R.id.coloringScreen).setOnClickListener(this);
   }

   void withStoragePermission(Runnable exec) {
      PermissionCallback callback = new PermissionCallback() {
         // Opens this app's system details page, where the user can grant a permission they denied
         // permanently.
         private void openAppSettings(View view) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
         }

         @Override
         public void onDenied(boolean permanently) {
            if (permanently) {
               // The Snackbar is anchored on contentLayout, so loadWorkInfo must have run before a
               // permanent denial is reported.
               Snackbar.make(contentLayout, R.string.share_p_denied,
                  Snackbar.LENGTH_SHORT).setAction(R.string.permission_setting,
                  view -> openAppSettings(view)).show();
            } else {
               Toast.makeText(activity, R.string.share_p_required,
                  Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onGranted() {
            exec.run();
         }
      };
      // A result of 0 runs exec at once, and 2 is handled as a permanent denial. A result of 1
      // stores the callback and permission name for onRequestPermissionsResult. Any other value
      // does nothing.
      switch (PermissionHelper.checkWriteStorage(activity)) {
         case 1:
            pendingPermission = callback;
            pendingPermissionName = PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE.getPermissionName();
            break;
         case 2:
            callback.onDenied(true);
            break;
         case 0:
            callback.onGranted();
            break;
      }
   }

   /**
    * 停止动画并关闭进度对话框
    */
   void release() {
      // The canvas is flagged as cancelled before its animation is stopped.
      paintingWall.cancelled = true;
      if (paintingWall.isAnimating()) {
         paintingWall.stopAnimation();
      }
      // The dialog exists only if runWithProgress has run. Dismissing it keeps its window from
      // staying attached to a closing activity.
      if (progressDialog != null) {
         progressDialog.dismiss();
      }
   }
}
