/*
 * Action dialog for one saved artwork: share it, delete it after confirmation, or resume editing.
 * show() stores the UserWork and PixelPhoto before displaying, and the click handlers read those
 * fields. Editing opens PlayActivity when the bitmap file is already on disk. Otherwise it loads
 * the bitmap from disk in compatible mode or from the network, and opens PlayActivity once
 * NewPixelUtils.safeCopyBitmap succeeds. Photos whose vip value is 5 open CreateBoardActivity
 * instead. Loads in progress are held in mDisposable and cleared on dismiss.
 */
package com.ixtafen.number.draw.share.action;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.database.UserWorkService;
import com.ixtafen.number.draw.firebase.NewPixelUtils;
import com.ixtafen.number.draw.firebase.PixelUtils;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.modules.createboard.CreateBoardActivity;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;
import com.ixtafen.number.draw.utils.DebouncingClick;
import com.ixtafen.number.draw.utils.PathUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import me.solvino.common.function.DensityUtils;

public class EditPhotoDialog extends CoreBaseDialog<RelativeLayout> implements DialogInterface.OnDismissListener {
   private final GodActivity mActivity;
   private final CompositeDisposable mDisposable = new CompositeDisposable();
   /**
    * volatile because it is written by show() and read in click handlers and in the mTask
    * callbacks.
    */
   private volatile PixelPhoto mPhoto;
   private UserWork mUserWork;
   private ImageView mPreview;

   /**
    * Shared no-op callback. Its identity also marks that the caller gave no callback, which hides
    * the delete button.
    */
   private static final EmptyDelCallback EMPTY_CALLBACK = new EmptyDelCallback();
   private final DelCallback callback;

   public EditPhotoDialog(@NonNull GodActivity context, @Nullable DelCallback callback) {
      super(context, R.layout.popup_photo);
      mActivity = context;
      enableDefaultDialogAnimation = true;
      // Null is replaced by the shared no-op instance, so callback is never null.
      this.callback = callback == null ? EMPTY_CALLBACK : callback;
      if (DensityUtils.isSW600dp()) {
         // 480dp wide on 600dp-and-wider screens, otherwise 85% of the app screen width; for
         // example, 1000 px gives 850 px.
         windowWidth = DensityUtils.dip2px(480);
      } else {
         windowWidth = (int) (DensityUtils.getAppScreenWidth(context) * 0.85f);
      }
      // The dialog listens to its own dismissal so it can cancel pending loads.
      setOnDismissListener(this);
   }

   private void delData() {
      // Deletes on the database scheduler and reports on the main thread. postDel receives the
      // emitted boolean; on error, only the stack trace is printed and postDel is not called.
      final Disposable disposable = UserWorkService.delWork(mPhoto)
            .subscribeOn(AppDatabase.getInst().scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::postDel, Throwable::printStackTrace);
      // Added to the activity's disposables so its lifetime follows the activity, since this
      // dialog is already dismissed by the time the confirmation is accepted.
      mActivity.getDisposables().add(disposable);
   }

   protected void edit() {
      // Drops taps that DebouncingClick rejects, so repeated taps do not start several loads or
      // activities.
      if (!DebouncingClick.allowClick()) return;
      if (mPhoto.getVip() != 5) {
         final File file = new File(PathUtils.getBmpPath(mPhoto.getId()));
         final File fileSafe = new File(PathUtils.getBmpPathSafe(mPhoto.getId()));
         // A file at either the plain path or the safe path counts as present.
         if (file.exists() || fileSafe.exists()) {
            dismiss();
            PlayActivity.startHere(mActivity, mUserWork,
                  AdapterContainer.Companion.getInstance().getAlbum().getMemCache());
         } else {
            Disposable disposable;
            if (PixelUtils.isExistBitmapAddExtSafeCompatibleMode(mPhoto.getId()) != null) {
               disposable = PixelUtils.getBitmapSafeFromDiskCompatibleMode(file)
                     .subscribe(mTask::onSuccess, mTask::onFailure);
            } else disposable = PixelUtils.getBitmapSafeAddExtFromNetworkCompatibleMode(mPhoto.getId(), mPhoto.getPath())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(mTask::onSuccess, mTask::onFailure);
            // Held so that dismissing before the load finishes disposes it and mTask is not
            // called.
            mDisposable.add(disposable);
         }
      } else {
         dismiss();
         CreateBoardActivity.launch(mActivity, mPhoto.getId(), -1, -1);
      }
   }

   @Override
   protected void onCreatedContentView() {
      super.onCreatedContentView();
      // Delete is hidden when the caller passed no callback.
      $(R.id.popup_photo_del).setVisibility(callback == EMPTY_CALLBACK ? View.GONE : View.VISIBLE);
      mPreview = (ImageView) $(R.id.popup_photo_img);
      $(R.id.popup_photo_share).setOnClickListener(view -> {
         dismiss();
         // Works with vip value 5 are shared with the extra true flag, the same split that edit()
         // uses.
         if (mPhoto.getVip() != 5) {
            ShareActivity.startHere(mActivity, mPhoto.getId());
         } else {
            ShareActivity.startHere(mActivity, mPhoto.getId(), true);
         }
      });
      $(R.id.popup_photo_del).setOnClickListener(view -> {
         // This dialog closes first; the confirmation is a separate AlertDialog on the activity.
         dismiss();
         AlertDialog dialog = new AlertDialog.Builder(mActivity)
               .setTitle(R.string.del_title)
               .setMessage(R.string.del_msg)
               .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
               .setPositiveButton(R.string.ok, (dialog12, which) -> {
                  delData();
                  dialog12.dismiss();
               }).create();
         dialog.show();
         // getButton returns the button only after show(), so the colour is set here.
         Button btn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
         btn.setTextColor(Color.BLACK);
      });
      $(R.id.popup_photo_edit).setOnClickListener(view -> edit());
      mPreview.setOnClickListener(view -> edit());
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // clear() disposes pending loads but keeps the container usable for the next show().
      mDisposable.clear();
   }

   public void show(@NonNull UserWork work, @NonNull PixelPhoto photo, @Nullable Bitmap preview) {
      mPhoto = photo;
      mUserWork = work;
      // super.show() runs onCreate on the first display, which assigns mPreview, so the bitmap is
      // set after it. A null preview clears the image.
      super.show();
      mPreview.setImageBitmap(preview);
   }

   private final PixelUtils.Task<Bitmap> mTask = new PixelUtils.Task<Bitmap>() {
      @Override
      public void onSuccess(Bitmap bitmap) {
         // PlayActivity opens only when the copy succeeds; otherwise the dialog just closes.
         if (NewPixelUtils.safeCopyBitmap(mPhoto.getId())) {
            dismiss();
            PlayActivity.startHere(mActivity, mUserWork,
                  AdapterContainer.Companion.getInstance().getAlbum().getMemCache());
         } else {
            dismiss();
         }
      }

      @Override
      public void onFailure(Throwable throwable) {
      }
   };

   private static final class EmptyDelCallback implements DelCallback {
      @Override
      public void postDel(boolean isSuccess) { }
   }

   // 回调接口
   public interface DelCallback {
      void postDel(boolean isSuccess);
   }
}
