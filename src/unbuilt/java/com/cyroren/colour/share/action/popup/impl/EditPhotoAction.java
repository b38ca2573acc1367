/*
 * Popup dialog for one saved PixelPhoto that offers share, delete, edit and open actions. show
 * binds the photo, the activity and a cached bitmap; every button reads the photo field, so show
 * must run before any tap. Photos whose getVip() is 5 go to the board-creation and created-share
 * screens, and all others go to the colouring screen. That screen opens directly when a local
 * saved file exists, and otherwise only after the pixel bitmap is loaded and its file copied.
 */
package com.cyroren.colour.share.action.popup.impl;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyroren.colour.R;
import com.cyroren.colour.data.services.WorkModelService;
import com.cyroren.colour.firebase.NewPixelUtils;
import com.cyroren.colour.firebase.PixelUtils;
import com.cyroren.colour.firebase.entity.PixelPhoto;
import com.cyroren.colour.modules.ColourActivity;
import com.cyroren.colour.modules.createboard.CreateBoardActivity;
import com.cyroren.colour.modules.main.GodActivity;
import com.cyroren.colour.modules.wall.PaintingWallActivity;
import com.cyroren.colour.share.action.popup.BaseDialogWinAction;
import com.cyroren.colour.utils.PathUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class EditPhotoAction extends BaseDialogWinAction<RelativeLayout> {
    private ImageView photoView;
    private volatile PixelPhoto photo;
    /**
     * Receives the result of loading the pixel bitmap. The bitmap itself is unused: success only
     * triggers copying the pixel file and opening the colouring screen. A copy failure and a load
     * error both log photo_open_e, but only a copy failure closes the dialog.
     */
    private PixelUtils.Task<Bitmap> loadCallback = new PixelUtils.Task<Bitmap>() {
        @Override
        public void onSuccess(Bitmap value) {
            boolean isx = NewPixelUtils.copyPixelFile(photo.getId());
            if (!isx) {
                dismiss();
                MobclickAgent.onEvent(activity, "photo_open_e");
                return;
            }
            dismiss();
            // The cast holds because the constructor and show(GodActivity, ...) both accept only a
            // GodActivity.
            ColourActivity.start(activity, photo.getId(), ((GodActivity) activity).getMainModel().getColourOption());
        }

        @Override
        public void onError(Throwable error) {
            MobclickAgent.onEvent(activity, "photo_open_e");
        }
    };
    private WorkModelService.DelCallback delCallback;

    public EditPhotoAction(GodActivity activity, WorkModelService.DelCallback callback) {
        super(activity, R.layout.popup_photo);
        // With no callback the delete button is hidden and a no-op is stored, so deleteWork never
        // passes a null callback.
        if (callback == null) {
            delCallback = EditPhotoAction::onDeleteResult;
            findView(R.id.popup_photo_del).setVisibility(View.GONE);
        } else {
            delCallback = callback;
            findView(R.id.popup_photo_del).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        photoView = findView(R.id.popup_photo_img);
        findView(R.id.popup_photo_share).setOnClickListener(this::onShareClick);
        findView(R.id.popup_photo_del).setOnClickListener(this::onDeleteClick);
        findView(R.id.popup_photo_edit).setOnClickListener(this::onEditClick);
        photoView.setOnClickListener(this::onOpenClick);
    }

    private void onShareClick(View view) {
        dismiss();
        if (photo.getVip() != 5) {
            PaintingWallActivity.start(activity, photo.getId());
        } else {
            PaintingWallActivity.startCreated(activity, photo.getId(), true);
        }
    }

    private void onDeleteClick(View view) {
        // The popup closes before the confirmation appears, and cancelling the confirmation does
        // not reopen it.
        dialog.dismiss();
        AlertDialog confirmDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.del_title)
                .setMessage(R.string.del_msg)
                .setNegativeButton(R.string.cancel, EditPhotoAction::onCancelDelete)
                .setPositiveButton(R.string.ok, this::onConfirmDelete)
                .create();
        confirmDialog.show();
        // AlertDialog creates its buttons on show, so the recolouring must come after
        // confirmDialog.show().
        confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private static void onCancelDelete(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void onConfirmDelete(DialogInterface dialogInterface, int which) {
        deleteWork();
        dialogInterface.dismiss();
    }

    private void onEditClick(View view) {
        openEditor();
    }

    private void onOpenClick(View view) {
        openEditor();
    }

    public void show(GodActivity activity, PixelPhoto photo, Bitmap cachedBitmap) {
        this.activity = activity;
        this.photo = photo;
        super.show();
        // photoView already exists from construction, so setting the bitmap after showing just
        // swaps the image in the live dialog.
        photoView.setImageBitmap(cachedBitmap);
    }

    protected void openEditor() {
        if (photo.getVip() != 5) {
            final File data = new File(PathUtils.userBitmapPngPath(photo.getId()));
            final File self = new File(PathUtils.userBitmapSelfPath(photo.getId()));
            // If either path names an existing file, the editor opens at once and skips the load
            // and copy.
            if (data.exists() || self.exists()) {
                dismiss();
                ColourActivity.start(activity, photo.getId(), ((GodActivity) activity).getMainModel().getColourOption());
                return;
            }
            // A cached pixel file is decoded directly. Otherwise the bitmap is fetched by id and
            // path, with results delivered on the main thread so the callback can dismiss the
            // dialog and start activities.
            if (PixelUtils.findCachedPixelFile(photo.getId()) != null) {
                PixelUtils.loadBitmapAsync(PixelUtils.findCachedPixelFile(photo.getId()))
                        .subscribe(loadCallback::onSuccess, loadCallback::onError);
            } else {
                PixelUtils.loadPixelBitmap(photo.getId(), photo.getPath())
                        .subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loadCallback::onSuccess, loadCallback::onError);
            }
        } else {
            dismiss();
            CreateBoardActivity.start(activity, photo.getId(), -1, -1);
        }
    }

    private void deleteWork() {
        WorkModelService.delWork(photo, delCallback);
    }

    private static void onDeleteResult(boolean result) {
        // nothing to do when no delete callback was supplied
    }
}
