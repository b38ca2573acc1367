/*
 * Drives the painting screen in Robolectric as a user would: it opens the home screen, taps its
 * first picture, then taps, clicks and drags on the drawing board and checks pixels, fill modes,
 * prop counts and the percent label. freshProcess resets the process-wide singletons, preferences,
 * catalog, files, share-path cache and database before each test, and ShareTest reuses it along
 * with the step helpers further down. Every step is followed by settle, which alternates short
 * real sleeps with idling the main looper so that worker threads and posted UI work both move on.
 * Each click first sleeps 150 ms of wall time, because the app drops taps closer together than 120
 * ms.
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import analytics2.AppStats;
import analytics2.FilePaths;
import analytics2.Throttle;
import app.home.PixelCatalog;
import app.settings.SettingsManager;
import app.unlock.ItemUnlockDialog;
import cache.BitmapCache;

import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.drawboard.DrawingBoardView;
import com.ixtafen.number.draw.drawboard.PixelFillCounter;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;

import io.reactivex.rxjava3.core.Completable;
import prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The painting screen, reached as a user reaches it: the home screen's first picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaintingTest {

    /** The app's singletons outlive a test in this JVM; each test starts as a fresh install. */
    @Before
    public void freshInstall() throws Exception {
        freshProcess();
    }

    /**
     * Static so that ShareTest's setup runs the same reset. The database clear comes last, runs on
     * the database's own scheduler and blocks until it is done, so a test never starts with an
     * earlier test's rows.
     */
    static void freshProcess() throws Exception {
        // The settings (the props' counts among them) live in preferences held since the first App.
        PrefsHelper.getPreferences(RuntimeEnvironment.getApplication().getPackageName()).edit().clear().commit();
        // Drops the held settings instance along with the preferences cleared just above.
        setStaticField(SettingsManager.class, "instance", null);
        // A zero last-click time keeps a click from an earlier test from counting as too recent
        // for this test's first click.
        setStaticField(Throttle.class, "lastClickTime", 0L);
        // AppStats keeps a static wrapper whose own "preferences" field holds the
        // SharedPreferences cleared on the next line.
        Object stats = field(AppStats.class, "prefs").get(null); // the first-start survey's "asked" flag
        ((SharedPreferences) field(stats.getClass(), "preferences").get(stats)).edit().clear().commit();
        // The catalog keeps its sections (with adapters built for an earlier test's main screen)
        // and its pictures, whose files go below.
        PixelCatalog catalog = PixelCatalog.getInstance();
        // Both lists are emptied in place, so the catalog singleton itself stays the same object.
        catalog.getContainers().clear();
        catalog.getIncomingPhotos().clear();
        ((LruCache<?, ?>) field(BitmapCache.class, "bitmaps").get(catalog.getImageLoader().getCache())).evictAll();
        // The paths were fixed by the first test's App: its pictures, progress and previews go.
        for (File dir : new File[]{new File(FilePaths.userBitmapDir()).getParentFile(), new File(FilePaths.cacheDir)}) {
            // try-with-resources closes the walk's stream, which holds open directory handles
            // until it is closed.
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                files.filter(Files::isRegularFile).forEach(file -> file.toFile().delete());
            }
        }
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear(); // the share paths, resolved for an earlier App
        // blockingAwait returns only after clearAllTables has finished on the database scheduler,
        // and it rethrows any failure from it.
        Completable.fromAction(() -> AppDatabase.getInstance().clearAllTables())
                .subscribeOn(AppDatabase.getInstance().getScheduler()).blockingAwait();
    }

    static void setStaticField(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, and it throws
     * NoSuchFieldException if the name is not there. setAccessible lets private static fields be
     * read and written.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void aTappedCellIsPaintedAndStaysPaintedWhenThePictureIsOpenedAgain() {
        GodActivity home = openHome();
        PlayActivity play = openFirstPicture(home);
        DrawingBoardView board = play.findViewById(R.id.drawing_board_view);
        // Every tap in this test uses the board's centre, so the zoom-in, the painting and the
        // pixel checks all hit the same cell.
        float x = board.getWidth() / 2f, y = board.getHeight() / 2f;
        // A snapshot before any tap, used below to show that painting changed the fitted view.
        Bitmap untouched = draw(board);

        tap(board, x, y); // the first tap zooms in
        settle(1000);
        int colour = board.getChangeColorPool()[0]; // the selected colour card
        // Zero pixels of the colour near the point before painting proves that the later count
        // comes from the tap and not from the picture itself.
        assertEquals(0, pixelsOf(colour, draw(board), x, y));
        tap(board, x, y);
        // The longer settle gives the fill and its board counter time to finish before the pixels
        // are read.
        settle(2000);
        assertTrue("the cell under the finger takes the colour", pixelsOf(colour, draw(board), x, y) > 100);

        click(play.findViewById(R.id.play_image_view)); // zoom to fit
        settle(1000);
        Bitmap painted = draw(board);
        // At the fit-to-screen zoom the painted cell still shows, so this frame differs from the
        // one taken before any tap.
        assertFalse(painted.sameAs(untouched));
        tap(board, x, y); // zoomed out, a tap zooms in again
        settle(1000);
        // Zooming in again changes the frame, which shows that "painted" was captured at the
        // fitted zoom.
        assertFalse(draw(board).sameAs(painted));
        play.onBackPressed();
        settle(500);
        assertTrue(play.isFinishing());

        // A picture already begun opens its preview; "play" goes on painting it.
        click(home, "pixel_image");
        // The preview dialog and its play button appear only after posted work runs, so waitFor
        // settles until both exist.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.play) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.play));
        PlayActivity again = (PlayActivity) startNext();
        DrawingBoardView resumed = again.findViewById(R.id.drawing_board_view);
        // The reopened board, drawn at its starting zoom, equals the fitted frame taken after
        // painting, so the painted cell was saved and loaded back.
        assertTrue(draw(resumed).sameAs(painted));
    }

    @Test
    public void finishingThePictureLeadsToTheShareScreen() {
        PlayActivity play = openFirstPicture(openHome());
        finishWithTheMagicWand(play);
        View share = play.findViewById(R.id.share_btn);
        assertNotNull("the share button takes its completion look", share.getTag());

        click(share);
        Intent next = nextStarted();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The work's name from the play screen's "u_w" extra must reach the share screen as its
        // "b_id" extra.
        assertEquals(play.getIntent().<UserWork>getParcelableExtra("u_w").name,
                next.getStringExtra("b_id"));
    }

    @Test
    public void propButtonsPickTheirFillModesAndAnEmptyPropOffersItsUnlock() {
        PlayActivity play = openFirstPicture(openHome());
        DrawingBoardView board = play.findViewById(R.id.drawing_board_view);
        // Each row pairs a button id with the fill mode it must set. circleBucketOne comes last,
        // so the bomb (mode 2) is still selected for the tap below.
        int[][] modes = {{R.id.circleBucketTwo, 1}, {R.id.circleBucketThree, 3}, {R.id.iv_paint_bucket, 0},
                {R.id.circleBucketOne, 2}};
        for (int[] mode : modes) {
            click(play.findViewById(mode[0]));
            // closeDialog dismisses any tip that the button opened, so the next click reaches the
            // screen.
            closeDialog();
            assertEquals(mode[1], board.getFillMode());
        }

        // The bomb, tapped on the grid's first cell, is spent and counted.
        int bombs = SettingsManager.getInstance().getColorBack();
        assertTrue(bombs > 0);
        // The board is taller than it is wide, and the grid is a square centred in it, so the
        // grid's first cell starts at this offset. For example, a board 720 px wide and 1000 px
        // high gives a top of 140, and the tap lands at (5, 145).
        float top = (board.getHeight() - board.getWidth()) / 2f;
        tap(board, 5, top + 5);
        settle(1000);
        assertEquals(bombs - 1, SettingsManager.getInstance().getColorBack());
        // The bucket view's text shows the count that is left.
        assertEquals(String.valueOf(bombs - 1), ((com.ixtafen.number.draw.share.view.CircleBucketView) play.findViewById(R.id.circleBucketOne)).getText());

        // The count is lowered one step at a time through the setter until it reaches zero.
        while (SettingsManager.getInstance().getColorBack() > 0) {
            SettingsManager.getInstance().setColorBack(SettingsManager.getInstance().getColorBack() - 1);
        }
        // The plain bucket is picked first, so the next click selects the bomb again, now with
        // none left.
        click(play.findViewById(R.id.iv_paint_bucket));
        click(play.findViewById(R.id.circleBucketOne));
        // With no bombs left, clicking the bomb opens the unlock dialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ItemUnlockDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withDragPaintingOnASecondFingerUndoesTheStroke() {
        SettingsManager.getInstance().setGuideEnabled(true); // the settings screen's two-finger switch
        PlayActivity play = openFirstPicture(openHome());
        DrawingBoardView board = play.findViewById(R.id.drawing_board_view);
        TextView percent = play.findViewById(R.id.title_label);
        float x = board.getWidth() / 2f, y = board.getHeight() / 2f;
        // This first tap only zooms in, so that the drag below paints.
        tap(board, x, y);
        settle(1000);

        long t = SystemClock.uptimeMillis();
        // A one-finger drag of four 80 px moves to the left ends 320 px from where it started,
        // painting cells along the way.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 80, y, 0));
        }
        settle(500);
        assertNotEquals("0%", percent.getText().toString());

        MotionEvent.PointerProperties[] fingers = {finger(0), finger(1)};
        // The second finger goes down at the drag's start while the first is at its end. Pointer
        // index 1, shifted into the action, marks which pointer went down. The trailing arguments
        // are meta state, button state, x and y precision of 1, device, edge flags, source and
        // flags.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at(x - 320, y, x, y), 0, 0, 1, 1, 0, 0, 0, 0));
        // Both fingers move together 60 px down, with the first finger 40 px back toward the
        // start.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 2, fingers, at(x - 280, y + 60, x + 40, y + 60), 0, 0, 1, 1, 0, 0, 0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at(x - 280, y + 60, x + 40, y + 60), 0, 0, 1, 1, 0, 0, 0, 0));
        // Lifting the last finger ends the gesture. The percent label is read only after a settle,
        // so that the undo has been drawn.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 280, y + 60, 0));
        settle(500);
        assertEquals("0%", percent.getText().toString());
    }

    @Test
    public void fillCounterFlagsCellsDoneAndThePictureComplete() {
        // A unit check of the counter alone, with no screen.
        PixelFillCounter counter = new PixelFillCounter();
        counter.reset(2);
        counter.mark(0, true);
        counter.mark(0, false);
        counter.mark(1, true);
        // The palette has two colours after reset(2), so index 5 lies outside it.
        counter.mark(5, true); // outside the palette: not counted
        assertFalse("a changed count is reported", counter.syncTarget());
        assertEquals("two colours changed", -2, counter.mismatchIndex);
        // The three marks inside the palette make the total. Two of them are true, which matches
        // the expected progress of 2/3.
        assertEquals(3, counter.getTotalCount());
        assertEquals(2 / 3f, counter.getProgress(), 1e-6);
        // Colour 0 took one false mark, so it is not done, while colour 1 took only true marks.
        assertFalse(counter.isCellDone(0));
        assertTrue(counter.isCellDone(1));
        assertFalse(counter.isComplete());

        // A second round in which every mark is true, so the picture counts as complete.
        counter.reset(2);
        counter.mark(0, true);
        counter.mark(0, true);
        counter.mark(1, true);
        assertFalse(counter.syncTarget());
        assertEquals("only the first colour changed", 0, counter.mismatchIndex);
        assertTrue(counter.isComplete());
        // The same marks after another reset give the same counts, and syncTarget now returns
        // true.
        counter.reset(2);
        counter.mark(0, true);
        counter.mark(0, true);
        counter.mark(1, true);
        assertTrue("an unchanged count is not reported again", counter.syncTarget());
    }

    // --- the user's steps, shared with ShareTest ---

    static GodActivity openHome() {
        // setup() takes the home activity through create, start and resume. A first-start survey,
        // if it is showing, is closed with back.
        GodActivity home = Robolectric.buildActivity(GodActivity.class).setup().get();
        settle(500);
        Dialog survey = ShadowDialog.getLatestDialog();
        if (survey != null && survey.isShowing()) survey.onBackPressed();
        settle(100);
        agreeToThePolicy();
        return home;
    }

    /** The policy dialog comes at the start or on the first picture; its "Agree" closes it. */
    static void agreeToThePolicy() {
        // Checks every dialog shown so far and clicks the positive button on each one still
        // showing, since the policy may show at start or on the first picture.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View agree = dialog.findViewById(android.R.id.button1);
            if (dialog.isShowing() && agree != null) agree.performClick();
        }
        settle(100);
    }

    /** Clicks the home screen's first picture, agrees to the policy, and closes the offer shown on entry. */
    static PlayActivity openFirstPicture(GodActivity home) {
        click(home, "pixel_image");
        settle(500);
        agreeToThePolicy();
        // The click only records an intent, and startNext builds the play activity from it.
        PlayActivity play = (PlayActivity) startNext();
        DrawingBoardView board = play.findViewById(R.id.drawing_board_view);
        // The colour pool is null until the board has loaded its picture.
        waitFor(() -> board.getChangeColorPool() != null);
        closeDialog();
        return play;
    }

    /** The magic wand fills every cell of the tapped colour; the picture here has one. */
    static void finishWithTheMagicWand(PlayActivity play) {
        DrawingBoardView board = play.findViewById(R.id.drawing_board_view);
        // circleBucketThree is fill mode 3, the magic wand, as the fill-mode test checks; the
        // centre tap that follows fills its colour.
        click(play.findViewById(R.id.circleBucketThree));
        closeDialog();
        tap(board, board.getWidth() / 2f, board.getHeight() / 2f);
        settle(3000);
    }

    static Activity startNext() {
        Intent next = nextStarted();
        Activity activity;
        try {
            // Robolectric records started activities without launching them, so the class named in
            // the intent is built here through its whole lifecycle, with the intent passed in.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be found fails the test instead of being skipped.
            throw new AssertionError(e);
        }
        settle(1000);
        return activity;
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call uses up one start.
        // The one-element array lets the lambda hand the intent out.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void click(Activity activity, String idName) {
        // getIdentifier looks the id up by name in the app's package. An unknown name gives 0,
        // which finds no view, and the click then fails on null.
        click(activity.findViewById(activity.getResources().getIdentifier(idName, "id", "com.ixtafen.number.draw")));
    }

    /** A user's taps come well apart: the app drops a tap within 120 ms (wall clock) of the last. */
    static void click(View view) {
        try {
            // A sleep of 150 ms clears the app's 120 ms gap.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // performClick calls the listener directly, so the view receives no touch events.
        view.performClick();
        settle(100);
    }

    /** Closes a dialog on top as its close button would (the tips' "Got it", the entry offer). */
    static void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        settle(100);
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart and with the same down time, make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Bitmap draw(View view) {
        // Drawing into an ARGB_8888 bitmap under native graphics gives real pixels that can be
        // compared with getPixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels of the colour lie within 20 px of the point. */
    private static int pixelsOf(int colour, Bitmap bitmap, float x, float y) {
        int count = 0;
        // The square runs from x-20 to x+20 inclusive, 41 by 41, which is 1681 pixels. For a point
        // at (360, 500) it reads x 340 to 380 and y 480 to 520. The point must lie at least 20 px
        // inside the bitmap, or getPixel throws.
        for (int i = (int) x - 20; i <= x + 20; i++) {
            for (int j = (int) y - 20; j <= y + 20; j++) {
                if (bitmap.getPixel(i, j) == colour) count++;
            }
        }
        return count;
    }

    /** Lets the main looper and the worker threads (board counter, database) run for a while. */
    static void settle(long millis) {
        // Runs in 50 ms rounds, rounded up, so settle(120) runs three rounds: 15 ms of real sleep
        // for the worker threads and 150 ms of main-looper time.
        for (long done = 0; done < millis; done += 50) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of settle(50), which is 10 s of looper time and about 1 s of real
        // sleep, before the wait fails.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            settle(50);
        }
        throw new AssertionError("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static MotionEvent.PointerProperties finger(int id) {
        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        finger.id = id;
        finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
        return finger;
    }

    /**
     * The coordinates come back in pointer order, matching finger(0) and then finger(1) in the
     * properties array.
     */
    private static MotionEvent.PointerCoords[] at(float x1, float y1, float x2, float y2) {
        MotionEvent.PointerCoords first = new MotionEvent.PointerCoords();
        first.x = x1;
        first.y = y1;
        MotionEvent.PointerCoords second = new MotionEvent.PointerCoords();
        second.x = x2;
        second.y = y2;
        return new MotionEvent.PointerCoords[]{first, second};
    }
}
