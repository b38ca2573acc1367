/*
 * Drives per-frame listeners from a Choreographer on a background HandlerThread that exists only
 * while the view is attached. Each frame calls every listener under this object's lock, drops
 * those that return false, asks the view to redraw, and reposts itself while any listener remains.
 * Adding a listener to an empty set restarts the loop.
 */
package analytics2;

import android.os.HandlerThread;
import android.view.Choreographer;
import android.view.View;

import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;

public final class AnimationFrameDriver implements Choreographer.FrameCallback, View.OnAttachStateChangeListener {

	public interface FrameListener {
		boolean doFrame(long frameNanos);
	}

	private final ArraySet<FrameListener> frameCallbacks = new ArraySet<>();
	private final List<FrameListener> finishedCallbacks = new ArrayList<>();
	private final View view;
	private FrameThread thread;

	public AnimationFrameDriver(View v) {
		v.addOnAttachStateChangeListener(this);
		view = v;
	}

	public void addFrameCallback(FrameListener callback) {
		synchronized (this) {
			// The loop stops once the set empties, so only the first listener added after that
			// posts a frame; before the looper is ready postFrame does nothing and
			// onLooperPrepared posts instead.
			boolean newThreadNeeded = frameCallbacks.isEmpty() && thread != null;
			frameCallbacks.add(callback);
			if (newThreadNeeded) {
				thread.postFrame(this);
			}
		}
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		boolean repost;
		synchronized (this) {
			for (FrameListener lst : frameCallbacks) {
				if (!lst.doFrame(frameTimeNanos)) {
					// Finished listeners are collected and removed after the loop, because the set
					// cannot be changed while it is being iterated.
					finishedCallbacks.add(lst);
				}
			}
			if (!finishedCallbacks.isEmpty()) {
				frameCallbacks.removeAll(finishedCallbacks);
				finishedCallbacks.clear();
			}
			repost = !frameCallbacks.isEmpty();
		}
		view.postInvalidateOnAnimation();
		if (repost) {
			// Copied to a local because a detach on the UI thread can null the field at any
			// moment.
			FrameThread t = thread;
			if (t != null) {
				t.postFrame(this);
			}
		}
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		if (thread != null) return;
		thread = new FrameThread();
		thread.start();
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		if (thread == null) return;
		thread.quit();
		thread = null;
	}

	private final class FrameThread extends HandlerThread {
		private Choreographer choreographer;

		public FrameThread() {
			super("AnimStateMachine");
		}

		public void postFrame(Choreographer.FrameCallback callback) {
			Choreographer c = choreographer;
			if (c == null) return;
			c.postFrameCallback(callback);
		}

		@Override
		protected void onLooperPrepared() {
			super.onLooperPrepared();
			synchronized (AnimationFrameDriver.this) {
				choreographer = Choreographer.getInstance();
				if (!frameCallbacks.isEmpty()) {
					postFrame(AnimationFrameDriver.this);
				}
			}
		}
	}
}
