/*
 * A custom View that shows a colour-by-number grid built from a bitmap and lets the user pan,
 * pinch-zoom, paint single cells and run several kinds of fill. loadPicture must run after the
 * view has its size: it turns the picture into packed cell values and a palette, and builds grey,
 * colour and overlay bitmaps that every paint path keeps in step with cells and cellStates.
 * Gesture callbacks and the fill modes all lead to paintCell, fillCell or FillTask, and each
 * records its changes on undoStack. flushAndRecount then saves queued changes through the
 * UndoStorage listener and triggers ProgressTask to recount progress. Zooms, ripples, the
 * countdown fill and the navigator run as frame callbacks on frameLoop, while flood fills run on
 * an RxJava computation thread guarded by busy.
 */
package com.ixtafen.number.draw.drawboard;

import com.ixtafen.number.draw.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyroren.colour.data.color.Colors;
import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.mixcore.ColourBitmapUtils;
import com.ixtafen.number.draw.core.App;

import app.settings.SettingsManager;
import com.ixtafen.mixcore.NullBitmapException;
import com.ixtafen.number.draw.data.DrawingData;
import analytics2.AnimationFrameDriver;
import analytics2.AnimationFrameDriver.FrameListener;
import analytics2.FloodFill;
import analytics2.SoundPlayer;
import task.BackgroundRunner;
import task.DefaultBackgroundRunner;
import app.support.MainHandler;

