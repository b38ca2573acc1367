/*
 * Renders the level map through native code on a GLSurfaceView that is its own renderer, and
 * forwards touch gestures to native hit testing. Touches go from onTouchEvent into GestureHandler,
 * which calls back the on* methods; each one calls a native function, and a tap with a non-zero
 * native result is passed to onTap. Commands from the UI side queue up as Runnables in
 * pendingActions and run on the GL thread before each nativeOnDrawFrame. release clears that queue
 * and destroys the native state.
 */
package com.ixtafen.number.draw.modules.main.modules.entry

import android.content.Context
import android.content.res.AssetManager
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import app.content.ColorLibLoader
import com.ixtafen.number.draw.drawboard.GestureHandler
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import java.util.concurrent.ConcurrentLinkedQueue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs

class GameView(context: Context) : GLSurfaceView(context), GLSurfaceView.Renderer,
    GestureHandler.GestureListener {

    private val gestures = GestureHandler(context, this)

    /**
     * Native entry points, resolved from a loaded native library when first called.
     */
    private external fun nativeOnCreated(assets: AssetManager)
    private external fun nativeOnChanged(x: Int, y: Int)
    private external fun nativeOnDrawFrame()
    private external fun nativeOnDestroy()
    private external fun nativeCommand(command: Int, value: Long, id: String)

    /**
     * Receives the non-zero action code returned by nativeOnTap.
     */
    var onTap: (Int) -> Unit = {}
    private external fun nativeOnTap(x: Float, y: Float): Int
    private external fun nativeOnScroll(x: Float, y: Float): Boolean
    private external fun nativeOnScale(scale: Float, x: Float, y: Float): Boolean
    private external fun nativeOnFling(x: Float, y: Float): Boolean
    private external fun nativeOnDown(x: Float, y: Float): Boolean


    /**
     * A concurrent queue, because UI-thread callers offer while the GL thread polls.
     */
    private val pendingActions: ConcurrentLinkedQueue<Runnable> = ConcurrentLinkedQueue()

    init {
        ColorLibLoader.loadColorLibrary()
        // Must precede setRenderer, which starts the render thread; preserving the context across
        // pause lets GL objects survive where the device allows it.
        setEGLContextClientVersion(3)
        setRenderer(this)
        keepScreenOn = true
        preserveEGLContextOnPause = true
        gestures.isScrollEnabled = true
        gestures.isFlingEnabled = true
        gestures.isScaleEnabled = true
        gestures.setLongPressEnabled(true)
        gestures.longPressTimeout = 300
        setZOrderOnTop(false)
    }

    private var lastTapTime = 0L
    private var longPressed = false

    override fun onDoubleTap(e: MotionEvent) {}

    /**
     * Allows at most one tap per 300 ms; abs makes the check hold when the clock moves backwards
     * too.
     */
    private fun canTapNow(): Boolean {
        val cur = System.currentTimeMillis()
        if (abs(cur - lastTapTime) < 300) return false
        lastTapTime = cur
        return true
    }

    override fun onSingleTap(e: MotionEvent) {
        if (!canTapNow()) return
        val type = nativeOnTap(e.x, e.y)
        if (type == 0) return
        onTap(type)
    }

    override fun onLongPress(e: MotionEvent) {
        // Set before the debounce, so the following scroll is swallowed even if the tap itself is
        // dropped; onDown clears it.
        longPressed = true
        if (!canTapNow()) return
        val type = nativeOnTap(e.x, e.y)
        if (type == 0) return
        onTap(type)
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (longPressed) return true
        // Only the x distance is negated before it reaches native code.
        return nativeOnScroll(-distanceX, distanceY)
    }

    override fun onScale(scale: Float, focusX: Float, focusY: Float): Boolean {
        return nativeOnScale(scale, focusX, focusY)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return nativeOnFling(velocityX, velocityY)
    }

    override fun onDown(e: MotionEvent): Boolean {
        longPressed = false
        return nativeOnDown(e.x, e.y)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        nativeOnChanged(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        nativeOnCreated(context.assets)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Handle queued actions
        var i = 10
        // Runs at most ten queued commands per frame so a burst cannot stall one frame; the rest
        // run on later frames in the default continuous render mode.
        while (pendingActions.isNotEmpty() && i-- > 0) {
            pendingActions.poll()?.run()
        }
        nativeOnDrawFrame()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = gestures.onTouch(event)
        // Uses `or`, which evaluates both sides, so the base view always receives the event too.
        return result or super.onTouchEvent(event)
    }

    /**
     * Drops commands that have not run yet before destroying the native state.
     */
    fun release() {
        pendingActions.clear()
        nativeOnDestroy()
    }

    fun queuePhotoUpdate(photo: PixelPhoto?) {
        pendingActions.offer {
            // A null photo is sent as difficulty 0 with an empty id.
            nativeCommand(VEC_UPDATE_PHOTO,
                photo?.difficulty?.toLong() ?: 0,
                photo?.id ?: ""
            )
        }
    }

    fun queueLevel(level: Int) {
        pendingActions.offer {
            nativeCommand(VEC_LEVEL, level.toLong(), "")
        }
    }

    fun queueLoad(photo: PixelPhoto?) {
        pendingActions.offer {
            // Long.MAX_VALUE stands for having no next photo.
            nativeCommand(VEC_LOAD, photo?.difficulty?.toLong() ?: Long.MAX_VALUE, "")
        }
    }

    fun queueTransition(photo: PixelPhoto, next: PixelPhoto?) {
        // Difficulty 2005 moving to 2006 sends 2005 + 2006 × 2^32; a missing next leaves the high
        // half 0.
        pendingActions.offer {
            // Low 32 bits: this photo's difficulty, high 32 bits: the next one's
            nativeCommand(VEC_TRANSITION,
                photo.difficulty.toLong() or (((next?.difficulty ?: 0).toLong()) shl 32),
                next?.id ?: ""
            )
        }
    }

    /**
     * By default runs on the caller's thread; pending = true defers it to the GL thread like the
     * queue methods.
     */
    fun tapLevel(level: Int, pending: Boolean = false) {
        if (!pending) {
            nativeCommand(VEC_TAP_LEVEL, level.toLong(), "")
        } else {
            pendingActions.offer {
                nativeCommand(VEC_TAP_LEVEL, level.toLong(), "")
            }
        }
    }

    /**
     * VEC codes are command ids for nativeCommand; ACTION_OPEN_PHOTO is the tap result EntryView
     * treats as opening the photo.
     */
    companion object {
        const val ACTION_OPEN_PHOTO = 1

        private const val VEC_UPDATE_PHOTO = 1
        private const val VEC_LOAD = 2
        private const val VEC_TRANSITION = 3
        private const val VEC_LEVEL = 4
        private const val VEC_TAP_LEVEL = 0
    }
}
