/*
 * Drives the Lab tab's create board and photo import under Robolectric with native graphics and a
 * fixed 360 by 640 dp xhdpi screen, so view sizes and touch coordinates are real pixels. The first
 * two tests walk the whole user path from the main screen to the share or paint screen; the others
 * open a board directly and check single rules of its tools, colour picker, grid resizing and the
 * import's handling of bad input. Helpers at the end send touch events, run the main looper, and
 * poll for results that other threads produce.
 */
package com.ixtafen.number.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.modules.createboard.CreateBoardActivity;
import com.ixtafen.number.draw.modules.createboard.CreateBoardStore;
import com.ixtafen.number.draw.modules.imports.ImportActivity;
import com.ixtafen.number.draw.modules.main.GodActivity;
import com.ixtafen.number.draw.modules.play.PlayActivity;
import com.ixtafen.number.draw.modules.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import ixtafen.com.create.board.view.CreateBoardView;

/**
 * The Lab tab's create and import: a picture drawn on the create board, and a photo imported as a
 * pixel picture; then the rules the board and the import rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateImportTest {

    @Test
    public void createFromLabDrawUndoRedoSaveThenShareAndReopen() throws Exception {
        GodActivity god = openLab();
        god.findViewById(R.id.lab_createBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.plan_16).performClick();
        // The work row is inserted on the database thread before the board opens.
        Intent intent = awaitNext();
        // The id extra names the work; the share intent, the stored preview and the database row
        // are later matched against it.
        String id = intent.getStringExtra("id_tag");
        CreateBoardActivity board = Robolectric.buildActivity(CreateBoardActivity.class, intent).setup().get();
        idle();
        CreateBoardView view = board.findViewById(R.id.fake_board);
        View undo = board.findViewById(R.id.checked_seventh), redo = board.findViewById(R.id.checked_ninth);
        // Taps land at the board's centre; the second painted tap is 100 px to the right, a
        // different cell once zoomed, as the order count of 2 confirms.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        tap(view, x, y, 0); // a quick tap zooms in until the grid shows
        tap(view, x, y, 300); // a held tap paints the cell
        tap(view, x + 100, y, 300);
        // The order grows by one entry per painted cell, so 2 entries mean both held taps painted
        // and the quick tap added none.
        assertEquals(2, view.getData().getOrder().size());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        // Undo drops the last entry and enables redo; redo puts it back and, with nothing left to
        // redo, disables itself again.
        undo.performClick();
        assertEquals(1, view.getData().getOrder().size());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(2, view.getData().getOrder().size());
        assertFalse(redo.isEnabled());

        // After checked_second the share screen starts with the same id under b_id, and the
        // preview and database row exist by then, so the work was stored before the share screen
        // opened.
        board.findViewById(R.id.checked_second).performClick();
        Intent share = awaitNext();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(id, share.getStringExtra("b_id"));
        Bitmap preview = CreateBoardStore.loadPreview(id);
        assertEquals(16, preview.getWidth());
        // The preview is 16 pixels wide, one per cell, so exactly two black pixels match the two
        // painted cells.
        assertEquals(2, count(preview, Color.BLACK));
        // The row lookup runs the DAO query through onDatabaseThread rather than on the main
        // thread.
        assertTrue(onDatabaseThread(() -> AppDatabase.getInstance().userWorkDao().all())
                .stream().anyMatch(work -> id.equals(work.name)));
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertFalse(shareScreen.isFinishing());

        // The gallery opens a created work again with no size: the board is read back.
        CreateBoardActivity.launch(shareScreen, id, -1, -1);
        CreateBoardActivity again = Robolectric.buildActivity(CreateBoardActivity.class, awaitNext()).setup().get();
        CreateBoardView reopened = again.findViewById(R.id.fake_board);
        await(() -> reopened.getColumns() == 16); // read back on the main thread
        assertEquals(2, reopened.getData().getOrder().size());
    }

    @Test
    public void importFromLabMakesAPixelPictureOfTheChosenSizeAndColoursThenPaintsIt() throws Exception {
        GodActivity god = openLab();
        god.findViewById(R.id.lab_importBtn).performClick();
        // The first import is free: its dialog's button goes on to the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(god).getNextStartedActivityForResult();
        // 18 is the request code the main screen starts the picker with; the refusal test feeds
        // the same code back by hand.
        assertEquals(18, pick.requestCode);
        // The picker intent also sits in the application's queue of started activities, and its
        // action must be ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // receiveResult hands the photo Uri back under that request, which starts the import
        // screen taken by awaitNext.
        shadowOf(god).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class, awaitNext()).setup().get();
        idle();
        slide(screen.findViewById(R.id.import_size_seek), 50); // the bars can be set before the crop
        screen.findViewById(R.id.image_view).performClick(); // the crop is taken
        ImageView preview = screen.findViewById(R.id.pixelSquare_view);
        // await keeps idling until the preview holds a drawable; until then the lambda gives null.
        Bitmap pixels = await(() -> preview.getDrawable() == null ? null : ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(50, pixels.getWidth()); // the defaults: size 50, 8 colours
        // colours counts distinct ARGB values, so 8 or fewer shows the colour limit held.
        assertTrue(colours(pixels) <= 8);

        slide(screen.findViewById(R.id.import_size_seek), 30);
        // Moving the size bar rebuilds the preview; polling for width 30 avoids reading the
        // previous bitmap.
        await(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 30);
        slide(screen.findViewById(R.id.import_color_seek), 4);
        // The colour check waits for a bitmap with 4 or fewer colours, then its height of 30 shows
        // the size setting survived the colour change.
        Bitmap fewer = await(() -> {
            Bitmap b = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            return colours(b) <= 4 ? b : null;
        });
        assertEquals(30, fewer.getHeight());

        screen.findViewById(R.id.image_view).performClick(); // save, and paint it
        Intent play = awaitNext();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The saved work travels as a Parcelable under u_w; its path points at the written file,
        // decoded here to check its size and colours.
        UserWork work = play.getParcelableExtra("u_w");
        Bitmap saved = BitmapFactory.decodeFile(work.path);
        assertEquals(30, saved.getWidth());
        assertTrue(colours(saved) <= 4);
        assertTrue(screen.isFinishing());
        // The paint screen, built from that intent, stays open, so it accepts the saved work.
        assertFalse(Robolectric.buildActivity(PlayActivity.class, play).setup().get().isFinishing());
    }

    @Test
    public void boardColourCardPickerEraserAndBucket() {
        CreateBoardActivity board = newBoard("Cb_tools");
        CreateBoardView view = board.findViewById(R.id.fake_board);
        RecyclerView cards = board.findViewById(R.id.recycler_list);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // As in the create test, a quick tap then a held tap at the centre zooms in and paints one
        // cell.
        tap(view, x, y, 0);
        tap(view, x, y, 300);
        // A first tap on a card selects its colour, a second one opens the picker for it.
        cards.getChildAt(2).performClick();
        // No dialog after the first card tap: getLatestDialog stays null because nothing earlier
        // in this test opened one.
        assertNull(ShadowDialog.getLatestDialog());
        cards.getChildAt(2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(me.solvino.colorpicker.R.id.d).performClick();
        assertFalse(picker.isShowing());
        // The eraser clears the painted cell; the bucket fills the empty 16 × 16 grid.
        board.findViewById(R.id.checked_fourth).performClick();
        tap(view, x, y, 300);
        // The eraser tap adds an entry too, so the order holds 2, and every one of the 256 pixels
        // is then the transparent value 0.
        assertEquals(2, view.getData().getOrder().size());
        assertEquals(256, count(view.getBitmap(), 0));
        board.findViewById(R.id.checked_first).performClick();
        tap(view, x, y, 300);
        // The bucket adds one entry per filled cell, 256 for the cleared grid, on top of the
        // earlier 2.
        assertEquals(2 + 256, view.getData().getOrder().size());
        // Opposite corners share one colour and it is not transparent, so the fill covered the
        // whole grid.
        assertEquals(view.getBitmap().getPixel(0, 0), view.getBitmap().getPixel(15, 15));
        assertTrue(Color.alpha(view.getBitmap().getPixel(0, 0)) > 0);
    }

    @Test
    public void thePickersBubbleShowsAWhiteCellInWhite() {
        CreateBoardActivity board = newBoard("Cb_white");
        CreateBoardView view = board.findViewById(R.id.fake_board);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.setSelectedColor(Color.WHITE);
        tap(view, x, y, 0);   // zooms in; the held tap paints the cell white
        tap(view, x, y, 300);
        view.setPickColorMode(true);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // The sampled point lies 1.2 × 1.4 × 32 dp above the centre; at xhdpi's density of 2 that
        // is 107.52 px, cut to 107 by the int cast.
        float bubble = 1.2f * 1.4f * 32 * Resources.getSystem().getDisplayMetrics().density;
        assertEquals(Color.WHITE, shown.getPixel((int) x, (int) (y - bubble)));
    }

    @Test
    public void adjustingTheGridSizeGoesThroughUndoAndRedo() throws Exception {
        CreateBoardActivity board = newBoard("Cb_adjust");
        CreateBoardView view = board.findViewById(R.id.fake_board);
        View adjust = board.findViewById(R.id.checked_eighth);
        // The first click on checked_eighth opens the size adjustment, whose label shows the
        // current 16 X 16.
        adjust.performClick();
        idle();
        assertEquals("16 X 16", ((TextView) board.findViewById(R.id.text_label)).getText().toString());
        // newRight, newTop, newBottom and pieceSize are private fields of the view read by
        // reflection; field returns ints, so a fractional pieceSize is cut down.
        int right = field(view, "newRight"), middle = (field(view, "newTop") + field(view, "newBottom")) / 2;
        float piece = field(view, "pieceSize");
        drag(view, right, middle, right + 4 * piece, middle); // the right edge, four cells on
        // The second click applies the drag: four cells to the right turn 16 columns into 20 while
        // the rows stay 16.
        adjust.performClick();
        idle();
        assertEquals(20, view.getColumns());
        assertEquals(16, view.getRows());
        // The same undo and redo buttons used for painting also step the grid size back to 16 and
        // forward to 20.
        board.findViewById(R.id.checked_seventh).performClick();
        idle();
        assertEquals(16, view.getColumns());
        board.findViewById(R.id.checked_ninth).performClick();
        idle();
        assertEquals(20, view.getColumns());
    }

    @Test
    public void importRefusesAMissingOrUnreadablePicture() throws Exception {
        GodActivity god = startGod();
        // The picker's answer: cancelled, without a picture, an unreadable Uri.
        shadowOf(god).callOnActivityResult(18, Activity.RESULT_CANCELED, null);
        // A cancel is silent, a result without data shows msgResultCode at once, and an unreadable
        // Uri shows tip_data_exception only later, hence the await.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(god).callOnActivityResult(18, Activity.RESULT_OK, new Intent());
        assertEquals(god.getString(R.string.msgResultCode), ShadowToast.getTextOfLatestToast());
        shadowOf(god).callOnActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        await(() -> god.getString(R.string.tip_data_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The import screen itself closes without a picture, or on a file that is no picture.
        ImportActivity none = Robolectric.buildActivity(ImportActivity.class).setup().get();
        // Started with no data, the import screen is already finishing after setup.
        assertTrue(none.isFinishing());
        File text = new File(god.getCacheDir(), "note.txt");
        Files.write(text.toPath(), "no picture".getBytes());
        ImportActivity notPicture = Robolectric.buildActivity(ImportActivity.class,
                new Intent(god, ImportActivity.class).setData(Uri.fromFile(text))).setup().get();
        // idle lets the screen try to read the text file; it then finishes with the
        // draw_error_invaild_target toast.
        idle();
        assertTrue(notPicture.isFinishing());
        assertEquals(god.getString(R.string.draw_error_invaild_target), ShadowToast.getTextOfLatestToast());
    }

    // ---- driving the screens as a user does ----

    /** The main screen at first start, its AI survey answered with back. */
    static GodActivity startGod() {
        GodActivity god = Robolectric.buildActivity(GodActivity.class).setup().get();
        idle();
        // Both null and hidden are allowed, so the helper also works when no dialog appears after
        // start-up.
        Dialog survey = ShadowDialog.getLatestDialog();
        if (survey != null && survey.isShowing()) survey.onBackPressed();
        idle();
        return god;
    }

    private static GodActivity openLab() {
        GodActivity god = startGod();
        // byText finds the tab by its visible label and climbs to a clickable parent, since the
        // label itself may not take clicks.
        byText(god.getWindow().getDecorView(), "Lab").performClick();
        idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        // A policy dialog, if one shows on opening the Lab, is accepted with its positive button
        // before any Lab button is pressed.
        if (policy != null && policy.isShowing()) policy.findViewById(android.R.id.button1).performClick();
        idle();
        return god;
    }

    /** A new 16 × 16 board, opened as the Lab opens one. */
    private static CreateBoardActivity newBoard(String id) {
        // launch needs an Activity to start from, so a plain one is built; the intent it starts is
        // taken from the queue to build the board.
        CreateBoardActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), id, 16, 16);
        CreateBoardActivity board = Robolectric.buildActivity(CreateBoardActivity.class, awaitNext()).setup().get();
        idle();
        return board;
    }

    static void idle() {
        // Half a second of main looper time runs posted work and delayed runnables due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until the value is there; background threads get time to answer. */
    static <T> T await(Callable<T> value) throws Exception {
        // Up to 500 rounds, each 20 ms of looper time plus 20 ms of real sleep, give about 10 s of
        // real time before the timeout; null and FALSE both mean not yet, so the callable may
        // return a value or a condition.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            // The real sleep lets executor and database threads, which the paused looper does not
            // drive, make progress.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static Intent awaitNext() {
        try {
            // getNextStartedActivity removes the intent it returns, so each call gets the next
            // started activity.
            return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static View byText(View view, String text) {
        // A matching TextView is replaced by its nearest clickable ancestor; some ancestor must be
        // clickable, or the climb runs past the root.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        // Children are searched depth first in order, so the first match in layout order wins;
        // null means no match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The board reads the wall clock: a quick tap zooms, a held one paints after 200 ms. */
    private static void tap(View view, float x, float y, long holdMs) {
        // Both events share the down time t; between them the main looper is idled for the hold,
        // so timed work on the board runs, and the up event is stamped t plus the hold.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 20 ms apart step evenly along the line, so the board sees a drag rather than a
        // jump; the up follows at 300 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Moves a seek bar to the value and lets go. */
    private static void slide(android.widget.SeekBar bar, int value) {
        // The value is mapped across the track between the paddings: with a max of 100, a left
        // padding of 20 and 400 px of track, value 30 lands at 20 + 120 = 140 px.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * value / bar.getMax(), y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Checks the bar really reached the value, so a rounding of x that left it one step off
        // would not pass unnoticed.
        assertEquals(value, bar.getProgress());
    }

    private static int field(CreateBoardView view, String name) throws Exception {
        java.lang.reflect.Field field = CreateBoardView.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reading through Number covers int and float fields alike; a float is truncated to an
        // int.
        return ((Number) field.get(view)).intValue();
    }

    /** A 300 × 200 photo in many colours, as the picker hands it back. */
    private static Uri photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            // Red follows x, green y and blue the sum mod 256, so nearly every pixel differs and
            // the colour limits have many colours to reduce.
            for (int y = 0; y < 200; y++) photo.setPixel(x, y, Color.rgb(x * 255 / 300, y * 255 / 200, (x + y) % 256));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the pixels exactly; the quality argument has no effect on this lossless
            // format.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static int colours(Bitmap bitmap) {
        // Distinct ARGB ints are counted, alpha included.
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) colours.add(bitmap.getPixel(x, y));
        }
        return colours.size();
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) if (bitmap.getPixel(x, y) == colour) n++;
        }
        return n;
    }

    private static <T> T onDatabaseThread(Callable<T> query) throws Exception {
        // Each call makes a new single-thread executor and blocks on the future, so the query runs
        // off the main thread and any exception it throws surfaces through get.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }
}
