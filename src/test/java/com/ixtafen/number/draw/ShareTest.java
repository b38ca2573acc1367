/*
 * Drives the share screen in Robolectric. Each test paints the home screen's first picture to the
 * end using PaintingTest's steps, opens the share screen and waits for its loading bar to hide.
 * The tests then check the replay, the image and video handed to the chooser through a content
 * URI, the gallery inserts and updates recorded by the shadow content resolver, and the watermark
 * offer. The subscriber flag is process-wide, so it is set back to false after every test.
 */
package com.ixtafen.number.draw;

import static com.ixtafen.number.draw.PaintingTest.click;
import static com.ixtafen.number.draw.PaintingTest.nextStarted;
import static com.ixtafen.number.draw.PaintingTest.settle;
import static com.ixtafen.number.draw.PaintingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ixtafen.number.draw.dialog.NoWatermarkDialog;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;
import com.ixtafen.number.draw.modules.share.view.PaintingWall;
import com.ixtafen.number.draw.modules.vip.VipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import billing.GoogleBillingManager;

/**
 * The share screen, reached as a user reaches it: the home screen's first picture painted
 * to the end, then the share button. Billing answers unpaid and the ad stand-ins never fill; a
 * subscriber exists only where a test sets one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    @Before
    public void freshInstall() throws Exception {
        PaintingTest.freshProcess();
    }

    @After
    public void unpaid() {
        GoogleBillingManager.Companion.getSubscribeUserState().set(false);
    }

    @Test
    public void aFinishedPictureReplaysThenIsSharedThroughTheFileProviderAndSavedToTheGallery() throws Exception {
        ShareActivity share = paintAndShare();
        // The replay starts only once the share screen's save has finished, which paintAndShare
        // waits for.
        assertTrue("the picture replays once saved", ((PaintingWall) share.findViewById(R.id.paintingWall)).isAnimating());

        Bitmap png = shareImage(share);
        // The shared image is 600 px wide. Its centre pixel differs from a corner pixel, which
        // shows that the painting was drawn.
        assertEquals(600, png.getWidth());
        assertNotEquals("the painting, not a blank page", png.getPixel(300, 300), png.getPixel(5, 5));

        click(share.findViewById(R.id.layoutShare)); // save: the image
        // The left dialog button chooses the image, and the right one the video.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_share_left));
        waitFor(() -> ShadowToast.getLatestToast() != null); // the gallery save runs on the io thread
        assertEquals(share.getString(R.string.Toast13), ShadowToast.getTextOfLatestToast());
        ShadowContentResolver media = shadowOf(share.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = media.getInsertStatements();
        // Only the first insert is read, and it must target external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues picture = inserts.get(0).getContentValues();
        assertEquals("Pictures/No.Draw", picture.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(picture.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        // The update after the write sets IS_PENDING to 0, which makes the picture visible to
        // other apps.
        assertEquals("written, then shown to other apps", 0,
                (int) media.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }

    /**
     * Save video renders the replay (through the video encoder's stand-in) and copies it to the
     * gallery; Share video then hands the same video to the chooser.
     */
    @Test
    public void theReplayIsSavedToTheGalleryAsAVideoAndSharedThroughTheFileProvider() {
        ShareActivity share = paintAndShare();
        ShadowContentResolver media = shadowOf(share.getContentResolver());
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        // Bytes the resolver writes to this URI collect in the buffer, so its size shows that the
        // video reached the gallery.
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"), video);
        click(share.findViewById(R.id.layoutShare)); // save: the video
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_share_right));
        // The update comes after the video has been written on a worker thread, so the wait is on
        // it and not on the toast.
        waitFor(() -> !media.getUpdateStatements().isEmpty());
        assertEquals(share.getString(R.string.Toast2), ShadowToast.getTextOfLatestToast());
        ShadowContentResolver.InsertStatement insert = media.getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("video/mp4", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Movies/No.Draw", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue("the video's bytes", video.size() > 0);

        click(share.findViewById(R.id.operation_other));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_share_right));
        // The chooser's inner send intent carries the type and the stream.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(".mp4"));
    }

    @Test
    public void theWatermarkStaysWithoutARewardOrSubscriptionAndASubscriberSharesWithoutIt() throws Exception {
        ShareActivity share = paintAndShare();
        View watermark = share.findViewById(R.id.tv_watemark);
        click(watermark);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof NoWatermarkDialog);
        click(offer.findViewById(R.id.layoutButton)); // watch a video: none fills
        // No video fills, so the offer stays open and the watermark stays.
        assertTrue(offer.isShowing());
        click(offer.findViewById(R.id.layoutBottom)); // premium: the purchase stays unpaid
        // Premium opens the subscription dialog. Dismissing it leaves the user unpaid.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, watermark.getVisibility());
        Bitmap marked = shareImage(share);

        GoogleBillingManager.Companion.getSubscribeUserState().set(true); // set by the test alone
        Bitmap clean = shareImage(share);
        // The centre pixel matches, so the painting is the same, while the corner below changes
        // once the watermark is gone.
        assertEquals(marked.getPixel(300, 300), clean.getPixel(300, 300));
        assertFalse("the watermark's corner differs", sameCorner(marked, clean));
    }

    /** Paints the first picture to the end with the magic wand and opens the share screen. */
    private static ShareActivity paintAndShare() {
        PlayActivity play = PaintingTest.openFirstPicture(PaintingTest.openHome());
        PaintingTest.finishWithTheMagicWand(play);
        click(play.findViewById(R.id.share_btn));
        ShareActivity share = (ShareActivity) PaintingTest.startNext();
        View saving = share.findViewById(R.id.loadingBar);
        // The loading bar hides once the finished picture has been saved, and the tests rely on
        // that save.
        waitFor(() -> saving.getVisibility() != View.VISIBLE);
        return share;
    }

    /** "Other" and the image: the chooser's picture, read through the FileProvider. */
    private static Bitmap shareImage(ShareActivity share) throws Exception {
        click(share.findViewById(R.id.operation_other));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_share_left));
        // nextStarted takes the chooser intent off the queue of started activities.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must be served by the app's FileProvider authority.
        assertEquals("com.creative.sandbox.number.drawning.coloring.provider", uri.getAuthority());
        // Opening the URI through the content resolver resolves it by way of the FileProvider.
        // try-with-resources closes the stream after decoding.
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Whether the bottom-right corner, where the watermark is drawn, is the same in both. */
    private static boolean sameCorner(Bitmap a, Bitmap b) {
        // For a 600 px square image this checks x 368 to 579 and y 550 to 579, which is 212 by 30
        // = 6360 pixels, and it returns false at the first pixel that differs.
        for (int x = a.getWidth() - 232; x < a.getWidth() - 20; x++) {
            for (int y = a.getHeight() - 50; y < a.getHeight() - 20; y++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) return false;
            }
        }
        return true;
    }
}