import io.paperdb.Paper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DrawingBoardView extends View {
   /**
    * Seven base note values for fill sounds; paintCell picks one by index, avoids the indexes held
    * in recentPitches, and may add 12 before passing it to playNote.
    */
   private static final int[] PITCHES = new int[]{48, 50, 52, 54, 55, 57, 59};
   /**
    * Drives the frame callbacks used by ripples and by the zoom, countdown and navigator
    * animations; each callback here returns true while it has more to do and false once finished.
    */
   private final AnimationFrameDriver frameLoop = new AnimationFrameDriver(this);
   /**
    * Holds flood-fill subscriptions so they can be disposed together when the view detaches.
    */
   private final CompositeDisposable disposables;
   private final Paint fillPaint = new Paint();
   private final Paint strokePaint = new Paint();
   private final Paint textPaint = new Paint();
   private final Paint bitmapPaint = new Paint();
   private final Paint overlayPaint = new Paint();
   private final Paint dotPaint = new Paint();
   /**
    * Turns raw touch events into the scale, scroll, long-press and tap callbacks defined in the
    * constructor.
    */
   private final com.ixtafen.number.draw.drawboard.GestureHandler gestureDetector;

   /**
    * Returns the palette array itself, so callers share the view's live array; it is null until
    * loadPicture runs.
    */
   public int[] getColorPool() {
      return this.colorPool;
   }

   public boolean isAutoFill() {
      return this.autoFill;
   }

   /**
    * Screen position of the grid's top edge; a cell at row r starts at r * cellSize + offsetY, and
    * offsetX works the same way for columns.
    */
   private float offsetY;
   /**
    * Offset that centres the grid at minimum zoom, set by initLayout; clampOffset uses it as the
    * upper bound and to derive the lower bound.
    */
   private float initialOffsetY;
   /**
    * One packed long per cell, indexed [row][col]: drawCells takes the high 32 bits as the ARGB
    * colour and the low 24 bits as the number, ColourBitmapMatrix.getColor yields the 1-based
    * palette index, and hasAlpha marks cells that ProgressTask counts as filled.
    */
   private long[][] cells;
   /**
    * Focus point (x, y) in view pixels that setGridSizeScale keeps fixed while zooming; a value of
    * 0 makes zoomTo use the grid centre instead.
    */
   private final float[] touchPoint = new float[2];
   /**
    * Grid height in cells, equal to the loaded bitmap's height; columns is its width.
    */
   private int rows;
   private int columns;
   private float offsetX;
   private float initialOffsetX;
   /**
    * Recomputed on every onDraw from the zoom level: 0.5 at minimum size, 0.05 at zoomThreshold
    * and negative beyond it.
    */
   private float gridAlpha;
   private float cellSize;
   /**
    * Cell size at which the whole grid fits the view; maxCellSize comes from a dimension resource,
    * and zoomThreshold is the size where drawing switches from scaled bitmaps to per-cell
    * rectangles.
    */
   private float minCellSize;
   private float maxCellSize;
   private float zoomThreshold;
   /**
    * Outline width reached at maximum zoom, from computeMinStrokeWidth.
    */
   private final float baseStrokeWidth;
   /**
    * Three bitmaps with one pixel per cell, drawn scaled by cellSize: the grey version of the
    * picture, the colours painted so far, and an overlay for highlight and fill marks.
    */
   private Bitmap grayBitmap;
   private Bitmap colourBitmap;
   private Bitmap overlayBitmap;
   private int[] colorPool;
   /**
    * [row, col] of the cell most recently painted by a drag or long press; Integer.MIN_VALUE in
    * both slots means the gesture has painted nothing yet.
    */
   private final int[] lastCell;
   /**
    * Gesture state shared by the callbacks: 0 after a fresh down, 1 while panning, 2 once a second
    * pointer appears, 3 after a long press or when the finger lifts.
    */
   private int touchMode;
   /**
    * Wall-clock milliseconds of the last fill note, used to keep notes at least 118 ms apart.
    */
   private long lastFillSoundTime;
   private long lastRippleTime;
   private boolean autoFill;
   /**
    * Never null, because it starts as UndoStorage.NO_OP and the setter ignores null. getSavedCount
    * is read as the 0-based index of the colour being painted, and a negative value selects the
    * restoring branch of paintCell.
    */
   private UndoStorage listener;
   /**
    * Edits entries of cells; loadPicture builds it after cells is assigned, and each edit begins
    * with select(row, col).
    */
   private MatrixEditor cellEditor;
   private FillTask fillTask;
   private final Vibrator vibrator;
   private Bitmap sourceBitmap;
   /**
    * Per cell, the 1-based colour index last applied by painting or filling, 0 when untouched;
    * changeColour uses it to find which cells to recolour.
    */
   private short[][] cellStates;
   private boolean autoScrolling;
   /**
    * Set by the scale and scroll callbacks so that onTouchEvent posts at most one redraw per
    * event.
    */
   private boolean pendingInvalidate;
   private boolean fillSuppressed;
   private int fillMode;
   private final Rect textBounds;
   private final Matrix drawMatrix;
   /**
    * True while a flood fill runs; fillRegion ignores taps until onFillFinished or onFillError
    * clears it.
    */
   private final AtomicBoolean busy;
   private SoundPlayer mixedMusic;
   private boolean touchAllowed;
   /**
    * Active particle bursts; onDraw draws them and removes finished ones.
    */
   private final List<ParticleBurst> ripples;
   /**
    * True while onDraw iterates ripples; spawnRipple drops a new burst instead of adding it during
    * that time.
    */
   private volatile boolean drawingRipples;
   /**
    * Indexes into PITCHES of the last three notes, oldest first.
    */
   private final ArrayList<Integer> recentPitches;
   /**
    * Records each cell change of the current gesture: onDown clears its undo part, onScroll can
    * roll the gesture back, and flushAndRecount saves its queue.
    */
   private final BackStack undoStack;
   private String saveKey;
   /**
    * Colours actually painted, one per palette entry; it starts as the saved overrides or a copy
    * of colorPool, and changeColour replaces entries.
    */
   private int[] changeColorPool;
   /**
    * Runs ProgressTask in the background each time flushAndRecount triggers it.
    */
   private final BackgroundRunner progressRunner;
   private boolean unusedFlag;

   public DrawingBoardView(Context context, AttributeSet attribute) {
      this(context, attribute, 0);
   }

   /**
    * Paints one cell with the selected colour and takes one of three branches: a negative
    * selection restores the cell from its grey pixel, a selection matching the cell's number locks
    * it in its final colour with sound and ripple, and any other selection shows a translucent
    * version unless fillSuppressed is set. Out-of-range coordinates and cells with an index below
    * 1 are ignored. Every applied change pushes the old cell value and state onto undoStack and
    * redraws around the cell.
    */
   private void paintCell(int row, int col, boolean fill) {
      if (row >= 0 && row < this.rows && col >= 0 && col < this.columns) {
         int newColourIndex = ColourBitmapMatrix.getColor(this.cells[row][col]);
         if (newColourIndex < 1) {
            return;
         }

         long oldFill = this.cells[row][col];
         short oldState = this.cellStates[row][col];
         int savedCount = this.listener.getSavedCount();
         this.cellEditor.select(row, col);
         DrawingData delta = new DrawingData();
         delta.x = col;
         delta.y = row;
         // States are 1-based, so selection 0 becomes state 1 and matches a cell whose index is 1.
         int nextState = savedCount + 1;
         delta.index = nextState;
         if (savedCount < 0) {
            // Restore the cell's colour from the grey bitmap and clear its painted pixel.
            int pixel = this.grayBitmap.getPixel(col, row);
            this.cellEditor.setHidden(false).setLocked(false).setColour(pixel);
            this.colourBitmap.setPixel(col, row, 0);
            delta.data = this.cells[row][col];
         } else if (nextState == newColourIndex) {
            this.cellEditor.setHidden(true);
            this.cellEditor.setLocked(true).setColour(this.colorPool[savedCount]);
            this.overlayBitmap.setPixel(col, row, 33554431);
            // delta.data is read after the palette colour is set and before the custom colour from
            // changeColorPool replaces it.
            delta.data = this.cells[row][col];
            this.cellEditor.setColour(this.changeColorPool[savedCount]);
            this.colourBitmap.setPixel(col, row, this.changeColorPool[savedCount]);
            SettingsManager settings = SettingsManager.getInstance();
            long now = System.currentTimeMillis();
            // A note needs the sound setting, a player and more than 118 ms since the last note,
            // so a fast drag does not play one note per cell.
            if (settings.getSoundEnabled() && this.mixedMusic != null && now - this.lastFillSoundTime > 118L) {
               this.lastFillSoundTime = now;

               // pick a pitch that is not among the last three played
               int idx;
               // At most three of the seven pitches are excluded, so at least four remain and the
               // loop ends. Math.random() is below 1, so idx stays within 0 to 6.
               do {
                  idx = (int)(Math.random() * PITCHES.length);
               } while (this.recentPitches.contains(idx));

               // remove(0) removes by position here, dropping the oldest index; appending the new
               // one keeps the list at three entries.
               this.recentPitches.remove(0);
               this.recentPitches.add(idx);
               // A tap (fill true) keeps the base note 35% of the time and a drag 40%; otherwise
               // the note is raised by 12.
               double threshold = fill ? 0.35F : 0.4F;
               int octaveOffset = Math.random() < threshold ? 0 : 12;
               int note = PITCHES[idx] + octaveOffset;
               // Notes below 60 are passed 124 as the second argument, higher ones 108.
               this.mixedMusic.getMusicManager().playNote(note, note < 60 ? 124 : 108);
            }

            if (settings.getColorAnimation()) {
               this.spawnRipple(row, col, this.changeColorPool[savedCount]);
            }
         } else {
            // With fillSuppressed set, a wrong-colour paint changes nothing and records nothing.
            if (this.fillSuppressed) {
               return;
            }

            this.cellEditor.setHidden(true);
            // Keeps the RGB bits of the selected palette colour and replaces its alpha with 0x8F.
            int level = this.colorPool[savedCount] & 16777215 | 0x8F000000;
            this.cellEditor.setLocked(false).setColour(level);
            delta.data = this.cells[row][col];
            level = this.changeColorPool[savedCount] & 16777215 | 0x8F000000;
            this.cellEditor.setColour(level);
            this.colourBitmap.setPixel(col, row, level);
         }

         this.cellStates[row][col] = (short)nextState;
         this.undoStack.push(col, row, oldFill, oldState, delta);
         // The redraw box reaches one cell size on each side of the cell's top-left corner, which
         // covers the whole cell.
         int centerX = (int)(col * this.cellSize + this.offsetX);
         int centerY = (int)(row * this.cellSize + this.offsetY);
         int mx = (int)this.cellSize;
         this.postInvalidateOnAnimation(centerX - mx, centerY - mx, centerX + mx, centerY + mx);
      }
   }

   /**
    * Fills a cell with its own correct colour whatever the current selection, like the matching
    * branch of paintCell but without sound; the cell's state becomes its own index. It also
    * returns early when either bitmap has been recycled, and it refills and records cells that are
    * already filled. Only immediate calls, made by the countdown fill, can spawn a ripple.
    */
   private void fillCell(int row, int col, boolean immediate) {
      if (row >= 0 && row < this.rows && col >= 0 && col < this.columns && !this.overlayBitmap.isRecycled() && !this.colourBitmap.isRecycled()) {
         int newColourIndex = ColourBitmapMatrix.getColor(this.cells[row][col]);
         if (newColourIndex < 1) {
            return;
         }

         long oldFill = this.cells[row][col];
         short oldState = this.cellStates[row][col];
         this.cellEditor.select(row, col);
         DrawingData delta = new DrawingData();
         delta.x = col;
         delta.y = row;
         delta.index = newColourIndex;
         this.cellEditor.setHidden(true);
         this.cellEditor.setLocked(true).setColour(this.colorPool[newColourIndex - 1]);
         this.overlayBitmap.setPixel(col, row, 33554431);
         delta.data = this.cells[row][col];
         this.cellEditor.setColour(this.changeColorPool[newColourIndex - 1]);
         this.colourBitmap.setPixel(col, row, this.changeColorPool[newColourIndex - 1]);
         this.cellStates[row][col] = (short)newColourIndex;
         this.undoStack.push(col, row, oldFill, oldState, delta);
         if (immediate) {
            SettingsManager settings = SettingsManager.getInstance();
            if (settings.getColorAnimation()) {
               this.spawnRipple(row, col, this.changeColorPool[newColourIndex - 1]);
            }
         }
      }
   }

   /**
    * Creates a particle burst at the cell's centre in a slightly lighter colour: each RGB channel
    * is raised by 12 and capped at 255, and alpha is kept. The burst is animated on frameLoop,
    * where update gets milliseconds and the current zoom ratio.
    */
   private void spawnRipple(int row, int col, int colour) {
      int red = Math.min((int)(Color.red(colour) + 12.0F), 255);
      int green = Math.min((int)(Color.green(colour) + 12.0F), 255);
      int blue = Math.min((int)(Color.blue(colour) + 12.0F), 255);
      float top = row * this.cellSize + this.offsetY;
      float centerX = col * this.cellSize + this.offsetX + this.cellSize / 2.0F;
      long now = System.currentTimeMillis();
      PointF center = new PointF(centerX, top + this.cellSize / 2.0F);
      int rippleColour = Color.argb(Color.alpha(colour), red, green, blue);
      // more particles the longer it has been since the previous ripple
      int count = Math.round(Math.min(600L, Math.abs(this.lastRippleTime - now)) / 600.0F * 7.0F + 1.0F);
      // With 300 ms since the last ripple the count is round(300 / 600 * 7 + 1) = round(4.5) = 5;
      // 600 ms or more gives 8, and back-to-back ripples give 1.
      ParticleBurst burst = new ParticleBurst(center, rippleColour, count);
      this.lastRippleTime = now;
      burst.spawn(this.maxCellSize / 4.0F, this.maxCellSize / 2.0F);
      // While onDraw walks the list the burst is discarded, so the list is not changed during that
      // iteration.
      if (this.drawingRipples) {
         return;
      }

      this.ripples.add(burst);
      this.frameLoop.addFrameCallback(new FrameListener() {
         @Override
         public boolean doFrame(long frameTimeNanos) {
            return burst.update(frameTimeNanos / 1000000L, DrawingBoardView.this.cellSize / DrawingBoardView.this.maxCellSize);
         }
      });
   }

   /**
    * Rebuilds the overlay so that every cell of palette entry colourIndex (0-based, so cells whose
    * index is colourIndex + 1) not counted as filled gets a highlight pixel. The old overlay is
    * recycled and a blank one created, so earlier overlay pixels are gone. An out-of-range index
    * does nothing.
    */
   public void highlightColour(int colourIndex) {
      if (colourIndex >= 0 && colourIndex < this.colorPool.length) {
         int targetColour = colourIndex + 1;
         if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
         }

         // If sourceBitmap is null, the config lookup throws NullPointerException and ARGB_4444 is
         // used instead.
         try {
            this.overlayBitmap = Bitmap.createBitmap(this.columns, this.rows, this.sourceBitmap.getConfig());
         } catch (NullPointerException ex) {
            this.overlayBitmap = Bitmap.createBitmap(this.columns, this.rows, Bitmap.Config.ARGB_4444);
         }

         for(int y = 0; y < this.cells.length; ++y) {
            for(int x = 0; x < this.cells[y].length; ++x) {
               int colour = ColourBitmapMatrix.getColor(this.cells[y][x]);
               if (colour == targetColour && !ColourBitmapMatrix.hasAlpha(this.cells[y][x])) {
                  this.overlayBitmap.setPixel(x, y, -2144128205);
               }
            }
         }

         this.postInvalidateOnAnimation();
      }
   }

   /**
    * Enabling auto fill shifts the touch slop right by 2, quartering it (16 becomes 4); disabling
    * restores the handler's default.
    */
   public DrawingBoardView setAutoFill(boolean autoFill) {
      this.autoFill = autoFill;
      if (autoFill) {
         this.gestureDetector.setTouchSlop(this.gestureDetector.getTouchSlop() >> 2);
      } else {
         this.gestureDetector.resetTouchSlop();
      }

      return this;
   }

   public void setFillMode(int mode) {
      this.fillMode = mode;
   }

   public void setFillSuppressed(boolean suppressed) {
      this.fillSuppressed = suppressed;
   }

   /**
    * Shows a centred tip and stops when there is no target state, the selection is out of range,
    * or that colour is already done. Otherwise, if the listener has entry 3, a CellNavigator looks
    * for the nearest cell of the selected colour and scrolls to it, and setLimit(3) is called.
    */
   public void onColourPicked(PixelFillCounter stats) {
      int selectedColour = this.listener.getSavedCount();
      if (stats.targetState == null || selectedColour < 0 || selectedColour >= stats.getSize() || stats.isCellDone(selectedColour)) {
         Toast toast = Toast.makeText(this.getContext(), R.string.tip_pick_color, Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, 0, 0);
         toast.show();
         return;
      }

      if (this.listener.hasEntry(3)) {
         CellNavigator nav = new CellNavigator();
         nav.start();
         this.listener.setLimit(3);
      }
   }

   /**
    * Scales cellSize by zoomFactor around touchPoint and returns 0 when the factor is 1 or 0, 1
    * when applied as asked, 2 when clamped to maxCellSize and 3 when clamped to minCellSize. For
    * example, with cellSize 20, minCellSize 10 and factor 0.4, 20 * 0.4 = 8 is too small, so the
    * scale becomes 10 / 20 = 0.5 and 3 is returned. Already being at a bound returns 2 or 3
    * without redrawing or notifying.
    */
   public int zoomTo(float zoomFactor) {
      // An unset focus of 0 falls back to the grid centre, so zooms not started by a pinch centre
      // on the picture.
      this.touchPoint[0] = this.touchPoint[0] == 0.0F ? this.offsetX + this.columns * this.cellSize / 2.0F : this.touchPoint[0];
      this.touchPoint[1] = this.touchPoint[1] == 0.0F ? this.offsetY + this.rows * this.cellSize / 2.0F : this.touchPoint[1];

      int result;
      if (zoomFactor != 1.0F && zoomFactor != 0.0F) {
         if (zoomFactor < 1.0F) {
            if (this.minCellSize <= this.cellSize * zoomFactor) {
               this.setGridSizeScale(zoomFactor);
               result = 1;
            } else {
               if (this.minCellSize == this.cellSize) {
                  return 3;
               }

               this.setGridSizeScale(this.minCellSize / this.cellSize);
               result = 3;
            }
         } else if (this.maxCellSize >= this.cellSize * zoomFactor) {
            this.setGridSizeScale(zoomFactor);
            result = 1;
         } else {
            if (this.maxCellSize == this.cellSize) {
               return 2;
            }

            this.setGridSizeScale(this.maxCellSize / this.cellSize);
            result = 2;
         }

         // The listener learns the new scale through a post to the main handler, after this call
         // returns.
         MainHandler.Companion.getInstance().post(this::notifyViewportChanged);
         this.postInvalidate();
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * Targets maxCellSize * 0.75 / 1.2, which is 0.625 of the maximum (50 px when the maximum is
    * 80), centred on the grid because touchPoint is reset first.
    */
   public int zoomToDefault() {
      this.touchPoint[0] = 0.0F;
      this.touchPoint[1] = 0.0F;
      return this.zoomTo(this.maxCellSize * 0.75F / 1.2F / this.cellSize);
   }

   /**
    * Zooms out to minCellSize, where the whole grid is visible, and returns zoomTo's result code.
    */
   public int zoomToFit() {
      return this.zoomTo(this.minCellSize / this.cellSize);
   }

   /**
    * Replaces the painted colour of palette entry index and recolours every cell whose state is
    * index + 1: cells that hasAlpha marks get the new colour, the others its translucent version
    * with alpha 0x8F. Both the cell's high 32 bits and the colour bitmap pixel change, so both
    * drawing paths agree; colorPool itself stays as it was.
    */
   public void changeColour(int index, int newColour) {
      if (this.colorPool.length > index && index >= 0) {
         this.changeColorPool[index] = newColour;
         int faintColour = newColour & 16777215 | 0x8F000000;

         for(int y = 0; y < this.rows; ++y) {
            for(int x = 0; x < this.columns; ++x) {
               if (this.cellStates[y][x] == index + 1) {
                  int fill = ColourBitmapMatrix.hasAlpha(this.cells[y][x]) ? newColour : faintColour;
                  long[] row = this.cells[y];
                  row[x] = ColourBitmapMatrix.withHigh(row[x], fill);
                  this.colourBitmap.setPixel(x, y, fill);
               }
            }
         }

         this.postInvalidateOnAnimation();
      }

   }

   public int getFillMode() {
      return this.fillMode;
   }

   public int[] getChangeColorPool() {
      return this.changeColorPool;
   }

   public boolean isFillSuppressed() {
      return this.fillSuppressed;
   }

   /**
    * Starts the timed automatic fill and returns it as a Disposable for cancelling, or null when
    * no picture is loaded or no cell is left to fill.
    */
   public Disposable startCountdownFill(CountDownView.CountDownListener listener) {
      if (this.colorPool == null) {
         return null;
      } else {
         FillCounter task = new FillCounter(listener);
         return task.prepare();
      }
   }

   /**
    * Must run after the view has its size, because initLayout divides the view's width and height
    * by the bitmap's columns and rows. It analyses the bitmap into cells and a palette, builds the
    * three bitmaps, loads saved colour overrides, hands the state to the listener and finally
    * restarts the progress runner.
    */
   public void loadPicture(Bitmap bitmap, String identifier) throws NullBitmapException {
      this.rows = bitmap.getHeight();
      this.columns = bitmap.getWidth();
      this.saveKey = identifier;
      // rows and columns must be set before this call, since initLayout reads them.
      this.initLayout();
      this.sourceBitmap = bitmap;
      ColourBitmapMatrix colourMatrix = new ColourBitmapMatrix();
      colourMatrix.analyze(bitmap);
      // setGrayBitmap also creates blank colour and overlay bitmaps of the grid size, using the
      // grey bitmap's config.
      this.setGrayBitmap(ColourBitmapUtils.toGray(bitmap, true));
      this.cells = colourMatrix.getMatrix();
      this.colorPool = colourMatrix.getPalette();

      try {
         // Overrides saved in the Paper book "colors" under this identifier are used only when
         // their count matches the palette; otherwise, or when reading throws, the palette is
         // copied.
         Colors colorsData = Paper.book("colors").read(identifier);
         if (colorsData != null && colorsData.getColors().size() == this.colorPool.length) {
            this.changeColorPool = new int[this.colorPool.length];

            for(int i = 0; i < this.changeColorPool.length; ++i) {
               this.changeColorPool[i] = colorsData.getColors().get(i);
            }
         } else {
            this.changeColorPool = Arrays.copyOf(this.colorPool, this.colorPool.length);
         }
      } catch (Exception ex) {
         Log.e("DrawingBoardView", "读取索引颜色失败，使用默认颜色");
         this.changeColorPool = Arrays.copyOf(this.colorPool, this.colorPool.length);
      }

      this.cellStates = new short[this.rows][this.columns];
      // saveState receives the live arrays and the colour bitmap, and the loop below reads that
      // bitmap afterwards.
      this.listener.saveState(this.cells, this.colourBitmap, identifier, colourMatrix, this.cellStates);
      colourMatrix.clearData();

      int x;
      int y;
      int fillColour;
      // Clears the painted pixel of each cell not marked by hasAlpha whose colour equals its grey
      // pixel, so such cells show no painted colour.
      for(x = 0; x < this.columns; ++x) {
         for(y = 0; y < this.rows; ++y) {
            fillColour = this.colourBitmap.getPixel(x, y);
            if (fillColour != 0 && fillColour == this.grayBitmap.getPixel(x, y) && !ColourBitmapMatrix.hasAlpha(this.cells[y][x])) {
               this.colourBitmap.setPixel(x, y, 0);
            }
         }
      }

      this.cellEditor = new MatrixEditor(this.cells);
      System.gc();
      this.postInvalidateOnAnimation();
      this.restartProgressRunner();
   }

   /**
    * Stops the background progress runner; only restartProgressRunner, called from loadPicture,
    * starts it again.
    */
   public void pauseAnimator() {
      this.progressRunner.stop();
   }

   public void setAllowTouch(boolean allow) {
      this.touchAllowed = allow;
   }

   public void setMixedMusic(@Nullable SoundPlayer player) {
      this.mixedMusic = player;
   }

   /**
    * A null listener is ignored and the current one kept.
    */
   public void setOnDrawingBoardListener(UndoStorage listener) {
      if (listener == null) {
         return;
      }

      this.listener = listener;
   }

   public void disableAntiAlias() {
      this.bitmapPaint.setAntiAlias(false);
      this.overlayPaint.setAntiAlias(false);
   }

   /**
    * Disposes the flood-fill subscriptions when the view leaves the window.
    */
   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.disposables.clear();
   }

   /**
    * Chooses the drawing path by zoom: below zoomThreshold the three bitmaps are drawn scaled, at
    * or above it each visible cell is drawn as a rectangle with its number, and live ripples go on
    * top. Example: minCellSize 10, zoomThreshold 30 and cellSize 20 give gridAlpha 0.5 - 0.5 *
    * 0.45 = 0.275 and an overlay alpha of (0.75 - 0.1375) * 255, about 156.
    */
   @Override
   protected void onDraw(Canvas canvas) {
      this.gridAlpha = 0.5F - (this.cellSize - this.minCellSize) / (this.zoomThreshold - this.minCellSize) * 0.45F;
      float alphaf = (0.75F - this.gridAlpha * 0.5F) * 255.0F;
      // Past the threshold gridAlpha goes negative and this value can exceed 255, hence the cap.
      alphaf = alphaf > 255.0F ? 255.0F : alphaf;
      this.overlayPaint.setAlpha((int)alphaf);
      if (this.cellSize < this.zoomThreshold) {
         canvas.save();
         this.drawBitmaps(canvas);
         canvas.restore();
      } else {
         this.drawCells(canvas);
      }

      if (!this.ripples.isEmpty()) {
         this.drawingRipples = true;

         try {
            Iterator<ParticleBurst> it = this.ripples.iterator();

            while(it.hasNext()) {
               ParticleBurst particle = it.next();
               if (particle.finished) {
                  it.remove();
               } else {
                  particle.draw(canvas, this.dotPaint, this.cellSize / this.maxCellSize);
               }
            }
         } catch (ConcurrentModificationException ex) {
            // a ripple was added while drawing; the rest is drawn next frame
         }

         this.drawingRipples = false;
      }

   }

   /**
    * Ignores every touch while touchAllowed is false, as during a flood fill or zoomToCenterThen.
    * Otherwise the gesture handler runs first, then touchMode is updated: a second pointer sets 2,
    * and lifting the finger sets 3 and saves the gesture's queued changes. Redraws requested by
    * the callbacks are posted once here.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (!this.touchAllowed) {
         return false;
      } else {
         if (event.getPointerCount() > 1) {
            this.touchMode = 2;
         }

         boolean consumed = this.gestureDetector.onTouchEvent(event);
         int action = event.getActionMasked();
         if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
               this.touchMode = 2;
            }
         } else {
            this.touchMode = 3;
            this.flushAndRecount(true);
         }

         if (this.pendingInvalidate) {
            this.pendingInvalidate = false;
            this.postInvalidateOnAnimation();
         }

         return super.onTouchEvent(event) || consumed;
      }
   }

   /**
    * Sets defaults, paints and the gesture callbacks; in edit mode the vibrator is not fetched and
    * stays null.
    */
   public DrawingBoardView(Context context, AttributeSet attribute, int defaultStyle) {
      super(context, attribute, defaultStyle);
      this.lastFillSoundTime = 0L;
      this.lastRippleTime = 0L;
      this.autoFill = false;
      this.listener = UndoStorage.NO_OP;
      this.autoScrolling = false;
      this.pendingInvalidate = false;
      this.fillSuppressed = false;
      this.fillMode = 0;
      this.textBounds = new Rect();
      this.drawMatrix = new Matrix();
      this.busy = new AtomicBoolean(false);
      this.touchAllowed = true;
      this.ripples = new LinkedList<>();
      this.drawingRipples = false;
      // Seeded with three zeros so the list always holds three entries; the first note can
      // therefore never use index 0.
      this.recentPitches = new ArrayList<Integer>(3) {
         {
            this.add(0);
            this.add(0);
            this.add(0);
         }
      };
      this.unusedFlag = false;
      this.disposables = new CompositeDisposable();
      this.lastCell = new int[2];
      this.initPaints();
      this.baseStrokeWidth = this.computeMinStrokeWidth();
      this.undoStack = new BackStack();
      com.ixtafen.number.draw.drawboard.GestureHandler.GestureListener2 callback = new com.ixtafen.number.draw.drawboard.GestureHandler.GestureListener2() {
         @Override
         public boolean onScale(float scaleFactor, float focusX, float focusY) {
            float newScale = DrawingBoardView.this.cellSize * scaleFactor;
            if (newScale >= DrawingBoardView.this.minCellSize && newScale <= DrawingBoardView.this.maxCellSize) {
               DrawingBoardView.this.touchPoint[0] = focusX;
               DrawingBoardView.this.touchPoint[1] = focusY;
               DrawingBoardView.this.setGridSizeScale(scaleFactor);
               DrawingBoardView.this.listener.recordScale(DrawingBoardView.this.minCellSize, DrawingBoardView.this.cellSize, DrawingBoardView.this.maxCellSize);
               DrawingBoardView.this.pendingInvalidate = true;
               return true;
            } else {
               return false;
            }
         }

         @Override
         public boolean onDown(MotionEvent event) {
            if (DrawingBoardView.this.touchMode == 3) {
               DrawingBoardView.this.touchMode = 0;
            }

            DrawingBoardView.this.lastCell[0] = Integer.MIN_VALUE;
            DrawingBoardView.this.lastCell[1] = Integer.MIN_VALUE;
            DrawingBoardView.this.undoStack.clearUndo();
            return true;
         }

         @Override
         public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // A second finger during an auto-fill drag reverts everything painted so far in this
            // gesture before it turns into a pan or pinch.
            if (DrawingBoardView.this.autoFill && DrawingBoardView.this.touchMode == 2) {
               DrawingBoardView.this.undoStack.undoAll(DrawingBoardView.this.cells, DrawingBoardView.this.colourBitmap, DrawingBoardView.this.overlayBitmap, DrawingBoardView.this.grayBitmap, DrawingBoardView.this.cellStates);
            }

            // Pans unless in mode 3 or in auto fill with a fresh one-finger gesture (mode 0); so
            // with auto fill a drag paints at once, and without it painting needs a long press
            // first.
            if (DrawingBoardView.this.touchMode != 3 && (!DrawingBoardView.this.autoFill || DrawingBoardView.this.touchMode != 0)) {
               DrawingBoardView.this.touchMode = 1;
               float previousOffX = DrawingBoardView.this.offsetX;
               float previousOffY = DrawingBoardView.this.offsetY;
               DrawingBoardView.this.offsetX -= distanceX;
               DrawingBoardView.this.offsetY -= distanceY;
               // Returns true only when clamping left the grid in a new position.
               DrawingBoardView.this.clampOffset();
               if (previousOffX != DrawingBoardView.this.offsetX || previousOffY != DrawingBoardView.this.offsetY) {
                  DrawingBoardView.this.pendingInvalidate = true;
                  return true;
               }

               return false;
            } else if (DrawingBoardView.this.fillMode != 0) {
               return false;
            } else if (DrawingBoardView.this.minCellSize * 1.1F >= DrawingBoardView.this.cellSize) {
               return false;
            } else {
               int col = (int)Math.floor((event2.getX() - DrawingBoardView.this.offsetX) / DrawingBoardView.this.cellSize);
               int row = (int)Math.floor((event2.getY() - DrawingBoardView.this.offsetY) / DrawingBoardView.this.cellSize);
               // Only entering a new cell paints, so small moves inside one cell do nothing.
               if (DrawingBoardView.this.lastCell[0] != row || DrawingBoardView.this.lastCell[1] != col) {
                  this.paintLine(row, col);
                  DrawingBoardView.this.lastCell[0] = row;
                  DrawingBoardView.this.lastCell[1] = col;
               }

               return true;
            }
         }

         @Override
         public void onLongPress(MotionEvent event) {
            if (DrawingBoardView.this.fillMode == 0) {
               if (DrawingBoardView.this.touchMode != 2 && !DrawingBoardView.this.autoFill) {
                  DrawingBoardView.this.touchMode = 3;
                  SettingsManager settings = SettingsManager.getInstance();
                  if (settings.getVibratorEnabled()) {
                     DrawingBoardView.this.vibrator.vibrate(40L);
                  }

                  int columnIndex = (int)Math.floor((event.getX() - DrawingBoardView.this.offsetX) / DrawingBoardView.this.cellSize);
                  int rowIndex = (int)Math.floor((event.getY() - DrawingBoardView.this.offsetY) / DrawingBoardView.this.cellSize);
                  if (DrawingBoardView.this.lastCell[0] != rowIndex || DrawingBoardView.this.lastCell[1] != columnIndex) {
                     DrawingBoardView.this.paintCell(rowIndex, columnIndex);
                     DrawingBoardView.this.lastCell[0] = rowIndex;
                     DrawingBoardView.this.lastCell[1] = columnIndex;
                  }
               }
            }

         }

         @Override
         public void onSingleTap(MotionEvent event) {
            if (DrawingBoardView.this.minCellSize == DrawingBoardView.this.cellSize && !DrawingBoardView.this.autoScrolling) {
               if (DrawingBoardView.this.fillMode == 0) {
                  DrawingBoardView.this.autoScrolling = true;
                  DrawingBoardView.this.animateZoomToCenter();
                  return;
               }
            }

            int column = (int)Math.floor((event.getX() - DrawingBoardView.this.offsetX) / DrawingBoardView.this.cellSize);
            int row = (int)Math.floor((event.getY() - DrawingBoardView.this.offsetY) / DrawingBoardView.this.cellSize);
            switch (DrawingBoardView.this.fillMode) {
               case 0:
                  DrawingBoardView.this.paintCell(row, column, true);
                  break;
               case 1:
                  DrawingBoardView.this.fillRegion(row, column);
                  if (DrawingBoardView.this.mixedMusic != null) {
                     DrawingBoardView.this.mixedMusic.playClick();
                  }
                  break;
               case 2:
                  DrawingBoardView.this.fillArea(row, column);
                  if (DrawingBoardView.this.mixedMusic != null) {
                     DrawingBoardView.this.mixedMusic.playClick();
                  }
                  break;
               case 3:
                  DrawingBoardView.this.fillAllOfColour(row, column);
                  if (DrawingBoardView.this.mixedMusic != null) {
                     DrawingBoardView.this.mixedMusic.playClick();
                  }
            }

            // Triggers a recount without saving; saving happens in onTouchEvent when the finger
            // lifts.
            DrawingBoardView.this.flushAndRecount(false);
         }

         // Fills the gap between the previously painted cell and (endRow, endCol) so a fast drag
         // leaves no holes. It paints the end cell, then steps back toward the previous cell by
         // rounded fractions, skipping repeats and never repainting the previous cell. Example
         // from (0,0) to (3,4): distance 5 gives 5 steps, dy 0.6 and dx 0.8, and steps 1 to 4
         // paint (2,3), (2,2), (1,2) and (1,1).
         void paintLine(int endRow, int endCol) {
            int row;
            int col;
            if (DrawingBoardView.this.lastCell[0] == Integer.MIN_VALUE) {
               DrawingBoardView.this.paintCell(endRow, endCol);
            } else {
               // Callers come here only when the cell changed, so steps is at least 1 and no
               // division by zero occurs; a diagonal neighbour gives sqrt(2) rounded to 1, and
               // then only the end cell is painted.
               int steps = (int)Math.round(Math.sqrt(Math.pow(DrawingBoardView.this.lastCell[0] - endRow, 2.0) + Math.pow(DrawingBoardView.this.lastCell[1] - endCol, 2.0)));
               float dy = (float)(endRow - DrawingBoardView.this.lastCell[0]) / steps;
               float dx = (float)(endCol - DrawingBoardView.this.lastCell[1]) / steps;
               DrawingBoardView.this.paintCell(endRow, endCol);
               int lastPaintedRow = endRow;
               int lastPaintedCol = endCol;

               for(int step = 1; step < steps; ++step) {
                  row = Math.round(endRow - step * dy);
                  col = Math.round(endCol - step * dx);
                  if (lastPaintedRow != row || col != lastPaintedCol) {
                     DrawingBoardView.this.paintCell(row, col);
                     lastPaintedRow = row;
                     lastPaintedCol = col;
                  }
               }
            }

            DrawingBoardView.this.postInvalidateOnAnimation();
            DrawingBoardView.this.flushAndRecount(false);
         }
      };
      this.gestureDetector = new com.ixtafen.number.draw.drawboard.GestureHandler(context, callback);
      // Long press fires after 250 ms.
      this.gestureDetector.setScaleEnabled(true).setLongPressTimeout(250).setScrollEnabled(true).setLongPressEnabled(true);
      this.progressRunner = new DefaultBackgroundRunner();
      this.vibrator = !this.isInEditMode() ? (Vibrator)App.getApp().getSystemService(Context.VIBRATOR_SERVICE) : null;
      this.setDrawingCacheEnabled(true);
   }

   /**
    * Animates a zoom-out to minCellSize, multiplying cellSize by 0.835 each frame while the result
    * stays above the minimum, then snapping exactly to it. Touch is blocked meanwhile and
    * re-enabled afterwards only if it was allowed before. onCentered runs from the last frame
    * callback, and recordScale is posted to the main handler.
    */
   public void zoomToCenterThen(Runnable onCentered) {
      boolean prevTouch = this.touchAllowed;
      this.touchAllowed = false;
      this.frameLoop.addFrameCallback(new FrameListener() {
         @Override
         public boolean doFrame(long frameTimeNanos) {
            if (DrawingBoardView.this.cellSize * 0.835F > DrawingBoardView.this.minCellSize) {
               DrawingBoardView.this.setGridSizeScale(0.835F);
               return true;
            } else {
               if (prevTouch) {
                  DrawingBoardView.this.touchAllowed = true;
               }

               DrawingBoardView.this.setGridSizeScale(DrawingBoardView.this.minCellSize / DrawingBoardView.this.cellSize);
               MainHandler.Companion.getInstance().post(() -> {
                  refresh();
               });
               if (onCentered != null) {
                  onCentered.run();
               }

               return false;
            }
         }

         private void refresh() {
            DrawingBoardView.this.listener.recordScale(DrawingBoardView.this.minCellSize, DrawingBoardView.this.cellSize, DrawingBoardView.this.maxCellSize);
         }
      });
   }

   /**
    * Zooms in toward maxCellSize in steps of (max - min) / 24, so from minimum it takes about 24
    * frames. Each step shifts the offsets by half the added grid width and height, keeping the
    * grid's centre in place; it stops without snapping once one more step would pass the maximum,
    * then clears autoScrolling.
    */
   private void animateZoomToCenter() {
      this.frameLoop.addFrameCallback(new FrameListener() {
         private final float step = (DrawingBoardView.this.maxCellSize - DrawingBoardView.this.minCellSize) / 24.0F;

         @Override
         public boolean doFrame(long frameTimeNanos) {
            if (DrawingBoardView.this.cellSize <= DrawingBoardView.this.maxCellSize - this.step) {
               DrawingBoardView.this.offsetX -= this.step * DrawingBoardView.this.columns / 2.0F;
               DrawingBoardView.this.offsetY -= this.step * DrawingBoardView.this.rows / 2.0F;
               DrawingBoardView.this.setGridSize(DrawingBoardView.this.cellSize + this.step);
               DrawingBoardView.this.updatePaintSizes();
               DrawingBoardView.this.postInvalidateOnAnimation();
               return true;
            } else {
               MainHandler.Companion.getInstance().post(() -> {
                  refresh();
               });
               DrawingBoardView.this.autoScrolling = false;
               DrawingBoardView.this.postInvalidateOnAnimation();
               return false;
            }
         }

         private void refresh() {
            DrawingBoardView.this.listener.recordScale(DrawingBoardView.this.minCellSize, DrawingBoardView.this.cellSize, DrawingBoardView.this.maxCellSize);
         }
      });
   }

   /**
    * 1.25 density-independent pixels rounded to whole pixels, at least 2; at density 3, 3 * 1.25 +
    * 0.5 = 4.25 truncates to 4.
    */
   private float computeMinStrokeWidth() {
      return (float)Math.max(2, (int)(this.getResources().getDisplayMetrics().density * 1.25F + 0.5F));
   }

   /**
    * Sets text and outline paints to black with an alpha that rises with zoom: never below 51, 102
    * at zoomThreshold, and 255 from 37.5% of the way to maxCellSize onward.
    */
   private void updatePaintAlpha() {
      int textAlphaf = (int)Math.min(Math.max(51.0F, ((this.cellSize - this.zoomThreshold) / (this.maxCellSize - this.zoomThreshold) * 204.0F + 51.0F) * 2.0F), 255.0F);
      this.textPaint.setColor(textAlphaf << 24);
      this.strokePaint.setColor(textAlphaf << 24);
   }

   /**
    * Keeps the grid from being dragged past its edges: an offset may not exceed the centred value
    * from initLayout, nor fall below it by more than the grid has grown beyond its minimum size.
    * Example: initialOffsetX 0, 100 columns, minCellSize 10 and cellSize 20 allow offsetX from
    * -1000 to 0.
    */
   private void clampOffset() {
      if (this.initialOffsetX < this.offsetX) {
         this.offsetX = this.initialOffsetX;
      }

      if (this.initialOffsetY < this.offsetY) {
         this.offsetY = this.initialOffsetY;
      }

      float minOffsetX = this.initialOffsetX + this.columns * (this.minCellSize - this.cellSize);
      float minOffsetY = this.initialOffsetY + this.rows * (this.minCellSize - this.cellSize);
      if (this.offsetX < minOffsetX) {
         this.offsetX = minOffsetX;
      }

      if (this.offsetY < minOffsetY) {
         this.offsetY = minOffsetY;
      }
   }

   /**
    * After the canvas moves to the grid origin, each bitmap pixel is scaled to one cell; the grey
    * picture fades with gridAlpha under the painted colours at full strength, with the overlay on
    * top.
    */
   private void drawBitmaps(Canvas canvas) {
      canvas.translate(this.offsetX, this.offsetY);
      this.drawMatrix.setScale(this.cellSize, this.cellSize);
      this.bitmapPaint.setAlpha((int)(this.gridAlpha * 255.0F));
      canvas.drawBitmap(this.grayBitmap, this.drawMatrix, this.bitmapPaint);
      this.bitmapPaint.setAlpha(255);
      canvas.drawBitmap(this.colourBitmap, this.drawMatrix, this.bitmapPaint);
      canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, this.overlayPaint);
   }

   /**
    * Draws only the cells in view, widened by one cell on each side and clamped to the grid. A
    * first pass fills cells with their high-32-bit colour, the overlay is drawn scaled as in
    * drawBitmaps, and a last pass adds outlines and numbers so they sit above both.
    */
   private void drawCells(Canvas canvas) {
      int topRow = Math.max((int)(-this.offsetY / this.cellSize - 1.0F), 0);
      int bottomRow = Math.min((int)((this.getHeight() - this.offsetY) / this.cellSize) + 1, this.rows);
      int leftCol = Math.max((int)(-this.offsetX / this.cellSize - 1.0F), 0);
      int rightCol = Math.min((int)((this.getWidth() - this.offsetX) / this.cellSize) + 1, this.columns);

      int y;
      int x;
      for(y = topRow; y < bottomRow; ++y) {
         for(x = leftCol; x < rightCol; ++x) {
            long cell = this.cells[y][x];
            int mask = (int)(cell >>> 32);
            if (mask != 0) {
               float top = y * this.cellSize + this.offsetY;
               float left = this.offsetX + x * this.cellSize;
               // When the low word's top four bits are zero, the colour's alpha is scaled by
               // gridAlpha and the cell is skipped once gridAlpha is negative; otherwise the
               // colour is drawn as stored.
               if (((int)cell & 0xF0000000) == 0) {
                  if (this.gridAlpha >= 0.0F) {
                     this.fillPaint.setColor(mask & 16777215 | (int)((mask >>> 24) * this.gridAlpha) << 24);
                     canvas.drawRect(left, top, left + this.cellSize, top + this.cellSize, this.fillPaint);
                  }
               } else {
                  this.fillPaint.setColor(mask);
                  canvas.drawRect(left, top, left + this.cellSize, top + this.cellSize, this.fillPaint);
               }
            }
         }
      }

      if (this.overlayBitmap != null) {
         this.drawMatrix.setScale(this.cellSize, this.cellSize);
         this.drawMatrix.postTranslate(this.offsetX, this.offsetY);
         canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, this.overlayPaint);
      }

      for(y = topRow; y < bottomRow; ++y) {
         for(x = leftCol; x < rightCol; ++x) {
            long cell = this.cells[y][x];
            int mask = (int)(cell >>> 32);
            if (mask != 0) {
               float top = y * this.cellSize + this.offsetY;
               float left = x * this.cellSize + this.offsetX;
               // The low 24 bits are the cell's number; 0 means none.
               int label = (int)cell & 16777215;
               // Outlines and numbers are drawn only for cells whose bits 24 to 27 are zero.
               if (label != 0 && (cell & 0xF000000L) == 0L) {
                  canvas.drawRect(left, top, left + this.cellSize, top + this.cellSize, this.strokePaint);
                  String textContent = Integer.toString(label);
                  // The baseline sits half the measured height of "8B" below the cell's middle,
                  // centring the digits vertically.
                  canvas.drawText(textContent, left + this.cellSize / 2.0F, top + (this.cellSize + this.textBounds.height()) / 2.0F, this.textPaint);
               }
            }
         }
      }

   }

   /**
    * Computes the zoom range and centres the grid. For a 1080 x 1920 view and a 100 x 200 grid,
    * minCellSize is min(1920 / 200, 1080 / 100) = 9.6. zoomThreshold is 0.315 of the maximum but
    * kept above minCellSize, so the division in onDraw never has a zero denominator.
    */
   private void initLayout() {
      this.minCellSize = Math.min((float)this.getHeight() / this.rows, (float)this.getWidth() / this.columns);
      this.maxCellSize = (float)this.getContext().getResources().getDimensionPixelSize(R.dimen.max_cell_size);
      this.setGridSize(this.minCellSize);
      this.zoomThreshold = this.maxCellSize * 0.315F;
      if (this.zoomThreshold <= this.minCellSize) {
         this.zoomThreshold = this.minCellSize + 1.0F;
      }

      this.offsetX = (this.getWidth() - this.cellSize * this.columns) / 2.0F;
      this.offsetY = (this.getHeight() - this.cellSize * this.rows) / 2.0F;
      this.initialOffsetX = this.offsetX;
      this.initialOffsetY = this.offsetY;
      this.updatePaintAlpha();
   }

   /**
    * Bitmap, fill and outline paints are neither antialiased nor filtered, so scaled cells keep
    * hard edges; only the number text is antialiased and centred on its x.
    */
   private void initPaints() {
      this.fillPaint.setAntiAlias(false);
      this.bitmapPaint.setAntiAlias(false);
      this.overlayPaint.setAntiAlias(false);
      this.strokePaint.setAntiAlias(false);
      this.textPaint.setAntiAlias(true);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setStyle(Paint.Style.FILL);
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.bitmapPaint.setFilterBitmap(false);
      this.overlayPaint.setFilterBitmap(false);
      this.textPaint.setTextAlign(Paint.Align.CENTER);
      this.dotPaint.setStyle(Paint.Style.FILL);
   }

   /**
    * Replaces any running progress task with a new ProgressTask and triggers a first count.
    */
   private void restartProgressRunner() {
      if (this.progressRunner.isRunning()) {
         this.progressRunner.stop();
      }

      this.progressRunner.setTask(new ProgressTask());
      this.progressRunner.start();
      this.flushAndRecount(false);
   }

   /**
    * Main-thread end of a flood fill: reports limit 1 to the listener, redraws, and clears busy so
    * the next tap can start a fill. onFillError only clears busy.
    */
   private void onFillFinished(Boolean result) {
      this.listener.setLimit(1);
      this.postInvalidateOnAnimation();
      this.busy.set(false);
   }

   private void onFillError(Throwable error) {
      this.busy.set(false);
   }

   private void notifyViewportChanged() {
      this.listener.recordScale(this.minCellSize, this.cellSize, this.maxCellSize);
   }

   /**
    * Saves the undo queue through the listener under saveKey when flush is true and the queue has
    * entries, then always triggers a progress recount.
    */
   private void flushAndRecount(boolean flush) {
      if (flush && !this.undoStack.getSavedQueue().isEmpty()) {
         this.undoStack.saveQueueToFile(this.listener, this.saveKey);
      }

      this.progressRunner.trigger();
   }

   private void setGrayBitmap(Bitmap bitmap) {
      this.grayBitmap = bitmap;
      this.colourBitmap = Bitmap.createBitmap(this.columns, this.rows, bitmap.getConfig());
      this.overlayBitmap = Bitmap.createBitmap(this.columns, this.rows, this.grayBitmap.getConfig());
   }

   private void setGridSize(float finalSize) {
      this.cellSize = finalSize;
      this.textPaint.setTextSize(finalSize / 2.0F);
   }

   /**
    * Multiplies cellSize by scale while the point at touchPoint stays put on screen.
    */
   private void setGridSizeScale(float scale) {
      float oldSize = this.cellSize;
      this.setGridSize(this.cellSize * scale);
      if (Math.abs(this.minCellSize - this.cellSize) < 0.01F && scale > this.cellSize) {
         this.offsetX = this.initialOffsetX;
         this.offsetY = this.initialOffsetY;
      } else {
         // New offset = touch - (touch - offset) * new / old. With offset 0, touch 100 and a size
         // change from 10 to 20, offsetX becomes -100, and grid x 10, which sat at 100, is still
         // at -100 + 10 * 20 = 100.
         this.offsetX += (oldSize - this.cellSize) * (this.touchPoint[0] - this.offsetX) / oldSize;
         this.offsetY += (oldSize - this.cellSize) * (this.touchPoint[1] - this.offsetY) / oldSize;
         this.clampOffset();
      }

      this.updatePaintSizes();
   }

   /**
    * Fills every cell within distance sqrt(72), about 8.5 cells, of the tapped one, clipped to the
    * grid: a 17 by 17 box is scanned and its corners dropped, since an offset of (6,6) gives 72
    * and is in while (7,6) gives 85 and is out. Needs listener entry 2 and reports setLimit(2).
    */
   private void fillArea(int centerRow, int centerCol) {
      if (centerRow < this.rows && centerCol < this.columns && centerRow >= 0 && centerCol >= 0) {
         if (!this.listener.hasEntry(2)) {
            return;
         }

         int startCol = Math.max(centerCol - 8, 0);
         int startRow = Math.max(centerRow - 8, 0);
         int endCol = Math.min(centerCol + 8, this.columns - 1);
         int endRow = Math.min(centerRow + 8, this.rows - 1);

         for(int y = startRow; y <= endRow; ++y) {
            for(int x = startCol; x <= endCol; ++x) {
               double distanceSquared = Math.pow(y - centerRow, 2.0) + Math.pow(x - centerCol, 2.0);
               if (distanceSquared <= 72.0) {
                  this.fillCell(y, x, false);
               }
            }
         }

         this.flushAndRecount(false);
         this.listener.setLimit(2);
         this.postInvalidateOnAnimation();
      }
   }

   /**
    * Starts a flood fill of the tapped cell's connected same-number region on the computation
    * scheduler, with the result handled on the main thread. Taps are ignored while busy is set,
    * without listener entry 1, outside the grid, or on cells whose index is below 1.
    */
   private void fillRegion(int row, int col) {
      if (!this.busy.get()) {
         if (!this.listener.hasEntry(1)) {
            return;
         }

         // The FillTask is made on first use and sized to the grid dimensions at that moment.
         if (this.fillTask == null) {
            this.fillTask = new FillTask();
         }

         if (row < this.rows && col < this.columns && row >= 0 && col >= 0) {
            if (ColourBitmapMatrix.getColor(this.cells[row][col]) - 1 < 0) {
               return;
            }

            this.busy.set(true);
            Disposable reactive = this.fillTask.fillAsync(row, col).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFillFinished, this::onFillError);
            this.disposables.add(reactive);
         }
      }
   }

   /**
    * Calls fillCell on every cell sharing the tapped cell's index, filled or not, then recounts
    * and reports setLimit(4). Needs listener entry 4; a seed index of 0 does nothing.
    */
   private void fillAllOfColour(int seedRow, int seedCol) {
      if (seedRow < this.rows && seedCol < this.columns && seedRow >= 0 && seedCol >= 0) {
         if (!this.listener.hasEntry(4)) {
            return;
         }

         int targetColour = ColourBitmapMatrix.getColor(this.cells[seedRow][seedCol]);
         if (targetColour == 0) {
            return;
         }

         for(int y = 0; y < this.rows; ++y) {
            for(int x = 0; x < this.columns; ++x) {
               if (ColourBitmapMatrix.getColor(this.cells[y][x]) == targetColour) {
                  this.fillCell(y, x, false);
               }
            }
         }

         this.flushAndRecount(false);
         this.listener.setLimit(4);
         this.postInvalidateOnAnimation();
      }
   }

   /**
    * Refreshes paint alpha, measures "8B" for vertical text centring, and sets the outline width
    * from 2 at zoomThreshold up to baseStrokeWidth at maxCellSize, never below 2. With
    * baseStrokeWidth 4, halfway gives round(0.5 * 2 + 2) = 3.
    */
   private void updatePaintSizes() {
      this.updatePaintAlpha();
      this.textPaint.getTextBounds("8B", 0, 2, this.textBounds);
      int strokeWidth = Math.round((this.cellSize - this.zoomThreshold) / (this.maxCellSize - this.zoomThreshold) * (this.baseStrokeWidth - 2.0F) + 2.0F);
      this.strokePaint.setStrokeWidth((float)Math.max(2, strokeWidth));
   }

   private void paintCell(int row, int col) {
      this.paintCell(row, col, false);
   }

   /**
    * Background count of the cells per palette entry and how many of them hasAlpha marks. When
    * syncTarget returns true the listener is left untouched; otherwise it gets the counts and
    * setEnabled with whether the picture is complete. A missing or empty palette skips the count.
    */
   private final class ProgressTask implements BackgroundRunner.Task {
      private final PixelFillCounter stats = new PixelFillCounter();

      @Override
      public void run() {
         if (DrawingBoardView.this.colorPool != null && DrawingBoardView.this.colorPool.length != 0) {
            int colourCount = DrawingBoardView.this.colorPool.length;
            this.stats.reset(colourCount);

            for(int y = 0; y < DrawingBoardView.this.rows; ++y) {
               for(int x = 0; x < DrawingBoardView.this.columns; ++x) {
                  long cell = DrawingBoardView.this.cells[y][x];
                  boolean filled = ColourBitmapMatrix.hasAlpha(cell);
                  // Cells with index 0 become -1 here and reach mark as such.
                  int colourIndex = ColourBitmapMatrix.getColor(cell) - 1;
                  this.stats.mark(colourIndex, filled);
               }
            }

            if (this.stats.syncTarget()) {
               return;
            }

            DrawingBoardView.this.listener.saveCounter(this.stats);
            DrawingBoardView.this.listener.setEnabled(this.stats.isComplete());
         }

      }
   }

   /**
    * Timed automatic fill started by startCountdownFill. As a frame callback it first zooms out to
    * minCellSize, then starts its clock and fills cells in palette order at one every 40 ms until
    * all are filled, the time from settings runs out, or it is disposed. As a Runnable posted to
    * the main handler it reports remaining and elapsed time to the CountDownView listener; every
    * end path except cancellation also calls onUp.
    */
   private final class FillCounter implements Disposable, FrameListener, Runnable {
      /**
       * Read once at construction, so changing the setting later does not affect a running fill.
       */
      private final int totalDurationMs = SettingsManager.getInstance().getColorLight();
      private final ArrayList<Point> points;
      private final CountDownView.CountDownListener callback;
      private boolean cancelled;
      private int nextIndex;
      private long startTime;

      @Override
      public void run() {
         // Remaining time is clamped at 0 and reported together with the time since the clock
         // started.
         long elapsed = SystemClock.elapsedRealtime() - this.startTime;
         long remaining = Math.max(0L, this.totalDurationMs - elapsed);
         this.callback.onTick(remaining, false, elapsed);
      }

      @Override
      public void dispose() {
         this.cancelled = true;
      }

      @Override
      public boolean doFrame(long frameTimeNanos) {
         // Zooms out by 10% a frame while that stays above the minimum; the clock does not start
         // until this is done.
         if (DrawingBoardView.this.cellSize * 0.9F > DrawingBoardView.this.minCellSize) {
            DrawingBoardView.this.setGridSizeScale(0.9F);
            return true;
         }

         // Snaps to the minimum once, allowing a float tolerance of 1e-4.
         if (DrawingBoardView.this.cellSize > DrawingBoardView.this.minCellSize + 1.0E-4F) {
            DrawingBoardView.this.setGridSizeScale(DrawingBoardView.this.minCellSize / DrawingBoardView.this.cellSize);
            MainHandler.Companion.getInstance().post(() -> {
               refreshViewport();
            });
         }

         if (this.startTime == 0L) {
            this.startTime = SystemClock.elapsedRealtime();
         }

         long now = SystemClock.elapsedRealtime();
         // one cell every 40 ms
         long paceIndex = (now - this.startTime) / 40L;
         if (this.handleDisposed()) {
            return false;
         } else if (this.checkComplete()) {
            return false;
         } else {
            long remaining = Math.max(0L, this.totalDurationMs - (now - this.startTime));
            if (remaining == 0L) {
               DrawingBoardView.this.flushAndRecount(true);
               MainHandler.Companion.getInstance().post(() -> {
                  finishFillAfterTimeout();
               });
               return false;
            } else {
               // Catches up to paceIndex, so a late frame fills several cells; after 1000 ms,
               // positions 0 to 25 are filled. With a 3000 ms duration, time runs out once
               // positions 0 to 74 are done.
               while(this.nextIndex <= paceIndex && this.nextIndex < this.points.size()) {
                  Point point = this.points.get(this.nextIndex);
                  DrawingBoardView.this.fillCell(point.y, point.x, true);
                  ++this.nextIndex;
               }

               long remainingAfterFill = Math.max(0L, this.totalDurationMs - (now - this.startTime));
               if (remainingAfterFill == 0L) {
                  DrawingBoardView.this.flushAndRecount(true);
                  MainHandler.Companion.getInstance().post(() -> {
                     finishFillAfterDelay();
                  });
                  return false;
               } else if (this.checkComplete()) {
                  return false;
               } else if (this.handleDisposed()) {
                  return false;
               } else {
                  // Posts itself so run reports the new remaining time, then keeps the frame
                  // callback alive.
                  MainHandler.Companion.getInstance().post(this);
                  return true;
               }
            }
         }
      }

      /**
       * After dispose, saves the cells filled so far and posts one final tick, then returns true
       * so doFrame stops.
       */
      private boolean handleDisposed() {
         if (this.cancelled) {
            if (this.nextIndex > 0) {
               DrawingBoardView.this.flushAndRecount(true);
               MainHandler.Companion.getInstance().post(this);
            }

            return true;
         } else {
            return false;
         }
      }

      /**
       * Once every point is filled, saves, posts the final tick and onUp, and stops the animation.
       */
      private boolean checkComplete() {
         if (this.nextIndex < this.points.size()) {
            return false;
         } else {
            DrawingBoardView.this.flushAndRecount(true);
            MainHandler.Companion.getInstance().post(() -> {
               finishFill();
            });
            return true;
         }
      }

      private void refreshViewport() {
         DrawingBoardView.this.listener.recordScale(DrawingBoardView.this.minCellSize, DrawingBoardView.this.cellSize, DrawingBoardView.this.maxCellSize);
      }

      private void finishFillAfterTimeout() {
         this.callback.onTick(0L, true, 0L);
         this.callback.onUp();
      }

      private void finishFillAfterDelay() {
         this.callback.onTick(0L, true, 0L);
         this.callback.onUp();
      }

      private void finishFill() {
         this.run();
         this.callback.onUp();
      }

      FillCounter(CountDownView.CountDownListener listener) {
         // Initial capacity is three quarters of the grid; the list grows as needed.
         this.points = new ArrayList<>((int)((DrawingBoardView.this.columns * DrawingBoardView.this.rows) * 0.75F));
         this.startTime = 0L;
         this.cancelled = false;
         this.nextIndex = 0;
         this.callback = listener;
      }

      /**
       * Collects cells not marked by hasAlpha into one bucket per palette entry, scanning rows top
       * to bottom, then joins the buckets so colour 1's cells come first; cells with an
       * out-of-range index are skipped. The frame callback is registered only when there is
       * something to fill, otherwise null is returned.
       */
      Disposable prepare() {
         List<List<Point>> buckets = new ArrayList<>(DrawingBoardView.this.colorPool.length);

         int i;
         for(i = 0; i < DrawingBoardView.this.colorPool.length; ++i) {
            buckets.add(new ArrayList<>());
         }

         for(i = 0; i < DrawingBoardView.this.rows; ++i) {
            for(int j = 0; j < DrawingBoardView.this.columns; ++j) {
               long cell = DrawingBoardView.this.cells[i][j];
               if (!ColourBitmapMatrix.hasAlpha(cell)) {
                  int colourIndex = ColourBitmapMatrix.getColor(cell) - 1;
                  if (colourIndex >= 0 && colourIndex < buckets.size()) {
                     buckets.get(colourIndex).add(new Point(j, i));
                  }
               }
            }
         }

         Iterator<List<Point>> bucketIterator = buckets.iterator();

         while(bucketIterator.hasNext()) {
            List<Point> colourBucket = bucketIterator.next();
            this.points.addAll(colourBucket);
         }

         if (this.points.isEmpty()) {
            return null;
         } else {
            DrawingBoardView.this.frameLoop.addFrameCallback(this);
            return this;
         }
      }

      @Override
      public boolean isDisposed() {
         return this.cancelled;
      }
   }

   /**
    * Finds the cell nearest the screen centre whose number is the selected colour and whose bits
    * 24 to 27 are clear, then animates to it: it zooms in until cellSize * 1.2 exceeds three
    * quarters of maxCellSize, then pans so the cell's top-left corner reaches the screen centre on
    * an accelerate-decelerate curve. start runs the search, and a match registers the navigator on
    * frameLoop.
    */
   private final class CellNavigator implements FrameListener {
      private int cellX;
      private int cellY;
      private int steps;
      private int step;
      private final int targetColour;
      private final int centerX;
      private final int centerY;
      private final float threshold;
      private float startX;
      private float startY;
      private float deltaX;
      private float deltaY;
      private final AccelerateDecelerateInterpolator interpolator;
      private int phase;

      /**
       * Measures how far the offsets must move to bring the target cell's corner to the view
       * centre and picks a step count from the larger distance, scaled by refresh rate and clamped
       * to 12 to 40 at 60 Hz. For example, 720 px at 60 Hz gives 720 / 72 + 0.6 = 10.6, truncated
       * to 10 and raised to 12, while 3600 px gives 50 and is capped at 40.
       */
      private void computeTarget() {
         int centreOfScreenX = DrawingBoardView.this.getWidth() >> 1;
         int centreOfScreenY = DrawingBoardView.this.getHeight() >> 1;
         this.deltaX = centreOfScreenX - this.cellX * DrawingBoardView.this.cellSize - DrawingBoardView.this.offsetX;
         this.deltaY = centreOfScreenY - this.cellY * DrawingBoardView.this.cellSize - DrawingBoardView.this.offsetY;
         float speedMultiplier = DrawingBoardView.this.getDisplay().getRefreshRate() / 60.0F;
         float baseSpeed = 72.0F * speedMultiplier;
         float maxStepsAt60Hz = 40.0F;
         float maxSteps = maxStepsAt60Hz * speedMultiplier;
         float primaryDelta = Math.abs(this.deltaX) > Math.abs(this.deltaY) ? this.deltaX : this.deltaY;
         float rawSteps = primaryDelta / baseSpeed + 0.6F;
         this.steps = Math.abs((int)rawSteps);
         if (this.steps < 12) {
            this.steps = 12;
         } else if (this.steps > maxSteps) {
            this.steps = (int)maxSteps;
         }

         this.startX = DrawingBoardView.this.offsetX;
         this.startY = DrawingBoardView.this.offsetY;
      }

      /**
       * Matches when the low 24 bits equal targetColour and bits 24 to 27 are all clear, since any
       * set bit there makes the combined value differ from the 1-based target. A match records the
       * cell as the destination and starts the animation.
       */
      private boolean isTargetCell(int x, int y) {
         int cell = (int)DrawingBoardView.this.cells[y][x];
         int flagged = cell & 16777215 | cell & 251658240;
         if (flagged != this.targetColour) {
            return false;
         } else {
            this.queueCell(x, y);
            return true;
         }
      }

      /**
       * Scans the square ring at the given distance from the centre cell, in the order left,
       * right, top, bottom, and stops at the first match. A side that would fall outside the grid
       * is skipped entirely, the other sides are clipped to the grid, and corner cells lie on two
       * sides and are checked twice.
       */
      private boolean searchRing(int distance) {
         int startX = this.centerX - distance;
         int endX = this.centerX + distance;
         int startY = this.centerY - distance;
         int endY = this.centerY + distance;
         boolean leftClipped = false;
         boolean topClipped = false;
         boolean rightClipped = false;
         boolean bottomClipped = false;
         if (startX < 0) {
            leftClipped = true;
            startX = 0;
         }

         if (startY < 0) {
            topClipped = true;
            startY = 0;
         }

         if (endX >= DrawingBoardView.this.columns) {
            rightClipped = true;
            endX = DrawingBoardView.this.columns - 1;
         }

         if (endY >= DrawingBoardView.this.rows) {
            bottomClipped = true;
            endY = DrawingBoardView.this.rows - 1;
         }

         int y;
         int x;
         if (!leftClipped) {
            for(y = startY; y <= endY; ++y) {
               if (this.isTargetCell(startX, y)) {
                  return true;
               }
            }
         }

         if (!rightClipped) {
            for(y = startY; y <= endY; ++y) {
               if (this.isTargetCell(endX, y)) {
                  return true;
               }
            }
         }

         if (!topClipped) {
            for(x = startX; x <= endX; ++x) {
               if (this.isTargetCell(x, startY)) {
                  return true;
               }
            }
         }

         if (!bottomClipped) {
            for(x = startX; x <= endX; ++x) {
               if (this.isTargetCell(x, endY)) {
                  return true;
               }
            }
         }

         return false;
      }

      /**
       * Cases fall through without break: phase 0 zooms in by 1.1 per frame through zoomTo until
       * close enough, then in that same frame phase 1 computes the target and phase 2 takes an
       * animation step. step starts at -1, so the first step uses progress 0, and the animation
       * ends when step reaches steps.
       */
      @Override
      public boolean doFrame(long frameTimeNanos) {
         boolean keepGoing = true;
         switch (this.phase) {
            case 0:
               if (DrawingBoardView.this.cellSize * 1.2F <= this.threshold) {
                  DrawingBoardView.this.zoomTo(1.1F);
                  return true;
               }

               ++this.phase;
            case 1:
               ++this.phase;
               this.computeTarget();
            case 2:
               ++this.step;
               if (this.steps <= this.step) {
                  return false;
               } else {
                  float p = (float)this.step / this.steps;
                  p = this.interpolator.getInterpolation(p);
                  float nextX = this.startX + this.deltaX * p;
                  float nextY = this.startY + this.deltaY * p;
                  boolean moved = false;
                  int w = DrawingBoardView.this.getWidth();
                  int h = DrawingBoardView.this.getHeight();
                  // An axis moves unless the step would push the grid right past its centred
                  // offset, or push it left while its right edge is already within initialOffsetX
                  // of the view's right side; when neither axis moves, the animation ends.
                  if ((!(DrawingBoardView.this.initialOffsetX <= nextX) || !(this.deltaX > 0.0F)) && (!(w - DrawingBoardView.this.initialOffsetX >= nextX + DrawingBoardView.this.cellSize * DrawingBoardView.this.columns) || !(this.deltaX < 0.0F))) {
                     DrawingBoardView.this.offsetX = nextX;
                     moved = true;
                  }

                  if ((!(DrawingBoardView.this.initialOffsetY <= nextY) || !(this.deltaY > 0.0F)) && (!(h - DrawingBoardView.this.initialOffsetY >= nextY + DrawingBoardView.this.cellSize * DrawingBoardView.this.rows) || !(this.deltaY < 0.0F))) {
                     DrawingBoardView.this.offsetY = nextY;
                     moved = true;
                  }

                  if (!moved) {
                     keepGoing = false;
                  }

                  return keepGoing;
               }
            case 3:
            default:
               return false;
         }
      }

      private void queueCell(int x, int y) {
         this.cellX = x;
         this.cellY = y;
         DrawingBoardView.this.frameLoop.addFrameCallback(this);
      }

      /**
       * targetColour is the selection made 1-based, the centre cell is the grid cell under the
       * view's middle, and the zoom-in target is three quarters of maxCellSize.
       */
      CellNavigator() {
         this.targetColour = DrawingBoardView.this.listener.getSavedCount() + 1;
         this.centerX = (int)((DrawingBoardView.this.getWidth() / 2.0F - DrawingBoardView.this.offsetX) / DrawingBoardView.this.cellSize);
         this.centerY = (int)((DrawingBoardView.this.getHeight() / 2.0F - DrawingBoardView.this.offsetY) / DrawingBoardView.this.cellSize);
         this.threshold = DrawingBoardView.this.maxCellSize * 0.75F;
         this.interpolator = new AccelerateDecelerateInterpolator();
         this.phase = 0;
         this.steps = 0;
         this.step = -1;
      }

      /**
       * Checks the centre cell, then rings of growing distance out to the farthest grid edge,
       * stopping at the first match; when nothing matches, no animation starts. An index outside
       * the grid throws and ends the search in the catch.
       */
      void start() {
         try {
            boolean colourNext = this.isTargetCell(this.centerX, this.centerY);
            if (colourNext) {
               return;
            }

            int maxRings = Math.max(this.centerX, DrawingBoardView.this.columns - this.centerX);
            maxRings = Math.max(Math.max(this.centerY, DrawingBoardView.this.rows - this.centerY), maxRings);

            for(int ring = 1; ring < maxRings; ++ring) {
               boolean foundNext = this.searchRing(ring);
               if (foundNext) {
                  break;
               }
            }
         } catch (Exception ignored) {
            // searching for the next cell is best effort
         }

      }
   }

   /**
    * Flood fill through the FloodFill base class, which calls the shouldVisit and visit overrides
    * here. Each fill covers cells whose number equals colourIndex + 1, recolours them as fillCell
    * does, and collects one DrawingData per cell for saving.
    */
   private final class FillTask extends FloodFill {
      private int colourIndex = 0;
      private List<DrawingData> lastFill = new ArrayList<>();
      private List<DrawingData> pendingFill = new ArrayList<>();

      @Override
      protected boolean shouldVisit(int row, int col) {
         // Compares the low 24 bits alone, the cell's number, against the 1-based colour.
         return ((int)DrawingBoardView.this.cells[row][col] & 16777215) == this.colourIndex + 1;
      }

      /**
       * row and col come in the same order that shouldVisit and cells[row][col] use.
       * DrawingData and Bitmap.setPixel take them the other way round, as (column, row).
       */
      @Override
      protected void visit(int row, int col) {
         DrawingBoardView.this.cellEditor.select(row, col);
         DrawingData delta = new DrawingData();
         delta.x = col;
         delta.y = row;
         delta.index = this.colourIndex + 1;
         DrawingBoardView.this.cellStates[row][col] = (short)(this.colourIndex + 1);
         DrawingBoardView.this.cellEditor.setHidden(true).setLocked(true).setColour(DrawingBoardView.this.colorPool[this.colourIndex]);
         DrawingBoardView.this.overlayBitmap.setPixel(col, row, 33554431);
         delta.data = DrawingBoardView.this.cells[row][col];
         DrawingBoardView.this.cellEditor.setColour(DrawingBoardView.this.changeColorPool[this.colourIndex]);
         DrawingBoardView.this.colourBitmap.setPixel(col, row, DrawingBoardView.this.changeColorPool[this.colourIndex]);
         this.pendingFill.add(delta);
      }

      /**
       * A fill that produced the same changes as the last saved one is dropped instead of being
       * saved again; the comparison goes through DrawingData equality in containsAll. The saved
       * list is kept as lastFill and a fresh list collects the next fill, so nothing is added to
       * the saved list afterwards. The stats task is triggered either way.
       */
      void saveChanges() {
         if (this.pendingFill.size() > 0) {
            if (this.lastFill.size() != 0 && this.lastFill.size() == this.pendingFill.size() && this.lastFill.containsAll(this.pendingFill)) {
               this.pendingFill.clear();
               Log.d("DrawingBoardView", "数据相同,不执行保存");
            } else {
               this.lastFill = this.pendingFill;
               DrawingBoardView.this.listener.saveList(this.lastFill, DrawingBoardView.this.saveKey);
               this.pendingFill = new ArrayList<>();
            }
         }

         DrawingBoardView.this.flushAndRecount(false);
      }

      /**
       * Blocks touch for the whole fill and restores it in finally even if the fill throws;
       * visited marks are cleared first so each fill starts fresh. The result is always true, and
       * onFillFinished receives it.
       */
      private Boolean runFill(int firstRow, int firstCol) {
         try {
            DrawingBoardView.this.touchAllowed = false;
            this.clearVisited();
            this.floodFill(firstRow, firstCol);
            this.saveChanges();
         } finally {
            DrawingBoardView.this.touchAllowed = true;
         }

         return true;
      }

      /**
       * colourIndex is taken from the seed cell now, on the calling thread; the fill itself runs
       * when the Observable is subscribed, which fillRegion does on the computation scheduler.
       */
      public Observable<Boolean> fillAsync(int firstRow, int firstCol) {
         this.colourIndex = ColourBitmapMatrix.getColor(DrawingBoardView.this.cells[firstRow][firstCol]) - 1;
         return Observable.fromCallable(() -> {
            return runFill(firstRow, firstCol);
         });
      }

      /**
       * Passes the grid's rows and columns to the base class's resize.
       */
      FillTask() {
         this.resize(DrawingBoardView.this.rows, DrawingBoardView.this.columns);
      }
   }
}
