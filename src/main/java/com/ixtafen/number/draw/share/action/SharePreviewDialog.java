/*
 * Shows a dialog with the preview of a saved artwork and its share, delete and play actions.
 * showPreview sets photo and userWork before the dialog appears, and every button handler reads
 * these fields. Play and image taps open the artwork: vip 5 goes to the board editor, and anything
 * else goes to PlayActivity, after first obtaining the bitmap from a PNG cache or a download when
 * neither local bitmap file exists. Delete asks for confirmation in a separate AlertDialog, then
 * deletes on the database scheduler and reports the boolean result to the ResultListener. Fetch
 * subscriptions belong to the dialog and are cleared on dismiss.
 */
package com.ixtafen.number.draw.share.action;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.jalvelio.UserWorkManager;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.NewPixelUtils;
import com.ixtafen.number.draw.firebase.PixelBitmaps;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.modules.createboard.CreateBoardActivity;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import app.home.PixelCatalog;

import analytics2.FilePaths;
import analytics2.Throttle;

public class SharePreviewDialog extends BaseLayoutDialog implements DialogInterface.OnDismissListener {
    private final GodActivity activity;
    private final ResultListener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ImageView previewImage;

    private static final NoOpListener NO_OP_LISTENER = new NoOpListener();
    /**
     * Assigned only by showPreview and read by every click handler and by saveCallback.
     */
    private volatile PixelPhoto photo;
    private UserWork userWork;

    /**
     * Receives the fetched bitmap but does not use it. It launches PlayActivity only when
     * NewPixelUtils.restoreCachedPixel returns true for the photo id, and otherwise only
     * dismisses. A failed fetch is ignored and leaves the dialog open.
     */
    private final PixelBitmaps.Callback saveCallback = new PixelBitmaps.Callback() {
        public void onBitmap(Bitmap bitmap) {
            if (NewPixelUtils.restoreCachedPixel(photo.getId())) {
                dismiss();
                PlayActivity.launchWithCallback(activity, userWork, PixelCatalog.getInstance().getImageLoader().getCache());
            } else {
                dismiss();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            //ignored
        }

        @Override
        public void onSuccess(Object result) {
            this.onBitmap((Bitmap)result);
        }
    };

    public SharePreviewDialog(GodActivity activity, ResultListener listener) {
        super(activity, R.layout.share_preview_dialog);
        this.activity = activity;
        animated = true;
        // A null listener is replaced with the shared no-op instance, and initViews compares
        // against it by reference to hide the delete button.
        this.listener = listener == null ? NO_OP_LISTENER : listener;
        this.contentWidth = (int) getContext().getResources().getDimension(R.dimen.dialog_preview_width);

        // The dialog listens to its own dismissal so that onDismiss can cancel pending fetches.
        setOnDismissListener(this);
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        deletePhoto();
        dialog.dismiss();
    }

    private void onDeleteClick(View v) {
        // The preview is dismissed before the confirmation appears. The photo field stays set, so
        // onConfirmClick can still delete it.
        dismiss();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.del_title)
                .setMessage(R.string.del_msg)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> onCancelClick(dialog1, which))
                .setPositiveButton(R.string.ok, (dialog2, which) -> this.onConfirmClick(dialog2, which)).create();

        dialog.show();
        // getButton is called only after show, because the AlertDialog buttons are created when it
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void onPlayClick(View v) {
        openPhoto();
    }

    private void onImageClick(View v) {
        openPhoto();
    }

    private void onShareClick(View v) {
        dismiss();
        if (photo.getVip() != 5) {
            ShareActivity.launch(activity, photo.getId());
        } else {
            ShareActivity.launchWithToggle(activity, photo.getId(), true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Delete is offered only when a real ResultListener was given, since nobody else would be
        // told of the result.
        findView(R.id.delete).setVisibility(listener == NO_OP_LISTENER ? View.GONE : View.VISIBLE);
        previewImage = findView(R.id.preview_image);

        findView(R.id.share).setOnClickListener(v -> this.onShareClick(v));
        findView(R.id.delete).setOnClickListener(v -> this.onDeleteClick(v));
        findView(R.id.play).setOnClickListener(v -> this.onPlayClick(v));
        previewImage.setOnClickListener(v -> this.onImageClick(v));
    }

    private void deletePhoto() {
        // The subscription goes into the activity's disposables rather than the dialog's, so
        // clearing the dialog on dismiss does not cancel the delete. The result reaches the
        // listener on the main thread.
        Disposable disposable = UserWorkManager.deletePixelPhoto(photo)
                .subscribeOn(AppDatabase.getInstance().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onResult, Throwable::printStackTrace);
        activity.getCompositeDisposable().add(disposable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // clear disposes pending decodes and downloads so that saveCallback cannot launch anything
        // after dismissal. The composite stays usable for the next showPreview.
        disposables.clear();
    }

    protected void openPhoto() {
        // A tap that Throttle.allowClick rejects is silently ignored.
        if (!Throttle.allowClick()) {
            return;
        }
        // A vip value of 5 opens the artwork in CreateBoardActivity instead of PlayActivity.
        if (photo.getVip() != 5) {
            File file1 = new File(FilePaths.userBitmapPath(photo.getId()));
            File file2 = new File(FilePaths.userBitmapSelfPath(photo.getId()));
            // A fetch is needed only when neither the user bitmap file nor the self bitmap file
            // exists. The PNG cache file is tried first, and a download on the io scheduler is
            // used only when there is no cached file.
            if (!file1.exists() && !file2.exists()) {
                File cached = PixelBitmaps.getPngCacheFile(photo.getId());
                if (cached != null) {
                    Disposable disposable = PixelBitmaps.decodeFileObservable(cached).subscribe(saveCallback::onSuccess, saveCallback::onFailure);
                    disposables.add(disposable);
                } else {
                    Disposable disposable = PixelBitmaps.downloadPixelBitmap(photo.getId(), photo.getPath())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(saveCallback::onSuccess, saveCallback::onFailure);
                    disposables.add(disposable);
                }
            } else {
                // With a local bitmap file present, PlayActivity is launched directly without a
                // fetch.
                dismiss();
                PlayActivity.launchWithCallback(activity, userWork, PixelCatalog.getInstance().getImageLoader().getCache());
            }
        } else {
            dismiss();
            CreateBoardActivity.launch(activity, photo.getId(), -1, -1);
        }
    }

    /**
     * Both fields are set before show, so any handler fired after it sees this photo. The image is
     * set after show because previewImage is assigned in initViews.
     */
    public void showPreview(UserWork userWork, PixelPhoto photo, Bitmap bitmap) {
        this.photo = photo;
        this.userWork = userWork;
        super.show();
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * Receives the boolean emitted by UserWorkManager.deletePixelPhoto on the main thread.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    private static final class NoOpListener implements ResultListener {
        @Override
        public void onResult(boolean success) {
            //ignored
        }
    }
}
